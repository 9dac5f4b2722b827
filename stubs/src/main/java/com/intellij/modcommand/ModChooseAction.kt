// Stand-in for the host IDE's API (the IDE is not rebuilt): a choice between actions.
package com.intellij.modcommand

class ModChooseAction : ModCommand
