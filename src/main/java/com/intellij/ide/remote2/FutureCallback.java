package com.intellij.ide.remote2;

import java.util.concurrent.CompletableFuture;

/** A listener of a client's session that completes the future a consent request waits on. */
final class FutureCallback implements Event {
  final CompletableFuture future;

  FutureCallback(CompletableFuture future, long key) {
    this.future = future;
  }
}
