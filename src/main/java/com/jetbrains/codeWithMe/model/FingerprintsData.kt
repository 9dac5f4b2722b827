package com.jetbrains.codeWithMe.model

/** Protocol model: the fingerprints of the sessions the host has served. */
data class FingerprintsData(val fingerprints: List<String>)
