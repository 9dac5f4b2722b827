/*
 * Kinds of popup menu item: fixes, intentions, gutter, notification or other.
 */
package com.jetbrains.ide.model.popups

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }
