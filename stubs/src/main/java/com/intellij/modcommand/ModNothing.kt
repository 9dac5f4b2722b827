// Stand-in for the host IDE's API (the IDE is not rebuilt): the command that does nothing.
package com.intellij.modcommand

data object ModNothing : ModCommand
