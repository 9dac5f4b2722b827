package com.intellij.ide.collab.session.ui;

/** What a session's action entry offers: refresh, report an issue, update its state, open its link and its help. */
public interface ModelEntryHolder {
  void refresh(long key);

  void reportIssue(long key);

  void updateState(long key);

  void openUrl(long key);

  void showDocumentation(long key);
}
