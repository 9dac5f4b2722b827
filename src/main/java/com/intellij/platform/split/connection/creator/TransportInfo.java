package com.intellij.platform.split.connection.creator;

import com.intellij.platform.split.connection.socket.TransportSession;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;
import org.jetbrains.annotations.NotNull;

/**
 * A transport a connector created: its frame session, the connection id it announces, and the lifetime that ends
 * it. {@link #updateAttempt} records which await attempt it was created for.
 */
public final class TransportInfo {
  private final String name;
  private final String connectionId;
  private final TransportSession session;
  private final LifetimeDefinition lifetime;
  private volatile int attempt;

  public TransportInfo(@NotNull String name, @NotNull String connectionId, @NotNull TransportSession session,
                       @NotNull LifetimeDefinition lifetime) {
    this.name = name;
    this.connectionId = connectionId;
    this.session = session;
    this.lifetime = lifetime;
  }

  public @NotNull String getName() {
    return name;
  }

  public @NotNull String getConnectionId() {
    return connectionId;
  }

  public @NotNull TransportSession getSession() {
    return session;
  }

  /** The session the frames of this transport go through. */
  public @NotNull TransportSession getTransport() {
    return session;
  }

  /** The lifetime of the transport's connection; terminating it closes the connection. */
  public @NotNull LifetimeDefinition connection() {
    return lifetime;
  }

  public void updateAttempt(int attempt) {
    this.attempt = attempt;
  }

  public int getAttempt() {
    return attempt;
  }

  @Override
  public String toString() {
    return name;
  }
}
