package com.jetbrains.codeWithMe.model

/** Protocol model: how text is antialiased when it is painted. */
enum class LxTextAntialiasing { Off, Greyscale, Subpixel }
