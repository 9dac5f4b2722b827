/*
 * Starts with a black line, an orange highlight, a width-1 stroke, source arrow "none" and target
 * arrow "standard". Only the path is cloned on the way in and out; colours and stroke are handed
 * out as the stored objects.
 */
package app.graphview;

import app.graph.Edge;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * The visual state of one edge of a ViewGraph: its path, line style, arrows, colors and selection.
 */
public class EdgeRealizer {
  /**
   * Package-visible link to the edge; createCopy leaves it null on the copy.
   */
  Edge edge;
  private GeneralPath path = new GeneralPath();
  private boolean selected;
  private Color lineColor = Color.BLACK;
  private Color highlightColor = Color.ORANGE;
  private Stroke lineType = new BasicStroke(1);
  private String sourceArrow = "none";
  private String targetArrow = "standard";

  /**
   * Returns a copy of the path.
   */
  public GeneralPath getPath() {
    // Cloning keeps callers' changes to the returned path from reaching the stored path.
    return (GeneralPath) path.clone();
  }

  public void setPath(GeneralPath path) {
    // Storing a clone lets the caller keep changing its own path object without affecting this
    // realizer.
    this.path = (GeneralPath) path.clone();
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color lineColor) {
    this.lineColor = lineColor;
  }

  public Color getHighlightColor() {
    return highlightColor;
  }

  public void setHighlightColor(Color highlightColor) {
    this.highlightColor = highlightColor;
  }

  public Stroke getLineType() {
    return lineType;
  }

  public void setLineType(Stroke lineType) {
    this.lineType = lineType;
  }

  public String getSourceArrow() {
    return sourceArrow;
  }

  public void setSourceArrow(String sourceArrow) {
    this.sourceArrow = sourceArrow;
  }

  public String getTargetArrow() {
    return targetArrow;
  }

  public void setTargetArrow(String targetArrow) {
    this.targetArrow = targetArrow;
  }

  /**
   * A copy with the same path, style and selection that belongs to no edge yet.
   */
  public EdgeRealizer createCopy() {
    EdgeRealizer copy = new EdgeRealizer();
    // getPath already clones, so the copy's path is independent; the colours and stroke below are
    // the same objects, not duplicates.
    copy.path = getPath();
    copy.selected = selected;
    copy.lineColor = lineColor;
    copy.highlightColor = highlightColor;
    copy.lineType = lineType;
    copy.sourceArrow = sourceArrow;
    copy.targetArrow = targetArrow;
    return copy;
  }
}
