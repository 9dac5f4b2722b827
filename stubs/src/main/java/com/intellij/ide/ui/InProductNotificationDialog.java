package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

/**
 * Stand-in for the host IDE's API (the IDE is not rebuilt): the host's in-product notification dialog. The
 * stand-in's host has it switched off.
 */
public class InProductNotificationDialog extends DialogWrapper {
  private final int imageId;
  private final long notificationHash;

  public InProductNotificationDialog(Project project, int imageId, long notificationHash) {
    this.imageId = imageId;
    this.notificationHash = notificationHash;
  }

  public static boolean enabled() {
    return false;
  }

  /** Acts on the button the user pressed; the stand-in dialog has none, so it is a cancel and does nothing. */
  public void handleAction() {
  }
}
