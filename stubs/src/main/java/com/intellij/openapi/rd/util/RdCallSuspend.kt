// Stand-in for the host IDE's API (the IDE is not rebuilt): suspending handlers of remoting calls.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

/** Handles each request in a coroutine of the request's lifetime, for the client that set the handler. */
fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  val clientId = ClientId.current
  set { lifetime: Lifetime, request: TReq ->
    val task = RdTask<TRes>()
    lifetime.coroutineScope.launch(clientId.asContextElement()) {
      try {
        task.set(handler(lifetime, request))
      }
      catch (e: Throwable) {
        task.setFault(e)
      }
    }
    task
  }
}
