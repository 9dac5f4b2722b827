package com.intellij.ide.cache;

import java.util.Date;

/** An account entry's licence has ended; it carries the entry's date. */
public final class StateRecord extends RuntimeException {
  private final long key;
  private final Date date;

  public StateRecord(short keyHigh, Date date, long keyLow) {
    this.key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    this.date = date;
  }
}
