package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/** Credentials a connection presents: the user and the token. */
@Serializable
data class Auth(val user: String? = null, val token: String? = null)
