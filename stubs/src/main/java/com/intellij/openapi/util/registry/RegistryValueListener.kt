// Stand-in for the host IDE's API (the IDE is not rebuilt): told when a registry value changes.
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
