package com.intellij.ide.remote2;

import com.intellij.openapi.ui.DialogWrapper;

/** The dialog that asks the user to agree to a client's consent option. */
final class AgreementDialog extends DialogWrapper {
  final ClientInfo client;
  final ConsentOption option;

  AgreementDialog(ClientInfo client, long key, ConsentOption option, String consentText) {
    this.client = client;
    this.option = option;
    setTitle(consentText);
  }
}
