package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/**
 * Protocol model of the client's action requests: the host answers with an action's presentation, a group's updated
 * visible children, a group's children or the order of its visible actions.
 */
class AsyncActionsModel {
  val updateAction = RdCall<AsyncActionUpdateRequest, Any?>()
  val expandGroup = RdCall<AsyncActionUpdateRequest, Any?>()
  val getChildren = RdCall<AsyncActionUpdateRequest, Any?>()
  val rearrange = RdCall<AsyncActionRearrangeRequest, Any?>()
}

val IProtocol.asyncActionsModel: AsyncActionsModel
  get() = getOrCreateExtension(AsyncActionsModel::class) { AsyncActionsModel() }
