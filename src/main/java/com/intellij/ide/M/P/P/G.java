package com.intellij.ide.M.P.P;

import javax.swing.JPanel;

/**
 * A section of a licence card panel (see v); made through hidden members.
 */
final class G extends JPanel {
}
