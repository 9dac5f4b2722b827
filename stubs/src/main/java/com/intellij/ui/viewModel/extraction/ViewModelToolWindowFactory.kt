// Stand-in for the host IDE's API (the IDE is not rebuilt): a tool window factory that builds a view model.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.wm.ToolWindowFactory

interface ViewModelToolWindowFactory : ToolWindowFactory
