package com.jetbrains.codeWithMe.model

/** Protocol model: which of the client's fonts metrics are for. */
enum class FontType { UI, Editor, Monospaced }
