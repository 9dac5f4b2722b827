package com.jetbrains.codeWithMe.model

/** Protocol model: the settings page shows nothing. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()
