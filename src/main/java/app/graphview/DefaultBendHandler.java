package app.graphview;

/**
 * The bend handler of the default router configuration.
 */
final class DefaultBendHandler implements BendHandler {
}
