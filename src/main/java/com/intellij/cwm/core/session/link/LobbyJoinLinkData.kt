package com.intellij.cwm.core.session.link

import com.intellij.cwm.core.lobby.LobbySession

/** A join link announced on a lobby server, with the lobby's session once it is open. */
class LobbyJoinLinkData(val link: String, val lobbySession: LobbySession?)
