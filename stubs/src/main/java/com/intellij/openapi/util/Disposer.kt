// Stand-in for the host IDE's API (the IDE is not rebuilt): a disposable tree; disposing a parent disposes its children first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun newDisposable(): Disposable = newDisposable("newDisposable")

  @JvmStatic
  fun newDisposable(debugName: String): Disposable = object : Disposable {
    override fun dispose() {}
    override fun toString() = debugName
  }

  @JvmStatic
  fun newDisposable(parent: Disposable, debugName: String = "newDisposable"): Disposable =
    newDisposable(debugName).also { register(parent, it) }

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    if (!tryRegister(parent, child)) dispose(child)
  }

  /** Registers [child] under [parent] unless [parent] is disposed already; tells whether it did. */
  @JvmStatic
  fun tryRegister(parent: Disposable, child: Disposable): Boolean = synchronized(this) {
    if (parent in disposed) return false
    children.getOrPut(parent) { ArrayList() }.add(child)
    true
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = synchronized(this) { disposable in disposed }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    val kids = synchronized(this) {
      if (!disposed.add(disposable)) return
      children.remove(disposable).orEmpty()
    }
    for (child in kids.asReversed()) dispose(child)
    synchronized(this) { children.values.forEach { it.remove(disposable) } }
    disposable.dispose()
  }
}
