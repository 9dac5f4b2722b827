// Stand-in for the host IDE's API (the IDE is not rebuilt): a link opened.
package com.intellij.modcommand

class ModOpenUrl : ModCommand
