package com.jetbrains.rdserver.daemon

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Holds back sending markup while any suppression is in force; each suppression ends with its lifetime. */
class MarkupSuppressor {
  private val reasons = CopyOnWriteArrayList<String>()

  val isSuppressed: Boolean get() = reasons.isNotEmpty()

  fun suppress(lifetime: Lifetime, reason: String) {
    if (!lifetime.isAlive) return
    reasons.add(reason)
    lifetime.onTermination { reasons.remove(reason) }
  }
}
