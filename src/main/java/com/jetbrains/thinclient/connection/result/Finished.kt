package com.jetbrains.thinclient.connection.result

/** The result of a connection attempt to a host whose session has already finished. */
class Finished
