package com.jetbrains.codeWithMe.model

/** Protocol model of a user in a session: its id, display name and colour bucket. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)
