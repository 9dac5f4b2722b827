package com.intellij.ide.gdpr.trace;

/**
 * Stand-in for the host IDE's API (the IDE is not rebuilt): the consent to collect traces. The stand-in's host
 * asks for none.
 */
public final class TraceConsentManager {
  private static final TraceConsentManager INSTANCE = new TraceConsentManager();

  public static TraceConsentManager getInstance() {
    return INSTANCE;
  }

  public boolean canCollectTraceConsent() {
    return false;
  }
}
