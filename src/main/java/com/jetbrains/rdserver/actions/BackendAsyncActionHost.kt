/*
 * Answers one client's action requests on the backend. Each served request runs in a coroutine
 * context that carries the request object as the flow token and the session's client id, then
 * hands off to a Bind* object built on this host. The plain methods look up the action by id
 * through ActionManager and build an AnActionEvent from a copy of its template presentation and a
 * data context made from what the client sent. They return presentations, registrations or a
 * reordered id list. bindWithModel connects the session protocol's four calls to these serve
 * methods.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.jetbrains.rd.ide.model.ActionPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.actions.timestamps.ProjectTimestamp
import com.jetbrains.rdserver.core.getProtocol
import kotlinx.coroutines.withContext

/**
 * Serves the action requests of one client: each request runs as the client with the request as its flow token.
 */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  suspend fun serveUpdateAction(request: AsyncActionUpdateRequest): Any? = serve(request) { BindUpdateAction(this, request)() }
  suspend fun serveExpandGroup(request: AsyncActionUpdateRequest): Any? = serve(request) { BindExpandGroup(this, request)() }
  suspend fun serveGetChildren(request: AsyncActionUpdateRequest): Any? = serve(request) { BindGetChildren(this, request)() }
  suspend fun serveRearrange(request: AsyncActionRearrangeRequest): Any? = serve(request) { BindRearrange(this, request)() }

  /** Serves the action requests the client sends over its session's protocol. */
  fun bindWithModel() {
    val model = session.getProtocol().asyncActionsModel
    model.updateAction.setSuspendPreserveClientId { _, request -> serveUpdateAction(request) }
    model.expandGroup.setSuspendPreserveClientId { _, request -> serveExpandGroup(request) }
    model.getChildren.setSuspendPreserveClientId { _, request -> serveGetChildren(request) }
    model.rearrange.setSuspendPreserveClientId { _, request -> serveRearrange(request) }
  }

  /**
   * The request itself is the token, so ActionTimestampKey.flowToken() returns that same request
   * on whatever thread the coroutine resumes. The element puts back the earlier token whenever the
   * coroutine leaves a thread.
   */
  private suspend fun serve(token: Any, call: suspend () -> Any?): Any? =
    withContext(ActionTimestampKey.flowTokenElement(token) + session.clientId.asContextElement()) { call() }

  fun updateAction(request: AsyncActionUpdateRequest): ActionPresentationModel? {
    val action = findAction(request.actionId) ?: return null
    return update(request.actionId, action, request)
  }

  fun expandGroup(request: AsyncActionUpdateRequest): List<ActionPresentationModel> {
    val group = findAction(request.actionId) as? ActionGroup ?: return emptyList()
    // Each child gets its own event and update. Children that come out invisible are dropped, so
    // the client only receives visible entries. An unknown id, or one that is not a group, yields
    // an empty list.
    return group.getChildren(event(group, request)).mapNotNull { child ->
      update(idOf(child), child, request).takeIf { it.isVisible }
    }
  }

  fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    val group = findAction(request.actionId) as? ActionGroup ?: return emptyList()
    return group.getChildren(event(group, request)).map { child ->
      ActionRegistrationModel(idOf(child), child.templatePresentation.text, child is ActionGroup)
    }
  }

  fun rearrangeActions(request: AsyncActionRearrangeRequest): List<String> {
    // An unknown or non-group id returns the client's order unchanged. Ids that ActionManager does
    // not know are dropped before post-processing, so the result can be shorter than
    // request.actionIds.
    val group = findAction(request.groupId) as? ActionGroup ?: return request.actionIds
    val visible = request.actionIds.mapNotNull { findAction(it) }
    return group.postProcessVisibleChildren(visible).map { idOf(it) }
  }

  private fun findAction(id: String): AnAction? = ActionManager.getInstance().getAction(id)

  /**
   * An action with no registered id falls back to its class name, so two such children of the same
   * class report the same id.
   */
  private fun idOf(action: AnAction): String = ActionManager.getInstance().getId(action) ?: action.javaClass.name

  /**
   * The template presentation is cloned so that update() writes into a per-event copy and leaves
   * the action's template as it was.
   */
  private fun event(action: AnAction, request: AsyncActionUpdateRequest) =
    AnActionEvent(request.place, action.templatePresentation.clone(), dataContext(request))

  /** The client's data (its project, its session in it and its project view selection) with what the providers add. */
  private fun dataContext(request: AsyncActionUpdateRequest): DataContext {
    val timestamps = listOfNotNull(request.project?.let { ProjectTimestamp(it.projectId) },
                                   request.selection?.let(::BackendProjectViewSelection))
    // Each timestamp's value goes under a DataKey created from its key's name. For example, the
    // project view selection is stored under the name of BackendDataKeys.PROJECT_VIEW_SELECTION,
    // with the selection object as its value.
    val data = timestamps.associateTo(HashMap<DataKey<*>, Any?>()) { DataKey.create<Any>(it.key.name) to it.getData() }
    // The project session is added only when the request names a project; otherwise the key is
    // absent from the context.
    request.project?.let { data[BackendDataKeys.PROJECT_SESSION] = session.getProjectSession(it.projectId) }
    return BackendDataContext.create(data)
  }

  private fun update(id: String, action: AnAction, request: AsyncActionUpdateRequest): ActionPresentationModel {
    val event = event(action, request)
    action.update(event)
    val presentation = event.presentation
    return ActionPresentationModel(id, presentation.text, presentation.isEnabled, presentation.isVisible)
  }
}
