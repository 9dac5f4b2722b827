/*
 * The failing answer to an RdCefQuery, with an error code and an optional message.
 */
package com.jetbrains.rd.ide.model

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
