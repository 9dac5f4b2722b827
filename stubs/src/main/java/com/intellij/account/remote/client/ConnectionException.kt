// Stand-in for the host IDE's account client (the IDE is not rebuilt): the account server could not
// be reached.
package com.intellij.account.remote.client

class ConnectionException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
