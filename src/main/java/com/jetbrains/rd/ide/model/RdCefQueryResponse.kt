package com.jetbrains.rd.ide.model

/**
 * Protocol model of the answer to an [RdCefQuery].
 */
sealed class RdCefQueryResponse
