package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The frontend's panel that shows a component the backend paints (a lux component). */
open class LuxFrontendPanel : JPanel()
