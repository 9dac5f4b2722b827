package com.jetbrains.rdserver.ui.converters

/** Where a converted control is shown; some conversions depend on it. */
enum class BeConversionContext { DEFAULT, LUX, POPUP, SCROLL_PANE, TREE_GRID }
