package com.intellij.ide.collab;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** The collaboration messages, read from the {@code messages.CollabBundle} resource bundle. */
public final class Resources {
  private static final String BUNDLE = "messages.CollabBundle";

  private Resources() {
  }

  public static String message(long key, String name, Object... params) {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(name), params);
  }
}
