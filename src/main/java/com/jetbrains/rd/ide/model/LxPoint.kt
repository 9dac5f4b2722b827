/*
 * A point in integer coordinates, as used for LxPanel positions.
 */
package com.jetbrains.rd.ide.model

data class LxPoint(val x: Int, val y: Int)
