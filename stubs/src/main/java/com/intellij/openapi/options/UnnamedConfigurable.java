// Stand-in for the host IDE's API (the IDE is not rebuilt): settings that can be edited in a component and applied.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  /** The component that edits the settings; null when there is none. */
  default JComponent createComponent() { return null; }

  /** Whether the component holds changes not applied yet. */
  default boolean isModified() { return false; }

  /** Applies the component's changes to the settings. */
  default void apply() throws ConfigurationException {}

  /** Puts the settings back into the component. */
  default void reset() {}

  default void disposeUIResources() {}
}
