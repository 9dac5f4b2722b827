package com.intellij.cwm.core.lobby

/** A session opened on a lobby server, reached through [api]. */
class LobbySession(val api: GuestSessionApi)
