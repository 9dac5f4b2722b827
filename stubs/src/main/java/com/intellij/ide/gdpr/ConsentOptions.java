package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the host IDE's API (the IDE is not rebuilt): the consents the user was asked for. The stand-in's
 * host has asked for none, so there is nothing to confirm.
 */
public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK_CONSENT_ID = "eap";

  private final List<Consent> consents = new ArrayList<>();
  private volatile boolean traceDataCollectionNonComPermission;

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK_CONSENT_ID.equals(consent.getId());
  }

  public void setTraceDataCollectionNonComPermission(boolean permitted) {
    traceDataCollectionNonComPermission = permitted;
  }

  /** The consents matching the condition, and whether any of them still needs the user's confirmation. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> condition) {
    List<Consent> matching = new ArrayList<>();
    for (Consent consent : consents) {
      if (condition.test(consent)) {
        matching.add(consent);
      }
    }
    return new Pair<>(matching, false);
  }
}
