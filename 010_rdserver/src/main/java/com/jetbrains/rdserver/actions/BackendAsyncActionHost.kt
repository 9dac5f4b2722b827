package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.withContext

/**
 * Serves the action requests of one client: each request runs as the client with the request as its flow token.
 */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  suspend fun serveUpdateAction(request: AsyncActionUpdateRequest): Any? = serve(request) { BindUpdateAction(this, request)() }
  suspend fun serveExpandGroup(request: AsyncActionUpdateRequest): Any? = serve(request) { BindExpandGroup(this, request)() }
  suspend fun serveGetChildren(request: AsyncActionUpdateRequest): Any? = serve(request) { BindGetChildren(this, request)() }
  suspend fun serveRearrange(request: AsyncActionRearrangeRequest): Any? = serve(request) { BindRearrange(this, request)() }

  private suspend fun serve(token: Any, call: suspend () -> Any?): Any? =
    withContext(ActionTimestampKey.flowTokenElement(token) + session.clientId.asContextElement()) { call() }

  fun updateAction(request: AsyncActionUpdateRequest): ActionPresentationModel? {
    val action = findAction(request.actionId) ?: return null
    return update(request.actionId, action, request.place)
  }

  fun expandGroup(request: AsyncActionUpdateRequest): List<ActionPresentationModel> {
    val group = findAction(request.actionId) as? ActionGroup ?: return emptyList()
    return group.getChildren(event(group, request.place)).mapNotNull { child ->
      update(idOf(child), child, request.place).takeIf { it.isVisible }
    }
  }

  fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    val group = findAction(request.actionId) as? ActionGroup ?: return emptyList()
    return group.getChildren(event(group, request.place)).map { child ->
      ActionRegistrationModel(idOf(child), child.templatePresentation.text, child is ActionGroup)
    }
  }

  fun rearrangeActions(request: AsyncActionRearrangeRequest): List<String> {
    val group = findAction(request.groupId) as? ActionGroup ?: return request.actionIds
    val visible = request.actionIds.mapNotNull { findAction(it) }
    return group.postProcessVisibleChildren(visible).map { idOf(it) }
  }

  private fun findAction(id: String): AnAction? = ActionManager.getInstance().getAction(id)

  private fun idOf(action: AnAction): String = ActionManager.getInstance().getId(action) ?: action.javaClass.name

  private fun event(action: AnAction, place: String) =
    AnActionEvent(place, action.templatePresentation.clone(), DataContext.EMPTY_CONTEXT)

  private fun update(id: String, action: AnAction, place: String): ActionPresentationModel {
    val event = event(action, place)
    action.update(event)
    val presentation = event.presentation
    return ActionPresentationModel(id, presentation.text, presentation.isEnabled, presentation.isVisible)
  }
}
