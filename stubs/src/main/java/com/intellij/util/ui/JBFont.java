package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): a font of the host's look, at scale 1. */
public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont label() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public static JBFont regular() {
    return label();
  }

  /** One point bigger than the regular font. */
  public static JBFont medium() {
    return regular().biggerOn(1f);
  }

  public JBFont biggerOn(float size) {
    return deriveFont(getSize2D() + size);
  }

  @Override
  public JBFont deriveFont(float size) {
    return new JBFont(super.deriveFont(size));
  }
}
