// Stand-in for the host IDE's API (the IDE is not rebuilt): an opened project with its own services.
package com.intellij.openapi.project

import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase

open class Project(val name: String, val basePath: String?) : ServiceContainer(), UserDataHolder by UserDataHolderBase() {
  val isOpen: Boolean get() = !isDisposed
  val isDefault: Boolean get() = false
  val messageBus: com.intellij.util.messages.MessageBus by lazy { com.intellij.util.messages.MessageBus() }
  val locationHash: String get() = name + Integer.toHexString((basePath ?: "").hashCode())

  override fun toString() = "Project(name=$name, basePath=$basePath)"
}
