package app.graphview;

import java.awt.dnd.DragSourceListener;

/**
 * Holds the item being dragged out of the view; its DragEndHandler clears it when the drag ends.
 */
class DragSupport {
  Object draggedItem;
  final DragSourceListener dragSourceListener = new DragEndHandler(this);

  static void setDraggedItem(DragSupport support, Object item) {
    support.draggedItem = item;
  }
}
