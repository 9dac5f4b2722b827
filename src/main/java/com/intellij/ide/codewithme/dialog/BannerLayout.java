package com.intellij.ide.codewithme.dialog;

/** How a session banner is laid out; the layouts are named by the hidden tables and read by their callers. */
public enum BannerLayout {
  ;
}
