// Stand-in for the host IDE's API (the IDE is not rebuilt): options edited in a dialog.
package com.intellij.modcommand

class ModEditOptions : ModCommand
