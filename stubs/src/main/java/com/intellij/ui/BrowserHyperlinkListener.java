package com.intellij.ui;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): opens an activated link in the system browser. */
public class BrowserHyperlinkListener implements HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null) {
      return;
    }
    try {
      if (Desktop.isDesktopSupported()) {
        Desktop.getDesktop().browse(URI.create(e.getURL().toExternalForm()));
      }
    }
    catch (Exception ignored) {
    }
  }
}
