package com.intellij.ide.remote2;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

/** The dialog that asks the user for a host consent. */
final class ConsentOptionDialog extends DialogWrapper {
  final Consent consent;

  ConsentOptionDialog(String consentText, long key, Consent consent) {
    this.consent = consent;
    setTitle(consentText);
  }
}
