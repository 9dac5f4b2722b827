// Stand-in for the host IDE's API (the IDE is not rebuilt): a file moved.
package com.intellij.modcommand

class ModMoveFile : ModCommand
