package com.intellij.util.net;

import javax.swing.JComponent;

/**
 * Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's proxy settings. The stand-in has no settings
 * dialog; editing is reported as not done.
 */
public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
