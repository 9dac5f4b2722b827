package com.intellij.platform.split.connection.creator;

import com.intellij.platform.split.connection.TransportType;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A way to reach the other side over one transport type; the creator registry tries all of them. */
public interface ConnectorTarget {
  @NotNull String getName();

  @NotNull TransportType getTransportType();

  /** Creates a transport bound to {@code lifetime}, or returns null when there is none to create. */
  @Nullable TransportInfo createConnection(@NotNull LifetimeDefinition lifetime) throws Exception;
}
