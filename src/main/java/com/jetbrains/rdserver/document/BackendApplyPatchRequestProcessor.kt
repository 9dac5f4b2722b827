package com.jetbrains.rdserver.document

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(BackendApplyPatchRequestProcessor::class.java)
private const val retryMessage: String = ""

/**
 * Processes the patch requests a client sends for its documents; its log is [logger].
 */
internal class BackendApplyPatchRequestProcessor
