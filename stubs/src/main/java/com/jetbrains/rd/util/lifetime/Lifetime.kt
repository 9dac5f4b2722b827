// Stand-in for the remoting library's lifetimes (host library, not served by a registry):
// a lifetime runs its termination actions in reverse order and terminates its nested lifetimes.
package com.jetbrains.rd.util.lifetime

import com.intellij.openapi.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

enum class LifetimeStatus { Alive, Canceling, Terminating, Terminated }

sealed class Lifetime {
  abstract val status: LifetimeStatus
  abstract fun onTerminationIfAlive(action: () -> Unit): Boolean
  abstract fun createNested(): LifetimeDefinition

  val isAlive: Boolean get() = status == LifetimeStatus.Alive

  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun onTermination(disposable: Disposable) = onTermination { disposable.dispose() }

  fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition =
    createNested().also { def ->
      try { atomicAction(def) } catch (e: Throwable) { def.terminate(); throw e }
    }

  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!isAlive) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  /** Opens a resource and closes it when this lifetime terminates; fails when the lifetime is no longer alive. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    check(isAlive) { "The lifetime is not alive" }
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) {
      terminationAction()
      throw IllegalStateException("The lifetime terminated while opening")
    }
    return result
  }

  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

  /** A coroutine scope that is cancelled when this lifetime terminates. */
  val coroutineScope: CoroutineScope by lazy {
    val job: Job = SupervisorJob()
    onTermination { job.cancel() }
    CoroutineScope(job + Dispatchers.Default)
  }

  val lifetime: Lifetime get() = this

  companion object {
    val Eternal: Lifetime by lazy { LifetimeDefinition.eternal() }
    val Terminated: Lifetime by lazy { LifetimeDefinition().apply { terminate() } }

    inline fun <T> using(block: (Lifetime) -> T): T {
      val def = LifetimeDefinition()
      try { return block(def) } finally { def.terminate() }
    }

    fun intersect(vararg lifetimes: Lifetime): LifetimeDefinition {
      val def = LifetimeDefinition()
      for (lt in lifetimes) lt.attach(def)
      return def
    }
  }
}

class LifetimeDefinition() : Lifetime() {
  constructor(parent: Lifetime) : this() { parent.attach(this) }

  private val actions = ArrayList<() -> Unit>()
  private var eternal = false
  @Volatile private var state = LifetimeStatus.Alive
  override val status: LifetimeStatus get() = state

  override fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (state != LifetimeStatus.Alive) return false
    if (!eternal) actions.add(action)
    true
  }

  override fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  internal fun removeAction(action: () -> Unit) { synchronized(actions) { actions.remove(action) } }

  /**
   * The flag is ignored, and termination never waits for blocks running under executeIfAlive,
   * unlike the rd library, whose terminate waits for them unless this flag allows terminating from
   * inside one.
   */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    if (eternal) return false
    val toRun = synchronized(actions) {
      if (state != LifetimeStatus.Alive) return false
      // Goes straight from Alive to Terminating and never through Canceling, unlike the rd
      // library, which marks the lifetime Canceling first.
      state = LifetimeStatus.Terminating
      actions.toList().also { actions.clear() }
    }
    var error: Throwable? = null
    for (action in toRun.asReversed()) {
      try { action() } catch (e: Throwable) { if (error == null) error = e else error.addSuppressed(e) }
    }
    state = LifetimeStatus.Terminated
    // The first failing action's error is rethrown here, with the later ones suppressed on it; the
    // rd library logs such errors instead.
    error?.let { throw it }
    return true
  }

  companion object {
    internal fun eternal(): LifetimeDefinition = LifetimeDefinition().apply { eternal = true }
  }
}

/** Terminates [child] when this lifetime terminates, and drops the link when the child goes first. */
internal fun Lifetime.attach(child: LifetimeDefinition) {
  val terminateChild = { child.terminate(); Unit }
  if (!onTerminationIfAlive(terminateChild)) { child.terminate(); return }
  if (this is LifetimeDefinition) child.onTerminationIfAlive { removeAction(terminateChild) }
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive
val Lifetime.isNotAlive: Boolean get() = !isAlive

fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = Lifetime.intersect(this, other)

/** Each [next] terminates the lifetime handed out before it. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition = LifetimeDefinition().apply { terminate() }

  fun next(): LifetimeDefinition {
    terminateCurrent()
    return LifetimeDefinition(parent).also { current = it }
  }

  fun terminateCurrent() { current.terminate() }

  fun isTerminated(): Boolean = !current.isAlive
}
