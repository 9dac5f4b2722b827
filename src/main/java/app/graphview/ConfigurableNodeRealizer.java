package app.graphview;

/**
 * A node realizer whose painting and behaviour come from a named configuration of the
 * RealizerConfigRegistry.
 */
public class ConfigurableNodeRealizer extends NodeRealizer {
  private static final RealizerConfigRegistry factory = new RealizerConfigRegistry();

  RealizerConfig config = factory.getDefaultConfig();

  public static RealizerConfigRegistry getFactory() {
    return factory;
  }

  /**
   * The copy shares this realizer's configuration.
   */
  public NodeRealizer createCopy() {
    ConfigurableNodeRealizer copy = new ConfigurableNodeRealizer();
    copy.setLayout(getLayout());
    copy.config = config;
    return copy;
  }

  /**
   * Called after a new configuration was applied; this realizer keeps no state derived from it.
   */
  void configurationChanged() {
  }
}
