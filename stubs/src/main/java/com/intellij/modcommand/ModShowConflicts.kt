// Stand-in for the host IDE's API (the IDE is not rebuilt): conflicts shown before going on.
package com.intellij.modcommand

class ModShowConflicts : ModCommand
