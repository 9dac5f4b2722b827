package com.intellij.cwm.client

/** A lobby server that one-time tokens are exchanged with. */
interface TokenExchangeSettings : ServerSettings
