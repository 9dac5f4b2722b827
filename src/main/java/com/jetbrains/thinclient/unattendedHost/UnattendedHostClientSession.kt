package com.jetbrains.thinclient.unattendedHost

/** A session with an unattended host; [model] is there once the protocol is bound. */
class UnattendedHostClientSession(val model: UnattendedHostModel?)
