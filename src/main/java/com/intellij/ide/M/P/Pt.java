package com.intellij.ide.M.P;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JLabel;

/**
 * A warning dialog that shows a message (see z).
 */
class Pt extends DialogWrapper {
  Pt(String message, short keyHigh, long keyLow) {
    setCenterPanel(new JLabel(message));
  }
}
