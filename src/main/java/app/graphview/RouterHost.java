package app.graphview;

/**
 * Routes edges with the path calculator and bend handler of its current router configuration.
 */
public class RouterHost {
  private static final ConfigRegistry configRegistry = new ConfigRegistry();

  private RouterConfig config = configRegistry.getDefaultConfig();
  PathCalculator pathCalculator = config.pathCalculator;
  BendHandler bendHandler = config.bendHandler;

  public static ConfigRegistry getConfigRegistry() {
    return configRegistry;
  }

  static RouterConfig getConfig(RouterHost host) {
    return host.config;
  }

  static void setConfig(RouterHost host, RouterConfig config) {
    host.config = config;
  }

  /**
   * Takes the path calculator and bend handler of the current config.
   */
  public void resetRouter() {
    this.pathCalculator = config.pathCalculator;
    this.bendHandler = config.bendHandler;
  }
}
