/*
 * Undoable swap of a node's realizer between a before and an after state. The node and its graph
 * are read from the realizer being swapped out, so both realizers must refer to the same node in a
 * ViewGraph. With copyPosition, the realizer being installed first takes the current layout, so
 * the node keeps its place and only the other state changes.
 */
package app.graphview;

import app.graph.Node;

class SwapStateEdit extends AbstractCommand {
  NodeRealizer beforeState;
  NodeRealizer afterState;
  private boolean copyPosition;

  SwapStateEdit(
    NodeRealizer beforeState,
    NodeRealizer afterState,
    boolean copyPosition)
  {
    this.copyPosition = copyPosition;
    this.beforeState = beforeState;
    this.afterState = afterState;
  }

  public void undo() {
    // The graph is taken from the node each time rather than stored, so the edit follows the node
    // into whatever ViewGraph holds it.
    Node n =
      afterState.getNode();
    ViewGraph g =
      (ViewGraph) n.getGraph();
    if (copyPosition) {
      beforeState.setLayout(afterState.getLayout());
    }
    g.setNodeRealizer(n, beforeState);
  }

  public void redo() {
    Node n =
      beforeState.getNode();
    ViewGraph g =
      (ViewGraph) n.getGraph();
    if (copyPosition) {
      afterState.setLayout(beforeState.getLayout());
    }
    g.setNodeRealizer(n, afterState);
  }
}
