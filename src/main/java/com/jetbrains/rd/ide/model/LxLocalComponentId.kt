/*
 * Key of a local component in LxPanel.localComponents.
 */
package com.jetbrains.rd.ide.model

data class LxLocalComponentId(val id: Int)
