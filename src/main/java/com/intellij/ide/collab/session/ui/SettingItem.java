package com.intellij.ide.collab.session.ui;

/** A settings entry of a client session: its id and its message. */
public final class SettingItem {
  private final String id;
  private final String message;

  public SettingItem(String id, String message) {
    this.id = id;
    this.message = message;
  }

  public String getId() {
    return id;
  }

  public String getMessage() {
    return message;
  }
}
