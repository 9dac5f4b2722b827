package P.x;

/**
 * A port graphics value: P(name) picks its configuration (IllegalArgumentException for an unknown
 * one), P(selected) sets its selection.
 */
public interface gU {
  void P(String configuration);

  void P(boolean selected);
}
