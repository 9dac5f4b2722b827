package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** The frontend's session with its backend, if one is connected. */
@Suppress("UnusedReceiverParameter")
fun Application.getFrontendSessionOrNull(): FrontendAppSession? = getFrontendAppSessionOrNull()
