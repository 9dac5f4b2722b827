// Stand-in for the host IDE's API (the IDE is not rebuilt): the lifetime of a component, ended when it is disposed.
package com.intellij.openapi.rd.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val componentLifetimes = WeakHashMap<ComponentManager, LifetimeDefinition>()

val ComponentManager.lifetime: Lifetime
  get() = synchronized(componentLifetimes) {
    componentLifetimes.getOrPut(this) {
      LifetimeDefinition().also { definition -> Disposer.register(this, Disposable { definition.terminate() }) }
    }
  }
