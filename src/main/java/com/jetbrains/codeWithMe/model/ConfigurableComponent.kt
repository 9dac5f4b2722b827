package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** Protocol model: a place on the client where a settings page shows its [content]. */
class ConfigurableComponent {
  val content = Property<ConfigurableComponentContent?>(null)
}
