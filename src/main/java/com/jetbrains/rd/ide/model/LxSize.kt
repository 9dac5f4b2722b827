/*
 * An integer width and height, as used for an LxPanel's size and preferred size.
 */
package com.jetbrains.rd.ide.model

data class LxSize(val width: Int, val height: Int)
