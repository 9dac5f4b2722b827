/*
 * Selection change for one edge realizer: apply sets the stored flag, while reset always
 * deselects, whatever the flag was.
 */
package app.graphview;

final class FlagSetter implements RealizerUpdate {
  private final EdgeRealizer realizer;
  private final boolean flag;

  FlagSetter(EdgeRealizer realizer, boolean flag) {
    this.realizer = realizer;
    this.flag = flag;
  }

  public void reset() {
    this.realizer.setSelected(false);
  }

  public void apply() {
    this.realizer.setSelected(flag);
  }
}
