/*
 * Copies an edge realizer's line color, line type, both arrows and highlight color onto another
 * realizer. reset only deselects the target.
 */
package app.graphview;

final class NodeStateCopy implements RealizerUpdate {
  private final EdgeRealizer target;
  private final EdgeRealizer source;

  public NodeStateCopy(EdgeRealizer target, EdgeRealizer source) {
    this.target = target;
    this.source = source;
  }

  public void reset() {
    target.setSelected(false);
  }

  public void apply() {
    target.setLineColor(source.getLineColor());
    target.setSourceArrow(source.getSourceArrow());
    target.setLineType(source.getLineType());
    target.setTargetArrow(source.getTargetArrow());
    target.setHighlightColor(source.getHighlightColor());
  }
}
