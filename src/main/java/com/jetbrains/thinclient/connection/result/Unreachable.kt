package com.jetbrains.thinclient.connection.result

/** The result of a connection attempt to a host that cannot be reached. */
class Unreachable
