// Stand-in for the RPC library (a JetBrains library, not rebuilt): sees each outgoing call and its result.
package fleet.rpc.client

import com.intellij.openapi.extensions.ExtensionPointName
import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}

  companion object {
    val EP_NAME: ExtensionPointName<RpcInterceptor> = ExtensionPointName("com.intellij.rpcInterceptor")
  }
}
