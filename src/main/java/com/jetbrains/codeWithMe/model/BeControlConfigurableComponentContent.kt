package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl

/** Protocol model: the settings page shows [control]. */
class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()
