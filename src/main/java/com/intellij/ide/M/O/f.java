package com.intellij.ide.M.O;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/**
 * An activity that M started for a subject and reports when it ends.
 */
final class f {
  private final M owner;
  private final short seedHigh;
  private final m subject;
  private final x detail;
  private final long seedLow;
  private final String text;
  private final FusInputEvent event;

  f(M owner, short seedHigh, m subject, x detail, long seedLow, String text, FusInputEvent event) {
    this.owner = owner;
    this.seedHigh = seedHigh;
    this.subject = subject;
    this.detail = detail;
    this.seedLow = seedLow;
    this.text = text;
    this.event = event;
  }
}
