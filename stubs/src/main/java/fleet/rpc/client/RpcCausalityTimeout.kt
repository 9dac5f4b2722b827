// Stand-in for the RPC library (a JetBrains library, not rebuilt): a call's result waited too long for its causes.
package fleet.rpc.client

class RpcCausalityTimeout(message: String, cause: Throwable) : RuntimeException(message, cause)
