// Stand-in for the host IDE's API (the IDE is not rebuilt): an editor of a file, shown in a tab.
package com.intellij.openapi.fileEditor

interface FileEditor
