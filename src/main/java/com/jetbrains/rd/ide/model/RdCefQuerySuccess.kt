/*
 * The successful answer to an RdCefQuery, carrying its response string.
 */
package com.jetbrains.rd.ide.model

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()
