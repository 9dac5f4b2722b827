package app.geom;

import java.awt.geom.Rectangle2D;

public final class GeomUtil {

  private GeomUtil() {
  }

  /**
   * Stores the union of r1 and r2 in dest, which may be r1 or r2. A rectangle with negative width
   * or height is empty and adds nothing; the union of two empty rectangles is empty.
   */
  public static void union(Rectangle2D r1, Rectangle2D r2, Rectangle2D dest) {
    boolean empty1 = r1.getWidth() < 0 || r1.getHeight() < 0;
    boolean empty2 = r2.getWidth() < 0 || r2.getHeight() < 0;
    if (empty1 && empty2) {
      dest.setFrame(0, 0, -1, -1);
    } else if (empty1) {
      dest.setFrame(r2);
    } else if (empty2) {
      dest.setFrame(r1);
    } else {
      double x1 = Math.min(r1.getMinX(), r2.getMinX());
      double y1 = Math.min(r1.getMinY(), r2.getMinY());
      double x2 = Math.max(r1.getMaxX(), r2.getMaxX());
      double y2 = Math.max(r1.getMaxY(), r2.getMaxY());
      dest.setFrame(x1, y1, x2 - x1, y2 - y1);
    }
  }
}
