package com.jetbrains.rd.ide.model

/** The account the client is signed in with. */
data class JbaAuthData(val jbaUser: JbaUserModel?, val idToken: String?)
