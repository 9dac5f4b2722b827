// Stand-in for the remoting library's statics (host library, not served by a registry): per type, a stack of
// instances; the last pushed one is in force until it is popped.
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class Statics<T : Any> private constructor() {
  private val stack = ArrayDeque<T>()

  val value: T? get() = synchronized(stack) { stack.lastOrNull() }

  fun push(value: T): Unit = synchronized(stack) { stack.addLast(value) }

  fun pop(): T? = synchronized(stack) { stack.removeLastOrNull() }

  companion object {
    private val byType = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = byType.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
