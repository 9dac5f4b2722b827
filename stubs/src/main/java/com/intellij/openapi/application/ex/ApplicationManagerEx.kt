// Stand-in for the host IDE's API (the IDE is not rebuilt): whether the application runs an integration test
// (system property `idea.is.integration.test`).
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  @JvmStatic
  fun isInIntegrationTest(): Boolean = System.getProperty("idea.is.integration.test").toBoolean()
}
