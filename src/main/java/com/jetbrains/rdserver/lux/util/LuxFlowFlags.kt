package com.jetbrains.rdserver.lux.util

import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter

// The check flag of LuxComponentAdapter decides the flow of the event helper and the flush-aware alarm: the plain flow
// runs while it is clear.

fun isFlowEnabled(): Boolean = LuxComponentAdapter.isCheckFlagClear()

fun isFlowBypassed(): Boolean = LuxComponentAdapter.getCheckFlag()

fun skipModeEnabled(): Boolean = LuxComponentAdapter.getCheckFlag()
