package com.jetbrains.ide.model.uiautomation

/** Whether a control is shown, and whether a hidden one keeps its place. */
enum class ControlVisibility { Visible, Hidden, Collapsed }
