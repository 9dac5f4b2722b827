package app.graphview;

import java.awt.geom.Rectangle2D;

/**
 * Keeps the bounding box of its view's graph; its GraphEventHandler refreshes it.
 */
class GraphWatcher {
  private final GraphView view;
  final GraphEventHandler listener = new GraphEventHandler(this);
  Rectangle2D bounds;

  GraphWatcher(GraphView view) {
    this.view = view;
    this.bounds = view.getGraph().getBoundingBox();
  }

  static GraphView getView(GraphWatcher watcher) {
    return watcher.view;
  }

  static void refresh(GraphWatcher watcher) {
    watcher.bounds = watcher.view.getGraph().getBoundingBox();
  }
}
