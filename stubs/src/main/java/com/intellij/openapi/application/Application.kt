// Stand-in for the host IDE's API (the IDE is not rebuilt): the application, its services and its threads.
package com.intellij.openapi.application

import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import javax.swing.SwingUtilities

open class Application : ServiceContainer(), UserDataHolder by UserDataHolderBase() {
  open val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  open val isUnitTestMode: Boolean get() = false
  open val isDispatchThread: Boolean get() = SwingUtilities.isEventDispatchThread()
  val messageBus: com.intellij.util.messages.MessageBus by lazy { com.intellij.util.messages.MessageBus() }

  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  fun invokeLater(runnable: Runnable, @Suppress("UNUSED_PARAMETER") state: ModalityState) = SwingUtilities.invokeLater(runnable)

  fun invokeAndWait(runnable: Runnable) {
    if (isDispatchThread) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }

  fun executeOnPooledThread(runnable: Runnable): java.util.concurrent.Future<*> = pool.submit(runnable)

  fun <T> runReadAction(computable: () -> T): T = computable()
  fun runReadAction(runnable: Runnable) = runnable.run()
  fun runWriteAction(runnable: Runnable) = runnable.run()

  fun assertIsDispatchThread() = check(isDispatchThread) { "Access is allowed from the event dispatch thread only" }

  private val pool = java.util.concurrent.Executors.newCachedThreadPool()

  /** Disposes the application and ends the process with [exitCode]. */
  open fun exit(exitCode: Int) {
    com.intellij.openapi.util.Disposer.dispose(this)
    kotlin.system.exitProcess(exitCode)
  }

  /** Ends the application; [force] skips the confirmation, [restart] is not supported without the host. */
  fun exit(@Suppress("UNUSED_PARAMETER") force: Boolean, @Suppress("UNUSED_PARAMETER") exitConfirmed: Boolean,
           @Suppress("UNUSED_PARAMETER") restart: Boolean) = exit(0)
}

object ApplicationManager {
  @Volatile private var application: Application? = null

  @JvmStatic
  fun getApplication(): Application = application ?: error("The application is not started")

  @JvmStatic
  fun setApplication(app: Application) { application = app }
}

/** Stand-in: modality states are names only here. */
open class ModalityState private constructor(private val name: String) {
  override fun toString() = name

  /** Whether a runnable queued for [requested] may run now; any state accepts the non-modal one and itself. */
  fun accepts(requested: ModalityState): Boolean = requested === this || requested === NON_MODAL || this === ANY

  companion object {
    @JvmField val NON_MODAL = ModalityState("NON_MODAL")
    private val ANY = ModalityState("ANY")
    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
    /** The stand-in shows no modal dialogs, so the current state is the non-modal one. */
    @JvmStatic fun current(): ModalityState = NON_MODAL
  }
}
