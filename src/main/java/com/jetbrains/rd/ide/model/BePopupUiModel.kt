package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap

/** The popups a client shows for the host: balloons by id. */
class BePopupUiModel {
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
}
