package app.graphview;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something drawn over the view; getBounds covers everything paint draws.
 */
interface Drawable {

  void paint(Graphics2D g2D);

  Rectangle getBounds();
}
