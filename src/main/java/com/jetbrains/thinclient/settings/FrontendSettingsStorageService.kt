package com.jetbrains.thinclient.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

/** The frontend's settings storage, one for the application and one for each project. */
class FrontendSettingsStorageService : RdSettingsStorageService()
