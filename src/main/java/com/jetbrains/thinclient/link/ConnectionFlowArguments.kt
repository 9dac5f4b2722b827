package com.jetbrains.thinclient.link

import java.net.URI

/** What a connection to a link begins with: the user's name and the link. */
data class ConnectionFlowArguments(val userName: String, val uri: URI)
