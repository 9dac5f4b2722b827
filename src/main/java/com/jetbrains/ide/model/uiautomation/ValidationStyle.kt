package com.jetbrains.ide.model.uiautomation

/** How a control shows a failed validation. */
enum class ValidationStyle { Border, InnerBorder }
