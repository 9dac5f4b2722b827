package com.jetbrains.thinclient.connection

import java.net.URI

/** The link the thin client connects with. */
data class ConnectionInfo(val url: URI)
