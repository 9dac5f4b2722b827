// Stand-in for the host IDE's API (the IDE is not rebuilt): a rename started.
package com.intellij.modcommand

class ModStartRename : ModCommand
