package com.intellij.platform.experiment.ab.impl;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): the host's A/B experiments. The stand-in runs none. */
public enum ABExperimentOption {
  SHOW_TRIAL_SURVEY;

  public boolean isEnabled() {
    return false;
  }
}
