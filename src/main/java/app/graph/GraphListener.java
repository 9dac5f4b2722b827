/*
 * Receives graph events, one call of onGraphEvent per event.
 */
package app.graph;

public interface GraphListener {

  void onGraphEvent(GraphEvent graphEvent);
}
