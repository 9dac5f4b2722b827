// Stand-in for the host IDE's licensing API (the IDE is not rebuilt): the base of a licence, with
// the questions that its subclasses answer.
package com.intellij.licensing.model;

import java.util.Date;

public abstract class BaseLicense {
  public abstract Date getExpiryDate(long key);

  public abstract boolean isCommercial(long key);

  public abstract boolean isOffline(long key);

  public abstract boolean isTrial(long key);

  public abstract boolean isDemo(short keyHigh, long key);

  public abstract boolean isSupported(short keyHigh, long key);

  public abstract String getVendor(long key);
}
