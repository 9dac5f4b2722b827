// Stand-in for the host IDE's API (the IDE is not rebuilt): ranges highlighted.
package com.intellij.modcommand

class ModHighlight : ModCommand
