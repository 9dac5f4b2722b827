package com.jetbrains.rdserver.actions

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Names the data a timestamp of type [T] with model [M] provides to an action's data context.
 */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String) {
  override fun toString() = name

  companion object {
    private val currentFlowToken = ThreadLocal<Any?>()

    /** The token of the action request being served on this thread, if any. */
    fun flowToken(): Any? = currentFlowToken.get()

    /** Coroutine context that makes [token] the flow token wherever the coroutine runs. */
    fun flowTokenElement(token: Any): CoroutineContext.Element = FlowTokenElement(token)

    private class FlowTokenElement(private val token: Any) : ThreadContextElement<Any?> {
      companion object Key : CoroutineContext.Key<FlowTokenElement>
      override val key: CoroutineContext.Key<*> get() = Key
      override fun updateThreadContext(context: CoroutineContext): Any? = currentFlowToken.get().also { currentFlowToken.set(token) }
      override fun restoreThreadContext(context: CoroutineContext, oldState: Any?) = currentFlowToken.set(oldState)
    }
  }
}
