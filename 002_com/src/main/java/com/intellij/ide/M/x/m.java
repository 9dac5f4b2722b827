package com.intellij.ide.M.x;

import java.io.File;

/**
 * The licence state of one plug-in (P) for a licence holder: its name and file.
 */
public class m {
  private final P plugin;
  private final String name;
  private final File file;
  private final long key;

  public m(P plugin, String name, File file, short keyHigh, long keyLow) {
    this.plugin = plugin;
    this.name = name;
    this.file = file;
    this.key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
  }
}
