package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** The protocol to the backend that opened this project on the frontend. */
fun Project.resolve(): IProtocol =
  getFrontendAppSessionOrNull()?.protocol ?: error("No backend session for project $name")
