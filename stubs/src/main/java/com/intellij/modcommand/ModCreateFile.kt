// Stand-in for the host IDE's API (the IDE is not rebuilt): a file created.
package com.intellij.modcommand

class ModCreateFile : ModCommand
