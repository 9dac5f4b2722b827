package com.intellij.ide.codewithme.dialog;

import javax.swing.JLabel;

/** The arrow beside the subscription panel's title that shows whether its details are open. */
class ArrowLabel extends JLabel {
}
