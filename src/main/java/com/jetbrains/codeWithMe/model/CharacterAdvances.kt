package com.jetbrains.codeWithMe.model

/** Protocol model: the advances of the ASCII characters, of a CJK ideograph and of a Hangul syllable. */
class CharacterAdvances(val asciiAdvances: FloatArray, val cjkAdvance: Float, val hangulAdvance: Float)
