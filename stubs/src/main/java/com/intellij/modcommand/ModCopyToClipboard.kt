// Stand-in for the host IDE's API (the IDE is not rebuilt): text copied to the clipboard.
package com.intellij.modcommand

class ModCopyToClipboard : ModCommand
