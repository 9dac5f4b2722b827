package com.jetbrains.codeWithMe.model

/** Protocol model: what a settings page shows. */
abstract class ConfigurableComponentContent
