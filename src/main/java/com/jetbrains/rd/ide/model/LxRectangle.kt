/*
 * A rectangle with float coordinates, such as a screen's bounds in LxGraphicsConfiguration.
 */
package com.jetbrains.rd.ide.model

data class LxRectangle(val x: Float, val y: Float, val width: Float, val height: Float)
