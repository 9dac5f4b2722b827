package app.graphview;

/**
 * One segment of an edge's path, as handed to a {@link SegmentHitTest}.
 */
public final class PathSegment {
}
