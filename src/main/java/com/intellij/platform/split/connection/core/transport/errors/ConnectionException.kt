package com.intellij.platform.split.connection.core.transport.errors

import java.io.IOException

/** No transport to the other side could be created. */
class ConnectionException(message: String) : IOException(message)
