// Stand-in for the host IDE's API (the IDE is not rebuilt): the stand-in has no read/write lock, the action runs as is.
package com.intellij.openapi.application

suspend fun <T> writeIntentReadAction(action: () -> T): T = action()
