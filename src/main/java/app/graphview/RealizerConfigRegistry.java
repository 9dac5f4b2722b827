/*
 * Named node-realizer configurations. Each one is built from a map that goes from a strategy
 * interface's Class to its implementation. register stores a config under its name, get looks up
 * one strategy, and applyConfig gives a realizer a config and then runs its initializer. After
 * that the realizer signals that the configuration changed and repaints. A realizer keeps a
 * reference to its config object, so a later register or remove under the same name doesn't change
 * realizers that already hold it.
 */
package app.graphview;

import app.graphview.extras.ExtensionHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigRegistry {
  /**
   * Not part of configs, so it never shows up in getConfigNames and getConfig can't find it by
   * name.
   */
  private final RealizerConfig defaultConfig
    = new RealizerConfig("DEFAULT");
  Map configs
    = new HashMap();
  /**
   * Live read-only view of the keys in configs: later register and remove calls show through it,
   * but callers can't change it.
   */
  Set configNames
    = Collections.unmodifiableSet(configs.keySet());

  RealizerConfigRegistry() {
  }

  /**
   * Returns an empty map for the caller to fill with entries like NodePainter.class mapped to a
   * painter, ready to pass to register.
   */
  public Map createMap() {
    return new HashMap();
  }

  /**
   * Registering a name that already exists replaces the stored config. Realizers that already use
   * the old one keep it until applyConfig is called again.
   */
  public void register(String configName, Map realizerConfig) {
    RealizerConfig config = createConfig(configName, realizerConfig);
    this.configs.put(configName, config);
  }

  /**
   * Returns null for an unknown name or for a class outside the seventeen strategy types. A known
   * type may also give null if the registration map had no entry for it.
   */
  public Object get(String configName, Class realizerConfigClass) {
    RealizerConfig config =
      (RealizerConfig) this.configs.get(configName);
    if (config == null) {
      return null;
    }
    if (realizerConfigClass == NodePainter.class) {
      return config.painter;
    }
    if (realizerConfigClass == ContainsTest.class) {
      return config.containsTest;
    }
    if (realizerConfigClass == IntersectionTest.class) {
      return config.intersectionTest;
    }
    if (realizerConfigClass == HotSpotPainter.class) {
      return config.hotSpotPainter;
    }
    if (realizerConfigClass == HotSpotHitTest.class) {
      return config.hotSpotHitTest;
    }
    if (realizerConfigClass == BoundsChangeHandler.class) {
      return config.boundsChangeHandler;
    }
    if (realizerConfigClass == LayerHandler.class) {
      return config.layerHandler;
    }
    if (realizerConfigClass == UserDataHandler.class) {
      return config.userDataHandler;
    }
    if (realizerConfigClass == SizeConstraintProvider.class) {
      return config.sizeConstraintProvider;
    }
    if (realizerConfigClass == EditorProvider.class) {
      return config.editorProvider;
    }
    if (realizerConfigClass == PortCandidateProvider.class) {
      return config.portCandidateProvider;
    }
    if (realizerConfigClass == ExtensionHandler.class) {
      return config.extensionHandler;
    }
    if (realizerConfigClass == LabelHandler.class) {
      return config.labelHandler;
    }
    if (realizerConfigClass == RealizerInitializer.class) {
      return config.initializer;
    }
    if (realizerConfigClass == ShapeProvider.class) {
      return config.shapeProvider;
    }
    if (realizerConfigClass == TooltipProvider.class) {
      return config.tooltipProvider;
    } else if (realizerConfigClass == StateSerializer.class) {
      return config.serializer;
    } else {
      return null;
    }
  }

  RealizerConfig getDefaultConfig() {
    return defaultConfig;
  }

  /**
   * Unlike get, an unknown name is an error here; the message quotes the name it was given.
   */
  RealizerConfig getConfig(String configName) {
    RealizerConfig ret = (RealizerConfig) configs.get(configName);
    if (ret == null) {
      throw new IllegalArgumentException(
        "Given configuration for GenericNodeRealizer " +
        "does not exist: \"" + configName + "\"");
    }
    return ret;
  }

  /**
   * Compares by identity. Applying the same name again is a no-op, unless that name was registered
   * anew since, which makes a new config object.
   */
  public void applyConfig(ConfigurableNodeRealizer realizer, String configName) {
    RealizerConfig appliedConfig = getConfig(configName);
    if (realizer.config != appliedConfig) {
      realizer.config = appliedConfig;
      applyRealizer(realizer);
    }
  }

  public Set getConfigNames() {
    return configNames;
  }

  public void remove(String configName) {
    this.configs.remove(configName);
  }

  /**
   * Order matters: the initializer sees the new config before configurationChanged and repaint
   * react to it.
   */
  static void applyRealizer(ConfigurableNodeRealizer r) {
    RealizerInitializer nrrc = r.config.initializer;
    if (nrrc != null) {
      nrrc.initialize(r);
    }
    r.configurationChanged();
    r.repaint();
  }

  /**
   * Gives one realizer its own config that is never put in the registry, so other realizers and
   * getConfigNames don't see it.
   */
  static void replaceConfig(
    ConfigurableNodeRealizer r,
    String configName,
    Map realizerConfig)
  {
    r.config = createConfig(configName, realizerConfig);
    applyRealizer(r);
  }

  /**
   * Strategy types missing from the map stay null. A value of the wrong type for its key fails
   * here with a ClassCastException.
   */
  private static RealizerConfig createConfig(String configName, Map realizerConfig) {
    final RealizerConfig config = new RealizerConfig(configName);
    config.painter = (NodePainter) realizerConfig.get(NodePainter.class);
    config.containsTest = (ContainsTest) realizerConfig.get(ContainsTest.class);
    config.intersectionTest = (IntersectionTest) realizerConfig.get(IntersectionTest.class);
    config.hotSpotPainter = (HotSpotPainter) realizerConfig.get(HotSpotPainter.class);
    config.hotSpotHitTest = (HotSpotHitTest) realizerConfig.get(HotSpotHitTest.class);
    config.boundsChangeHandler = (BoundsChangeHandler) realizerConfig.get(BoundsChangeHandler.class);
    config.layerHandler = (LayerHandler) realizerConfig.get(LayerHandler.class);
    config.userDataHandler = (UserDataHandler) realizerConfig.get(UserDataHandler.class);
    config.sizeConstraintProvider = (SizeConstraintProvider) realizerConfig.get(SizeConstraintProvider.class);
    config.editorProvider = (EditorProvider) realizerConfig.get(EditorProvider.class);
    config.portCandidateProvider = (PortCandidateProvider) realizerConfig.get(PortCandidateProvider.class);
    config.extensionHandler = (ExtensionHandler) realizerConfig.get(ExtensionHandler.class);
    config.labelHandler = (LabelHandler) realizerConfig.get(LabelHandler.class);
    config.initializer = (RealizerInitializer) realizerConfig.get(RealizerInitializer.class);
    config.shapeProvider = (ShapeProvider) realizerConfig.get(ShapeProvider.class);
    config.tooltipProvider = (TooltipProvider) realizerConfig.get(TooltipProvider.class);
    config.serializer = (StateSerializer) realizerConfig.get(StateSerializer.class);
    return config;
  }
}
