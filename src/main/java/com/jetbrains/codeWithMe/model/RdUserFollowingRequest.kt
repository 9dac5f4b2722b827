package com.jetbrains.codeWithMe.model

/** Protocol request asking the user [userId] to follow the requester; [force] starts following without asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)
