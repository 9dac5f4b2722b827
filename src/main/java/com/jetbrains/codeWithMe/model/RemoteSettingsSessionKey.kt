package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdProjectId

/** Protocol model: names the settings session of a project, or of the application when [projectId] is null. */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)
