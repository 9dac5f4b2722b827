package com.jetbrains.codeWithMe.model

/** Protocol id of a user: the value of its client id. */
data class RdUserId(val clientIdValue: String)
