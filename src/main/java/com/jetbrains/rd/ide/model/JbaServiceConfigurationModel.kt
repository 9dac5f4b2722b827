/*
 * Answer to getServiceConfiguration: the account URL, which may be null.
 */
package com.jetbrains.rd.ide.model

data class JbaServiceConfigurationModel(val accountUrl: String?)
