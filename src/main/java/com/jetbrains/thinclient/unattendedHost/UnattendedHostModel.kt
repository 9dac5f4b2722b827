package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.util.reactive.Property

/** Protocol model of an unattended host; [session] is the controller's session while this client controls the host. */
class UnattendedHostModel {
  val session: Property<UnattendedHostControllerSession?> = Property(null)
}
