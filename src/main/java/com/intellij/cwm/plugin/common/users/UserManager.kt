package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** The users of the project's session as one side sees them: who is connected, who follows whom, whom this user follows. */
abstract class UserManager(val project: Project) : LifetimedService() {
  companion object {
    fun getInstance(project: Project): UserManager = project.service<UserManager>()
  }

  open val cwmActionsAllowed: Boolean get() = true

  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> get() = myConnectableUsers

  /** The users following this one. */
  protected val followersList: ViewableList<RdUserModel> = ViewableList()
  val followers: ViewableList<RdUserModel> get() = followersList

  private val meProperty = Property<RdUserModel?>(null)
  val me: IPropertyView<RdUserModel?> get() = meProperty

  /** The user this one follows. */
  protected val leadProperty: Property<RdUserModel?> = Property(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  /** The lead before the last change of following. */
  protected var recentLead: Property<RdUserModel?> = Property(null)

  protected val sessionEnabledProperty: Property<Boolean> = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /** Adds [user] for as long as [lifetime] lasts; the user of this client becomes [me]. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    myConnectableUsers[user.userId] = ConnectableUser(user, Property(true))
    if (user.userId.clientIdValue == ClientId.current.value) meProperty.value = user
    lifetime.onTermination {
      myConnectableUsers.remove(user.userId)
      if (meProperty.value == user) meProperty.value = null
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions offered on [user]: follow or stop following, and jump to. */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    if (!cwmActionsAllowed || user == me.value) return emptyList()
    val follow = if (lead.value == user) action("Stop Following") { stopFollowing() } else action("Follow") { startFollowing(user) }
    return listOf(follow, action("Jump To") { jumpTo(user) })
  }

  private fun action(text: String, perform: () -> Unit): AnAction = object : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) = perform()
  }
}
