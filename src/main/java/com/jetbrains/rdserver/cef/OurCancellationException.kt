package com.jetbrains.rdserver.cef

/**
 * A query cancelled by the router (its handler was removed or its browser's queries were cancelled).
 */
internal class OurCancellationException(message: String?) : Exception(message)
