package com.jetbrains.thinclient.connection.result

/** The result of a connection attempt to a host whose build differs from this client's. */
class VersionMismatch(val remoteBuild: String, val localBuild: String)
