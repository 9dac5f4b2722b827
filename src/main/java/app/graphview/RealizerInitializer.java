package app.graphview;

/**
 * A slot of a realizer configuration: prepares a realizer when the configuration is applied to it.
 */
public interface RealizerInitializer {

  void initialize(ConfigurableNodeRealizer realizer);
}
