/*
 * A signed-in user whose id is always set, while the other names may be null.
 */
package com.jetbrains.rd.ide.model

data class JbaUserModel(val id: String, val loginName: String?, val email: String?, val presentableName: String?)
