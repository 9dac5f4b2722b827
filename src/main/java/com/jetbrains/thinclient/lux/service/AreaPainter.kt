/*
 * Collects the on-screen regions of two kinds of controls into shapes and then paints them as
 * translucent overlays on `drawComponent`: `LuxFrontendPanel` instances, and components marked as
 * BeControls by a client property or by being a `BeControlsAccessibleJPanel`. `handleComponent` is
 * fed components one at a time; it adds or cuts rectangles from two shared `Area`s and an outline
 * path, and sends trees, tables and lists that sit outside any control through their cell
 * renderers. `paint` draws whatever has been gathered, so every `handleComponent` call must come
 * before it. Registry keys and the client property key come from `decryptString`, which decodes
 * companion tables once and caches the results.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * @param drawComponent the component on which we draw highlight.
 * All components coordinates are given in drawComponent coordinate space
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of BeControl regions in `drawComponent` coordinates, with nested `LuxFrontendPanel`
   * regions removed.
   */
  private val beControlShape = Area()
  /**
   * Union of `LuxFrontendPanel` regions, with BeControls and plain components inside them removed.
   */
  private val luxControlShape = Area()
  /**
   * Rectangles of `LuxFrontendPanel`s nested in BeControls; these are stroked in `paint`, not
   * filled.
   */
  private val beControlLine = GeneralPath()

  /**
   * `parents` starts with the component itself, so `skip(1)` finds the nearest ancestor of either
   * kind, or null when there is none; the `is` checks treat null as false. A later `add` re-covers
   * an earlier `subtract`, so ancestors must be handled before their descendants for the cut-outs
   * to stay.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    val parent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val component_beControl = isBeControl(component)
    val component_luxControl = isLuxControl(component)
    val parent_beControl = isBeControl(parent)
    val parent_luxControl = isLuxControl(parent)
    // The same-type checks must come first. Otherwise a BeControl inside a BeControl would fall
    // into the branch below and be added again.
    when {
      // draw rectangle for control only if there's no parent of the same type
      // we do that to ignore rendering components inside components
      component_beControl && parent_beControl -> return
      component_luxControl && parent_luxControl -> return
      component_beControl -> {
        //don't highlight all LuxFrontendPanel if some BeControl is inside
        val bounds = visibleBounds(component, drawComponent)
        beControlShape.add(Area(bounds))
        // if BeControl is inside LuxFrontendPanel we need to remove the LuxFrontendPanel highlighting
        if (parent_luxControl) {
          luxControlShape.subtract(Area(bounds))
        }
      }
      component_luxControl -> {
        val bounds = visibleBounds(component, drawComponent)
        luxControlShape.add(Area(bounds))
        // if LuxFrontendPanel is inside BeControl we outline it instead of filling it with BeControl highlighting
        if (parent_beControl) {
          // Passing `false` keeps each rectangle a separate subpath, so outlines are not joined by
          // connecting lines.
          beControlLine.append(bounds, false)
          beControlShape.subtract(Area(bounds))
        }
      }
      else -> {
        if (parent_luxControl) {
          // plain component inside LuxFrontendPanel: cut it out of both highlights
          val bounds = visibleBounds(component, drawComponent)
          luxControlShape.subtract(Area(bounds))
          beControlShape.subtract(Area(bounds))
        }
        else if (!parent_beControl) {
          handleRenderersIfNeeded(component)
        }
      }
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // The precise-highlighting flag is read from the registry on every call.
    val preciseHighlighting = Registry.get(decryptString(-375829023, -375827267, 38705869430832L.toInt())).asBoolean()
    when (component) {
      is JTree -> for (i in 0..<component.rowCount) {
        val path = component.getPathForRow(i)
        val node = path.lastPathComponent
        val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, node, false, false, true, i, false)
        // The renderer is not in the component hierarchy, so its bounds are set to the row
        // rectangle. `handleRenderer` later uses its x and y to offset into the tree's
        // coordinates.
        rendererComponent.bounds = component.getRowBounds(i)
        handleRenderer(component, rendererComponent, node, preciseHighlighting)
        if (!preciseHighlighting) break
      }
      is JTable -> for (row in 0..<component.rowCount) {
        for (column in 0..<component.columnCount) {
          val cellValue = component.getValueAt(row, column)
          val rendererComponent = component.getCellRenderer(row, column).getTableCellRendererComponent(component, cellValue, false, false, row, column)
          rendererComponent.bounds = component.getCellRect(row, column, false)
          handleRenderer(component, rendererComponent, cellValue, preciseHighlighting)
        }
        // For tables, every column of a row is handled before the break, so non-precise mode still
        // inspects all of row 0.
        if (!preciseHighlighting) break
      }
      is JList<*> -> for (index in 0..<component.model.size) {
        val element = component.model.getElementAt(index)
        // The list's element type is unknown, so the renderer is cast to accept any value.
        @Suppress("UNCHECKED_CAST")
        val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
        val rendererComponent = cellRenderer.getListCellRendererComponent(component, element, index, false, false)
        rendererComponent.bounds = component.getCellBounds(index, index)
        handleRenderer(component, rendererComponent, element, preciseHighlighting)
        if (!preciseHighlighting) break
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // The traversal is lazy and pre-order, and includes `rendererComponent` itself. It keeps only
    // visible components of either kind.
    val traverser = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }.filter { isLuxControl(it) || isBeControl(it) }
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Laying out the detached renderer gives its children real sizes and positions. Without
      // this, the rectangles converted below would be empty.
      UIUtil.layoutRecursively(rendererComponent)
      // A cell scrolled outside the component's visible rectangle contributes nothing.
      val rendererBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (rendererBounds.isEmpty) return
      traverser.forEach { luxOrBeControl ->
        val area = if (isBeControl(luxOrBeControl)) beControlShape else if (isLuxControl(luxOrBeControl)) luxControlShape else return@forEach
        // to use SwingUtilities.convertRectangle we need to have origin of rendererComponent in component coordinate system
        // rendererComponent is not added to component as it's pure CellRenderer, so its position is added manually
        val renderer_to_table = Rectangle(0, 0, rendererComponent.width, rendererComponent.height)
        // Converts the control's own bounds into renderer space, then clips them to the renderer's
        // size. For example, a child at (5,2) sized 100x10 in an 80x20 renderer gives (5,2,75,10).
        // For a renderer placed at y=40, the next lines shift this to (5,42,75,10) in component
        // space before converting to `drawComponent` space.
        val rectangle = SwingUtilities.convertRectangle(luxOrBeControl, SwingUtilities.getLocalBounds(luxOrBeControl), rendererComponent).intersection(renderer_to_table)
        if (rectangle.isEmpty) return@forEach
        rectangle.x += rendererComponent.x
        rectangle.y += rendererComponent.y
        area.add(Area(SwingUtilities.convertRectangle(component, rectangle, drawComponent)))
      }
    } else {
      // not precise or node is BeControl data: highlight the whole visible component
      val bounds = visibleBounds(component, drawComponent)
      // `first()` yields null when no control is found in the renderer. Both checks then fail, and
      // nothing is added unless the cell value itself is BeControl data.
      val luxOrBeControl = traverser.first()
      if (isBeControl(luxOrBeControl) || isBeControlData(nodeValue)) {
        // In this mode the whole visible component is filled, not just the matching cells.
        beControlShape.add(Area(bounds))
      } else if (isLuxControl(luxOrBeControl)) {
        luxControlShape.add(Area(bounds))
      }
    }
  }

  /**
   * @return visible bounds of [component] in [drawComponent] coordinates
   */
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle =
    SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)

  /**
   * Both colours come from pairs of registry values: a colour and an alpha. The `LuxFrontendPanel`
   * fill is drawn first, and BeControl areas were already cut out of it, so the two fills do not
   * stack.
   */
  fun paint() {
    val control = getColor(Registry.get(decryptString(1211796316, -1211812360, 82065151944320L.toInt())),
                           Registry.get(decryptString(1211796319, 1211814307, 82065151944320L.toInt())))
    val beControl = getColor(Registry.get(decryptString(1211796318, -1211797553, 82065151944320L.toInt())),
                             Registry.get(decryptString(1211796313, -1211799294, 82065151944320L.toInt())))
    if (!luxControlShape.isEmpty) {
      g.color = control
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beControl
      g.fill(beControlShape)
    }
    //outline LuxFrontendPanels that are inside BeControls
    g.color = UIUtil.toAlpha(beControl, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // A component counts as a BeControl either by carrying a non-null client property under the
    // decoded key or by its panel type.
    return component is JComponent && component.getClientProperty(decryptString(-1790637830, 1790616884, 85919030142242L.toInt())) != null ||
           component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?) = data is BeControl

  /**
   * A registry value that is not a colour falls back to `JBColor.MAGENTA`; the alpha comes from an
   * integer registry value.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color = UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())

  companion object {
    // Masks cycled by character position, index mod 7, while chunks are split out in `init`.
    private val CHUNK_MASKS = intArrayOf(42, 110, 37, 45, 97, 27, 24)

    // Table with 256 entries, indexed by the low byte of a stored string's first character, to get
    // the shift used in `decryptString`.
    private val SHIFTS = intArrayOf(
      148, 123, 124, 238, 242, 202, 92, 154, 57, 9,
      181, 126, 178, 75, 26, 113, 184, 30, 153, 221,
      180, 175, 122, 62, 20, 198, 112, 165, 128, 6,
      67, 40, 86, 222, 134, 46, 102, 81, 70, 225,
      114, 58, 231, 21, 255, 87, 195, 64, 106, 63,
      248, 139, 48, 118, 47, 249, 101, 224, 205, 182,
      173, 53, 230, 82, 34, 105, 69, 138, 23, 211,
      76, 90, 56, 160, 206, 44, 239, 108, 190, 140,
      145, 103, 199, 232, 84, 99, 3, 152, 240, 10,
      171, 176, 187, 141, 12, 120, 39, 215, 164, 228,
      66, 49, 196, 144, 236, 109, 54, 17, 142, 162,
      14, 132, 161, 42, 237, 172, 13, 150, 73, 1,
      130, 245, 24, 168, 127, 220, 243, 254, 55, 217,
      71, 137, 2, 244, 78, 226, 250, 201, 193, 33,
      203, 170, 98, 79, 29, 209, 151, 59, 167, 135,
      97, 96, 227, 91, 38, 28, 60, 94, 163, 147,
      166, 15, 80, 223, 77, 234, 183, 31, 146, 36,
      189, 191, 115, 177, 188, 83, 32, 61, 158, 100,
      52, 131, 117, 74, 11, 185, 246, 104, 129, 149,
      200, 72, 125, 157, 19, 85, 218, 18, 25, 35,
      174, 159, 207, 208, 89, 95, 68, 156, 50, 235,
      247, 51, 194, 8, 107, 251, 111, 241, 143, 186,
      116, 155, 197, 88, 179, 16, 4, 213, 216, 136,
      110, 37, 65, 119, 212, 252, 22, 121, 233, 133,
      7, 45, 93, 0, 5, 229, 169, 41, 214, 43,
      219, 204, 210, 253, 192, 27
    )

    // Chunk strings produced in `init`, addressed by slot.
    private val encryptedStrings: Array<String?>
    // Cache of decoded results with the same 15 slots, filled on first request.
    private val decryptedStrings: Array<String?>

    // strings are kept encoded in two blobs of length-prefixed chunks and decoded lazily on first use
    init {
      // Room for 15 chunks across both blobs together.
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk's length is fixed here. Each later length is read from the character just
      // before that chunk, and `position++` steps over it.
      var chunkLength = 13
      var position = -1
      var key = 104
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the blob key combined with the mask for its position.
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
        } else if (!lastBlob) {
          blob = ""
          blobLength = blob.length
          chunkLength = 17
          position = -1
          key = 45
          lastBlob = true
        } else {
          break
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of `index`, `key` and a constant XORed together. It must fall
      // in 0..14 for the arrays above.
      val slot = (index xor key xor 0x6dd5) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even and odd keys come from the low and second bytes of `seed xor key`, each reduced
        // by the shift and wrapped into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // `(k ushr 3) or (k shl 5)` masked to 8 bits rotates the key right by 3, and the
            // decoded character is then mixed in. So each output character steers the key for the
            // next character of the same parity. For example, k=0x10 becomes 0x02 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
