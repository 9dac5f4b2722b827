/*
 * Builds a project view pane binding from a pane model and a project, and checks that creating the
 * pane from that binding fails in a static initializer.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class ThinClientProjectViewPaneTest {
  @Test
  fun `the client's project view pane stops at its hidden string table`() {
    val model = ProjectViewPaneModel("ProjectPane", 0, "Project", null, "ProjectViewPopupMenu", true)
    val binding = ThinClientProjectViewPaneBinding(Project("demo", null), model)
    assertThrows(ExceptionInInitializerError::class.java) { ThinClientProjectViewPane(binding) }
  }
}
