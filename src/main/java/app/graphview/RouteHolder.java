package app.graphview;

/**
 * A slot of a router configuration (see ConfigRegistry); it is attached to a host when its config is applied.
 */
public interface RouteHolder {

  void attach(RouterHost routerHost);
}
