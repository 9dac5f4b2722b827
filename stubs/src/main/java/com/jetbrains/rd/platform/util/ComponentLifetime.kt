// Stand-in for the remoting platform's helpers (host library, not served by a registry): the lifetime of a
// component, ended when it is disposed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.components.ComponentManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.openapi.rd.util.lifetime as componentLifetime

val ComponentManager.lifetime: Lifetime get() = componentLifetime
