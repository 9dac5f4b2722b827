package app.graphview;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Decides whether a segment of an edge's path hits a curve path and its bounds, given a
 * multi-select flag.
 */
public interface SegmentHitTest {

  public boolean intersectsPath(
    EdgeRealizer er,
    PathSegment s,
    GeneralPath curvePath,
    Rectangle2D curveBounds2D,
    boolean multiSelect);
}
