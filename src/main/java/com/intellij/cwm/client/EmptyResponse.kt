package com.intellij.cwm.client

import kotlinx.serialization.Serializable

/** An answer with nothing in it. */
@Serializable
class EmptyResponse
