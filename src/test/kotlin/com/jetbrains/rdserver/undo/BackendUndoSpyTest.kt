/*
 * Checks that a command run on a project reaches the BackendUndoSpy registered as that project's
 * UndoSpy service, and that it fails with a LinkageError.
 */
package com.jetbrains.rdserver.undo

import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class BackendUndoSpyTest {
  @Test
  fun `a command reaches the registered undo spy, which stops at its hidden strings`() {
    val project = Project("undo", null)
    project.registerService(UndoSpy::class.java.name, BackendUndoSpy::class.java.name)
    var ran = false

    assertThrows(LinkageError::class.java) {
      CommandProcessor.getInstance().executeCommand(project, { ran = true }, "Typing", null)
    }
    // The failure comes before the command's runnable, so the flag stays false.
    assertFalse(ran)
  }
}
