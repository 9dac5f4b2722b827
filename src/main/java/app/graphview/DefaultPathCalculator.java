package app.graphview;

/**
 * The path calculator of the default router configuration.
 */
final class DefaultPathCalculator implements PathCalculator {
}
