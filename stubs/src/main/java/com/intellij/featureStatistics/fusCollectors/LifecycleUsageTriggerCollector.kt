// Stand-in for the host IDE's API (the IDE is not rebuilt): usage statistics of the IDE's life cycle; it only logs.
package com.intellij.featureStatistics.fusCollectors

import com.intellij.openapi.diagnostic.Logger

object LifecycleUsageTriggerCollector {
  private val LOG = Logger.getInstance(LifecycleUsageTriggerCollector::class.java)

  fun onIdeStart() = LOG.info("IDE started")
}
