package com.intellij.ide.cache;

/**
 * Base of the models that belong to an owner (FeatureFlags) under a name.
 */
abstract class RemoteBaseModel {
  private final FeatureFlags owner;
  private final String name;

  RemoteBaseModel(FeatureFlags owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}
