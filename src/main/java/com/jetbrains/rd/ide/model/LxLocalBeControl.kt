package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

/** A part of a window that the client draws from a control of the UI model. */
class LxLocalBeControl(val control: BeControl) : LxLocalComponent()
