/*
 * Checks how Po creates a node from a context that supplies the graph, a D of creation properties,
 * and a stack of entries. Folder and group flags are expected to go to the hierarchy registry, and
 * the stack decides between the top level and a local root. A node without flags is expected to
 * come from the graph itself and then be moved to the local root. The registry logs each call as
 * text, so the order of calls can be asserted at the end.
 */
package P.P.P.m

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class NodeCreatorTest {
  private class Node(val name: String) : P.o.i
  private class Edge : P.o.R
  private class Realizer : P.x.ma

  private class Graph : P.x.gI {
    val realizers = mutableMapOf<P.o.i, P.x.ma>()
    override fun P(): P.o.i = Node("plain")
    override fun P(source: P.o.i, target: P.o.i): P.o.R = Edge()
    override fun P(node: P.o.i, realizer: P.x.ma) { realizers[node] = realizer }
    override fun P_50(edge: P.o.R): P.x.m4? = null
    override fun P(edge: P.o.R, realizer: P.x.m4) {}
  }

  /**
   * Names each created node after its parent and appends every call, moves included, to calls in
   * order.
   */
  private class Registry(graph: P.o.A) : P.x.M.f(graph) {
    val calls = mutableListOf<String>()
    override fun x(graph: P.o.A): P.o.i = Node("folder at top").also { calls += "folder at top" }
    override fun x(parent: P.o.i): P.o.i = Node("folder in ${(parent as Node).name}").also { calls += it.name }
    override fun m(graph: P.o.A): P.o.i = Node("group at top").also { calls += "group at top" }
    override fun O(parent: P.o.i): P.o.i = Node("group in ${(parent as Node).name}").also { calls += it.name }
    override fun P_20(node: P.o.i, parent: P.o.i) { calls += "move ${(node as Node).name} to ${(parent as Node).name}" }
    override fun P(source: P.o.i, target: P.o.i): P.o.R = Edge()
  }

  /**
   * The context hands out the graph, returns the properties only when D is asked for, and returns
   * the given stack from P_4.
   */
  private fun context(graph: P.o.A, properties: P.P.P.x.D, stack: List<Any>) = object : P.P.P.x.g {
    override fun P(): P.o.A = graph
    override fun P(type: Class<*>?): Any? = if (type == P.P.P.x.D::class.java) properties else null
    override fun P_4(): Collection<*> = stack
  }

  @Test
  fun `nodes are made by the hierarchy registry inside the local root, plain ones are moved there`() {
    val graph = Graph()
    val registry = Registry(graph)
    val root = Node("root")
    val realizer = Realizer()
    val folder = P.P.P.x.D().apply {
      put("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE", true)
      put("y.io.graphml.input.CreationPropertyKeys.REALIZER", realizer)
    }
    // Stack ["graph", root, "node"] has a local root, so the folder is expected to be created
    // through x(parent) as "folder in root", with the realizer from the properties attached to it.
    val created = Po().P(context(graph, folder, listOf("graph", root, "node")))
    assertEquals("folder in root", (created as Node).name)
    assertSame(realizer, graph.realizers[created])

    // With only two entries there is no local root: the group goes to the top level.
    val group = P.P.P.x.D().apply { put("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE", true) }
    // With the stack ["graph", root], the group is expected to come from m(graph) instead of
    // O(parent).
    assertEquals("group at top", (Po().P(context(graph, group, listOf("graph", root))) as Node).name)

    // Without flags, the node comes from graph.P() as "plain", and it is then moved to root
    // through P_20.
    val plain = Po().P(context(graph, P.P.P.x.D(), listOf("graph", root, "node")))
    assertEquals("plain", (plain as Node).name)
    assertEquals(listOf("folder in root", "group at top", "move plain to root"), registry.calls)
  }
}
