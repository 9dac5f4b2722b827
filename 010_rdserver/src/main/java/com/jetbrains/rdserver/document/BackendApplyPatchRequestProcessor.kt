package com.jetbrains.rdserver.document

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(BackendApplyPatchRequestProcessor::class.java)
private const val retryMessage: String = ""
