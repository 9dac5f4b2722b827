/*
 * Holds one object per realizer slot for one named configuration. Apart from the final name, every
 * field is package-visible, not final and null until something assigns it, so a reader must allow
 * for an unset slot.
 */
package app.graphview;

import app.graphview.extras.ExtensionHandler;

/**
 * The objects of one named realizer configuration; see RealizerConfigRegistry.
 */
final class RealizerConfig {
  /**
   * Set once by the constructor; the other fields can change later.
   */
  final String name;
  NodePainter painter;
  ContainsTest containsTest;
  IntersectionTest intersectionTest;
  HotSpotPainter hotSpotPainter;
  HotSpotHitTest hotSpotHitTest;
  BoundsChangeHandler boundsChangeHandler;
  LayerHandler layerHandler;
  UserDataHandler userDataHandler;
  SizeConstraintProvider sizeConstraintProvider;
  EditorProvider editorProvider;
  PortCandidateProvider portCandidateProvider;
  ExtensionHandler extensionHandler;
  LabelHandler labelHandler;
  RealizerInitializer initializer;
  ShapeProvider shapeProvider;
  TooltipProvider tooltipProvider;
  StateSerializer serializer;

  RealizerConfig(String name) {
    this.name = name;
  }
}
