package com.intellij.platform.split.connection.creator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

/** Waits for the first transport a creator completes [result] with, for the await named [awaitCaption]. */
class CreatorTimeoutCallback(
  private val result: CompletableFuture<TransportInfo>,
  val awaitCaption: String,
) : suspend (CoroutineScope) -> TransportInfo {
  override suspend fun invoke(scope: CoroutineScope): TransportInfo = result.await()
}
