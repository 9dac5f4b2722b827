package com.jetbrains.thinclient.connection

/** An extension of the thin client, registered at [ThinClientExtensions.extensionPoint]. */
interface ThinClientExtensionWithVersion
