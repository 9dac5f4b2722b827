// Stand-in for the RPC library (a JetBrains library, not rebuilt): the messages of a remote call, each with its metadata.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val method: String, val args: JsonElement?, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()

  data class CallResult(val result: JsonElement?, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
