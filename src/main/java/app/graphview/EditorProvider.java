package app.graphview;

/**
 * A slot of a realizer configuration (see RealizerConfigRegistry); the registry stores it under this class.
 */
public interface EditorProvider {
}
