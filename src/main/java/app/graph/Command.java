package app.graph;

/**
 * An undoable change of a graph: execute performs it, undo reverts it and redo performs it again.
 */
public interface Command {

  void execute();

  void undo();

  void redo();
}
