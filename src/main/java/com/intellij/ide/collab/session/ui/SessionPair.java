package com.intellij.ide.collab.session.ui;

import com.intellij.ide.collab.Participant;

/** A resolved session: its participant (view or model) and the licence entry it runs under. */
final class SessionPair {
  final Participant participant;
  final Object entry;

  SessionPair(Participant participant, Object entry) {
    this.participant = participant;
    this.entry = entry;
  }
}
