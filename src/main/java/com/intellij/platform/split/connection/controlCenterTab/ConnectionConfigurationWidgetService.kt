package com.intellij.platform.split.connection.controlCenterTab

/** Application service: whether the connection widget's settings (the test delays) are switched on. */
class ConnectionConfigurationWidgetService {
  @Volatile
  var isEnabled: Boolean = false
}
