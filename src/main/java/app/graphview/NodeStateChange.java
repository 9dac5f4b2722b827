/*
 * Undoable change to the realizers of a set of nodes and edges. The constructor walks both cursors
 * and stores a copy of each current realizer in oldStates. undo saves the realizers in place into
 * newStates and puts the saved copies back. redo puts the newStates realizers back again. With
 * applyLayout, the realizer being installed first takes over the current layout or path, so the
 * geometry stays put and only the other realizer state switches.
 */
package app.graphview;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

class NodeStateChange extends AbstractCommand {
  /**
   * Keys are Node or Edge objects; values are realizer copies taken at construction time.
   */
  Hashtable oldStates;
  /**
   * Stays null until the first undo fills it, so redo has to follow an undo.
   */
  Hashtable newStates;
  ViewGraph graph;
  private boolean applyLayout;

  NodeStateChange(
    ViewGraph graph,
    NodeCursor nc,
    EdgeCursor ec,
    boolean applyLayout)
  {
    final boolean flag =
      NodeRealizer.flag;
    this.applyLayout = applyLayout;
    this.graph = graph;
    // A null cursor counts as empty. The cursors are advanced to their end here, so callers must
    // not expect to reuse their position.
    final int nodeCount = nc == null ? 0 : nc.size();
    final int edgeCount = ec == null ? 0 : ec.size();
    // Sized at twice the entry count so the Hashtable has room without rehashing.
    Map localOldStates =
      new Hashtable(2*(nodeCount + edgeCount));
    while(nc != null && nc.valid()) {
      localOldStates.put(
        nc.node(),
        this.graph.getNodeRealizer(nc.node()).createCopy());
      nc.next();
      if (flag) {
        break;
      }
    }
    while(!flag && ec != null && ec.valid()) {
      localOldStates.put(
        ec.edge(),
        this.graph.getEdgeRealizer(ec.edge()).createCopy());
      ec.next();
    }
    oldStates = (Hashtable) localOldStates;
  }

  public void undo() {
    final boolean flag =
      NodeRealizer.flag;
    // Created once and then reused. Each later undo overwrites its entries with whatever realizers
    // are installed at that time.
    if (newStates == null) {
      newStates = new Hashtable(oldStates.size());
    }
    Enumeration keys =
      oldStates.keys();
    Object obj;
    while(keys.hasMoreElements()) {
      obj = keys.nextElement();
      if (obj instanceof Node) {
        final NodeRealizer ts =
          graph.getNodeRealizer((Node) obj);
        newStates.put(obj, ts);
        final NodeRealizer ots =
          (NodeRealizer) oldStates.get(obj);
        // The old realizer takes the node's current layout, so undo brings back the appearance
        // without moving the node.
        if (applyLayout) {
          ots.setLayout(ts.getLayout());
        }
        graph.setNodeRealizer((Node) obj, ots);
        if (flag) {
          continue;
        }
      }
      if (obj instanceof Edge) {
        final EdgeRealizer ser =
          graph.getEdgeRealizer((Edge) obj);
        newStates.put(obj, ser);
        final EdgeRealizer oer =
          (EdgeRealizer) oldStates.get(obj);
        // Same for edges: the current bend path is kept, and only the other edge state is
        // restored.
        if (applyLayout) {
          oer.setPath(ser.getPath());
        }
        graph.setEdgeRealizer((Edge) obj, oer);
        if (flag) {
          return;
        }
        if (flag) {
          continue;
        }
      }
    }
  }

  /**
   * Mirror of undo over newStates. The realizer that undo removed is put back, again keeping the
   * current layout or path when applyLayout is set.
   */
  public void redo() {
    final boolean flag =
      NodeRealizer.flag;
    Enumeration keys =
      newStates.keys();
    Object obj;
    while(keys.hasMoreElements()) {
      obj = keys.nextElement();
      if (obj instanceof Node) {
        final NodeRealizer ts =
          graph.getNodeRealizer((Node) obj);
        final NodeRealizer nts =
          (NodeRealizer) newStates.get(obj);
        if (applyLayout) {
          nts.setLayout(ts.getLayout());
        }
        this.graph.setNodeRealizer((Node) obj, nts);
        if (flag) {
          continue;
        }
      }
      if (obj instanceof Edge) {
        final EdgeRealizer ser =
          graph.getEdgeRealizer((Edge) obj);
        final EdgeRealizer ner =
          (EdgeRealizer) newStates.get(obj);
        if (applyLayout) {
          ner.setPath(ser.getPath());
        }
        graph.setEdgeRealizer((Edge) obj, ner);
        if (flag) {
          return;
        }
        if (flag) {
          continue;
        }
      }
    }
  }
}
