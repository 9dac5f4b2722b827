package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction

/** Marks the UI opened while an intention action runs as opened by that action. */
data class IntentionActionFeelLuckyUiMarker(val actionClass: Class<out IntentionAction>, val text: String) {
  companion object {
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action.javaClass, action.text)
  }
}
