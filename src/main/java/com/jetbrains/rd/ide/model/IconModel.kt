package com.jetbrains.rd.ide.model

/**
 * Protocol model of an icon: its size and its pixels (ARGB, row by row), as the other side paints it.
 */
class IconModel(val width: Int, val height: Int, val argb: IntArray)
