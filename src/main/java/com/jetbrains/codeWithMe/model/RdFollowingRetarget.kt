package com.jetbrains.codeWithMe.model

/** Protocol notice that following [fromUser] now leads to [toUser], whom [fromUser] follows. */
data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)
