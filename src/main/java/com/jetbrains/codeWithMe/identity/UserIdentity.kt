package com.jetbrains.codeWithMe.identity

/** A signed-in user: [subject] is the user's id at the identity provider. */
data class UserIdentity(val subject: String)
