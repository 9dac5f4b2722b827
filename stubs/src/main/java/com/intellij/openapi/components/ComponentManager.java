// Stand-in for the host IDE's API (the IDE is not rebuilt): a component manager holds services; see ServiceContainer.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComponentManager extends Disposable {
  <T> @Nullable T getService(@NotNull Class<T> serviceClass);

  boolean isDisposed();
}
