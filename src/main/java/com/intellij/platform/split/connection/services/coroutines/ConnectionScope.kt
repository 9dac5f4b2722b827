package com.intellij.platform.split.connection.services.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

/** The coroutine scope the connection layer runs its background work in; one failing job does not end the others. */
class ConnectionScope private constructor(private val scope: CoroutineScope) {
  fun getCoroutineScope(): CoroutineScope = scope

  companion object {
    private val instance = ConnectionScope(CoroutineScope(SupervisorJob() + Dispatchers.IO))

    fun getScope(): ConnectionScope = instance

    /** The job of the scope: work launched with it runs under the scope. */
    fun getScopeJob(): Job = instance.scope.coroutineContext.job
  }
}
