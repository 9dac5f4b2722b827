/*
 * Holds a suspending block with a CoroutineScope receiver and runs it in the scope passed to
 * invoke; its Nothing return type means it never returns normally.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

private class ScopedCoroutineLambda(
  private val block: suspend CoroutineScope.() -> Nothing,
) {
  suspend operator fun invoke(scope: CoroutineScope): Nothing {
    return scope.block()
  }
}
