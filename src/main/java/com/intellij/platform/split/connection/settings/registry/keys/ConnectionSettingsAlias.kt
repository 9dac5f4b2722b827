package com.intellij.platform.split.connection.settings.registry.keys

/** The connection settings under the package the split channel imports them from; one class. */
typealias ConnectionSettings = com.intellij.platform.split.connection.config.settings.ConnectionSettings
