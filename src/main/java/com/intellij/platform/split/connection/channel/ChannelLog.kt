package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

/** The logger of the split channels. */
internal val LOG: Logger = Logger.getInstance("#com.intellij.platform.split.connection.channel")
