// Stand-in for the host IDE's API (the IDE is not rebuilt): PSI look-ups for editors.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiFile

object PsiUtilBase {
  /** The file the editor shows (kept in the editor's user data), when it belongs to [project]. */
  @JvmField val PSI_FILE: Key<PsiFile> = Key.create("editor.psi.file")

  @JvmStatic
  fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? = editor.getUserData(PSI_FILE)?.takeIf { it.project == project }
}
