// Stand-in for the host IDE's API (the IDE is not rebuilt): a file deleted.
package com.intellij.modcommand

class ModDeleteFile : ModCommand
