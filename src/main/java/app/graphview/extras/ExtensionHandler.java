package app.graphview.extras;

/**
 * The extension slot of a realizer configuration (see RealizerConfigRegistry).
 */
public interface ExtensionHandler {
}
