/*
 * Exercises the undoable edits on a ViewGraph whose two nodes a and b are built fresh for each
 * test, because JUnit creates a new instance per test method. Each test first brings the graph
 * into the after state itself, then builds the edit, and checks undo and redo through the
 * element's graph reference, the edge endpoints, or realizer values. The realizer tests also check
 * which realizer object ends up installed, not only its values.
 */
package app.graphview

import java.awt.geom.Rectangle2D
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame

class GraphEditsTest {
  private val graph = ViewGraph()
  private val a = graph.createNode()
  private val b = graph.createNode()

  @Test
  fun `created edge is removed by undo and the same edge comes back on redo`() {
    val edge = graph.createEdge(a, b)
    val edit = EdgeCreationEdit(graph, edge)
    // Undo detaches the edge: its graph becomes null and the edge count drops to 0.
    edit.undo()
    assertNull(edge.graph)
    assertEquals(0, graph.edges().size())
    // Redo puts back the very same edge object, and edges().edge() yields it as the only edge.
    edit.redo()
    assertSame(graph, edge.graph)
    assertSame(edge, graph.edges().edge())
  }

  @Test
  fun `deleted edge comes back on undo and goes again on redo`() {
    val edge = graph.createEdge(a, b)
    // The deletion happens before the edit is built, so the edit only records it.
    graph.removeEdge(edge)
    val edit = EdgeDeletionEdit(graph, edge)
    edit.undo()
    assertSame(graph, edge.graph)
    edit.redo()
    assertNull(edge.graph)
  }

  @Test
  fun `removed node comes back on undo and goes again with its edges on redo`() {
    val edge = graph.createEdge(a, b)
    // Removing b also takes the edge a→b with it.
    graph.removeNode(b)
    val edit = NodeRemovalEdit(graph, b)
    edit.undo()
    assertSame(graph, b.graph)
    // Undo brings back only the node, so the edge is put back by hand to check that redo removes
    // it again together with b.
    graph.reInsertEdge(edge)
    edit.redo()
    assertNull(b.graph)
    assertNull(edge.graph)
  }

  @Test
  fun `toggled edge is reversed by undo and reversed back by redo`() {
    val edge = graph.createEdge(a, b)
    // The edge is reversed to b→a before the edit is made, so undo has to turn it back to a→b.
    graph.reverseEdge(edge)
    val edit = EdgeToggleEdit(graph, edge)
    edit.undo()
    assertSame(a, edge.source())
    assertSame(b, edge.target())
    edit.redo()
    assertSame(b, edge.source())
  }

  @Test
  fun `node state change restores the old realizers on undo and the new ones on redo`() {
    val edge = graph.createEdge(a, b)
    graph.getNodeRealizer(a).setLayout(Rectangle2D.Double(0.0, 0.0, 10.0, 10.0))
    graph.getEdgeRealizer(edge).lineColor = java.awt.Color.RED
    // Snapshot with applyLayout false. After it, x moves from 0 to 50 and the colour goes from RED
    // to BLUE. Undo is expected to restore 0 and RED on a realizer bound to node a, and redo to
    // restore 50 and BLUE.
    val change = NodeStateChange(graph, graph.nodes(), graph.edges(), false)
    graph.getNodeRealizer(a).setLayout(Rectangle2D.Double(50.0, 0.0, 10.0, 10.0))
    graph.getEdgeRealizer(edge).lineColor = java.awt.Color.BLUE
    change.undo()
    assertEquals(0.0, graph.getNodeRealizer(a).x)
    assertEquals(java.awt.Color.RED, graph.getEdgeRealizer(edge).lineColor)
    assertSame(a, graph.getNodeRealizer(a).node)
    change.redo()
    assertEquals(50.0, graph.getNodeRealizer(a).x)
    assertEquals(java.awt.Color.BLUE, graph.getEdgeRealizer(edge).lineColor)
  }

  @Test
  fun `node state change with applyLayout keeps the current position`() {
    // A null edge cursor with applyLayout true: undo installs a different realizer object but
    // keeps the current x of 50.
    val change = NodeStateChange(graph, graph.nodes(), null, true)
    graph.getNodeRealizer(a).setLayout(Rectangle2D.Double(50.0, 0.0, 10.0, 10.0))
    val current = graph.getNodeRealizer(a)
    change.undo()
    assert(graph.getNodeRealizer(a) !== current)
    assertEquals(50.0, graph.getNodeRealizer(a).x)
  }

  @Test
  fun `swap state edit installs the before state on undo and the after state on redo`() {
    val before = graph.getNodeRealizer(a)
    before.setLayout(Rectangle2D.Double(1.0, 0.0, 10.0, 10.0))
    // after is a copy of before moved to x 9 and installed on a. With the flag true, undo is
    // expected to reinstall before itself carrying the x of 9.
    val after = before.createCopy()
    after.setLayout(Rectangle2D.Double(9.0, 0.0, 10.0, 10.0))
    graph.setNodeRealizer(a, after)
    val edit = SwapStateEdit(before, after, true)
    edit.undo()
    assertSame(before, graph.getNodeRealizer(a))
    assertEquals(9.0, before.x)
    edit.redo()
    assertSame(after, graph.getNodeRealizer(a))
  }

  @Test
  fun `state copy takes the source style and flag setter selects and clears`() {
    val source = EdgeRealizer().apply {
      lineColor = java.awt.Color.GREEN
      sourceArrow = "diamond"
      targetArrow = "none"
      highlightColor = java.awt.Color.PINK
    }
    val target = EdgeRealizer()
    // The copy is expected to take the line colour, both arrows and the highlight colour from
    // source.
    NodeStateCopy(target, source).apply()
    assertEquals(java.awt.Color.GREEN, target.lineColor)
    assertEquals("diamond", target.sourceArrow)
    assertEquals("none", target.targetArrow)
    assertEquals(java.awt.Color.PINK, target.highlightColor)
    // A FlagSetter built with true selects the realizer on apply and clears the selection on
    // reset.
    val flag = FlagSetter(target, true)
    flag.apply()
    assert(target.isSelected)
    flag.reset()
    assert(!target.isSelected)
  }
}
