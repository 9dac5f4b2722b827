// Stand-in for the host IDE's API (the IDE is not rebuilt): where an action runs: the project, the file and the caret offset.
package com.intellij.modcommand

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

data class ActionContext(val project: Project, val file: PsiFile, val offset: Int)
