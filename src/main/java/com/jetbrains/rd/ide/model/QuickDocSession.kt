package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/**
 * Protocol model of the quick documentation a client shows: the first element's documentation, and the documentation
 * of the element a link in it leads to.
 */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo?>()
}
