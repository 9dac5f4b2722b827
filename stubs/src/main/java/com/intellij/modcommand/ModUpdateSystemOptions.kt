// Stand-in for the host IDE's API (the IDE is not rebuilt): options of the IDE changed.
package com.intellij.modcommand

class ModUpdateSystemOptions : ModCommand
