package app.graphview;

/**
 * A change of a realizer that can be applied and reset.
 */
interface RealizerUpdate {

  void reset();

  void apply();
}
