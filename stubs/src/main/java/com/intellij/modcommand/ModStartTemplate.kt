// Stand-in for the host IDE's API (the IDE is not rebuilt): a template started.
package com.intellij.modcommand

class ModStartTemplate : ModCommand
