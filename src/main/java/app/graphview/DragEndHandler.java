/*
 * Clears the owner's dragged item once a drag ends, whether or not the drop succeeded.
 */
package app.graphview;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
  private final DragSupport owner;

  DragEndHandler(DragSupport owner) {
    this.owner = owner;
  }

  public void dragDropEnd(DragSourceDropEvent dsde) {
    DragSupport.setDraggedItem(owner, null);
  }
}
