package app.graphview;

/**
 * With strict on, ConfigRegistry.applyTo throws after switching a host to another config.
 */
final class RouterSettings {
  static boolean strict;

  private RouterSettings() {
  }
}
