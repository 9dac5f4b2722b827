package com.jetbrains.rd.platform.codeWithMe.settings

/** Keeps the settings of one component manager (the application or a project) for an [RdSettingsController]. */
abstract class RdSettingsStorageService
