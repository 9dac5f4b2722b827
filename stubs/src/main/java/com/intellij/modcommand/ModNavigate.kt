// Stand-in for the host IDE's API (the IDE is not rebuilt): the caret moved to an offset.
package com.intellij.modcommand

class ModNavigate : ModCommand
