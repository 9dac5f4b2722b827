/*
 * Item priority levels listed from TOP to BOTTOM; the item field is nullable.
 */
package com.jetbrains.ide.model.popups

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }
