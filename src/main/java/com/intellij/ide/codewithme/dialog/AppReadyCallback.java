package com.intellij.ide.codewithme.dialog;

import com.intellij.openapi.application.Application;

/** Run once the application is ready. */
public interface AppReadyCallback {
  void onReady(Application application);
}
