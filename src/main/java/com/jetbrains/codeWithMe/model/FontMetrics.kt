package com.jetbrains.codeWithMe.model

/** Protocol model: the character advances of the client's font measured as [key] says. */
class FontMetrics(val key: FontMetricsKey, val characterAdvances: CharacterAdvances)
