/*
 * Gives every command an empty execute, so edits only supply undo and redo.
 */
package app.graphview;

import app.graph.Command;

abstract class AbstractCommand implements Command {

  public void execute() {
  }

}
