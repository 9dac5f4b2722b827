/*
 * Graph listener that refreshes its watcher when an event of type 5 carries the watched view's own
 * graph as data; all other events are ignored.
 */
package app.graphview;

import app.graph.GraphEvent;
import app.graph.GraphListener;

class GraphEventHandler implements GraphListener {
  private final GraphWatcher owner;

  GraphEventHandler(GraphWatcher owner) {
    this.owner = owner;
  }

  public void onGraphEvent(GraphEvent graphEvent) {
    switch(graphEvent.getType()) {
    case 5:
      // Only matches if the event data is the very graph the watcher's view shows; type 5 events
      // about other graphs do nothing.
      if (graphEvent.getData().equals(
            GraphWatcher.getView(owner).getGraph()))
      {
        GraphWatcher.refresh(owner);
      }
      break;
    default:
      break;
    }
  }
}
