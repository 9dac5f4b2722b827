package com.intellij.platform.split.connection.services.config.settings

/** The connection settings under the package the connection creators import them from; one class. */
typealias ConnectionSettings = com.intellij.platform.split.connection.config.settings.ConnectionSettings
