// Stand-in for the host IDE's API (the IDE is not rebuilt): new text of a file.
package com.intellij.modcommand

class ModUpdateFileText : ModCommand
