package com.intellij.ide.remote2;

import com.intellij.ide.cache.PendingResult;

/** The state of a client's session: the client and the result it waits for. */
final class SessionState {
  final RemoteProxy owner;
  final PendingResult result;

  SessionState(RemoteProxy owner, PendingResult result) {
    this.owner = owner;
    this.result = result;
  }
}
