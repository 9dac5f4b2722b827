// Stand-in for the host IDE's API (the IDE is not rebuilt): which client sessions a look-up selects.
package com.intellij.openapi.client

enum class ClientKind {
  LOCAL, CONTROLLER, GUEST, OWNER, REMOTE, ALL;

  fun matches(session: ClientAppSession): Boolean = when (this) {
    LOCAL -> session.isLocal
    CONTROLLER -> session.isController
    GUEST -> !session.isLocal && !session.isController
    OWNER -> session.isOwner
    REMOTE -> !session.isLocal
    ALL -> true
  }
}
