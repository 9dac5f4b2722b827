package app.graphview;

/**
 * A slot of a router configuration (see ConfigRegistry); the registry stores it under this class.
 */
public interface LayerHolder {
}
