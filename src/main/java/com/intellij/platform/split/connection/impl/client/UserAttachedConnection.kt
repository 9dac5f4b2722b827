package com.intellij.platform.split.connection.impl.client

/** A connection that carries what is known of the user on its other end. */
interface UserAttachedConnection {
  val attachment: Attachment?

  /** [userId] is the user's identity as the connection presented it. */
  class Attachment(val userId: Any?)
}
