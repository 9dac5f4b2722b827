package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress

/** The address under which the backend reaches the client's file at [path]. */
fun toRemoteFileAddress(path: String): RemoteFileAddress = RemoteFileAddress(path.replace('\\', '/'))
