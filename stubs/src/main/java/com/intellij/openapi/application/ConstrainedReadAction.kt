// Stand-in for the host IDE's API (the IDE is not rebuilt): read actions that run once their constraints hold.
package com.intellij.openapi.application

import kotlinx.coroutines.delay

/** Runs [action] as a read action once all [constraints] hold. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  while (!constraints.all { it.isSatisfied() }) delay(10)
  return ApplicationManager.getApplication().runReadAction(action)
}
