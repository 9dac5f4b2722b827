package com.intellij.ui;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): the host's progress icon, here a blank 16x16 image. */
public class AnimatedIcon extends ImageIcon {
  public AnimatedIcon() {
    super(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static final class Default extends AnimatedIcon {
    public static final Default INSTANCE = new Default();
  }
}
