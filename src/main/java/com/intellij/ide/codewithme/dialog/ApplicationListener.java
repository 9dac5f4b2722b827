package com.intellij.ide.codewithme.dialog;

import com.intellij.openapi.application.Application;

/**
 * Work run against the application, which can be retried (see LicenseActivator).
 */
public interface ApplicationListener {
  void execute(Application application);

  void retry(long key);
}
