/*
 * Groups one object per router slot under one name. Every field except the final name is
 * package-visible, mutable and null until assigned, so any slot may still be unset when read.
 */
package app.graphview;

/**
 * The objects of one named router configuration; see ConfigRegistry.
 */
final class RouterConfig {
  /**
   * Fixed at construction, unlike the slots.
   */
  final String name;
  PathCalculatorHolder pathCalculatorHolder;
  BendHandlerHolder bendHandlerHolder;
  NodeHolder nodeHolder;
  EdgeHolder edgeHolder;
  GridHolder gridHolder;
  PathCalculator pathCalculator;
  ObstacleHandler obstacleHandler;
  SegmentHitTest segmentHitTest;
  WeightHolder weightHolder;
  ConstraintHolder constraintHolder;
  BendHandler bendHandler;
  LayerHolder layerHolder;
  PortHolder portHolder;
  RouteHolder routeHolder;
  RouteFinder routeFinder;
  RouteResult routeResult;

  RouterConfig(String name) {
    this.name = name;
  }
}
