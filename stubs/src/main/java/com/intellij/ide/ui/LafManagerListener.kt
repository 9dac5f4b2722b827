// Stand-in for the host IDE's API (the IDE is not rebuilt): told when the look and feel changes.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface LafManagerListener {
  fun lookAndFeelChanged(source: Any?)

  companion object {
    @JvmField val TOPIC: Topic<LafManagerListener> = Topic("look and feel changes", LafManagerListener::class.java)
  }
}
