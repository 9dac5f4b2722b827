// Stand-in for the host IDE's API (the IDE is not rebuilt): references updated after a change.
package com.intellij.modcommand

class ModUpdateReferences : ModCommand
