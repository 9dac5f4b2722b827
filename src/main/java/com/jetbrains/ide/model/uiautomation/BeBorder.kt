package com.jetbrains.ide.model.uiautomation

/** The border drawn around a control. */
sealed class BeBorder
