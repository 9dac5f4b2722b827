// Stand-in for the host IDE's API (the IDE is not rebuilt): commands applied one after another.
package com.intellij.modcommand

data class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}
