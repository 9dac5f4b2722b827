// Stand-in for the host IDE's API (the IDE is not rebuilt): settings could not be applied.
package com.intellij.openapi.options;

import com.intellij.openapi.util.text.HtmlChunk;

public class ConfigurationException extends Exception {
  private final String title;

  public ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  public ConfigurationException(String message) {
    this(message, "Cannot Save Settings");
  }

  public String getTitle() { return title; }

  /** The message as HTML text. */
  public HtmlChunk getMessageHtml() { return HtmlChunk.text(getMessage() == null ? "" : getMessage()); }
}
