@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // JDK-internal AWT API; run with --add-exports java.desktop/sun.awt=ALL-UNNAMED
package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

/** The peer of a window that the host draws for a client (the toolkit of the host gives it). */
interface LuxWindowPeer : WindowPeer
