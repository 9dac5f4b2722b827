// Stand-in for the host IDE's API (the IDE is not rebuilt): runs an action under a background progress; there
// is no progress bar, the action runs in the caller's coroutine.
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> withBackgroundProgress(
  @Suppress("UNUSED_PARAMETER") project: Project,
  @Suppress("UNUSED_PARAMETER") title: String,
  @Suppress("UNUSED_PARAMETER") cancellable: Boolean,
  action: suspend CoroutineScope.() -> T,
): T = coroutineScope(action)
