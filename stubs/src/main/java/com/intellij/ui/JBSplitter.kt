// Stand-in for the host IDE's API (the IDE is not rebuilt): a panel split in two.
package com.intellij.ui

import javax.swing.JPanel

open class JBSplitter : JPanel()
