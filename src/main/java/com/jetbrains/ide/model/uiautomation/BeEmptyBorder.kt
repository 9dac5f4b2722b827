package com.jetbrains.ide.model.uiautomation

/** No border at all, not even the default one of the control. */
class BeEmptyBorder : BeBorder()
