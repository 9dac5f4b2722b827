package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime

/** A setting shown in the connection widget, with its [name] and a default it can be reset to. */
abstract class ConnectionConfigProperty<T>(val name: String) {
  /** The setting as it is now. */
  abstract val current: T

  protected abstract val default: T

  val isDefault: Boolean get() = current == default

  abstract fun reset()

  /** Calls [handler] with the setting each time it changes while [lifetime] lasts. */
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}
