package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** Whether this user is the host (the local client of the host). */
fun RdUserModel.isHost(): Boolean = userId.clientIdValue == ClientId.localId.value
