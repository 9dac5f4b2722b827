/*
 * Reports a guest's connect and disconnect for one client project session, both to the lobby guest
 * session API and to the lifecycle statistics logger. startJoin captures the session id, the peer
 * connection and its descriptor, and the lobby API taken from the join link data. It then launches
 * an IO coroutine that records the start time, logs the connection and reports it with retries.
 * sendSessionStats later reads the connection state and the time elapsed since that start, then
 * reports and logs the disconnect in a background child coroutine. startJoin must therefore run
 * before sendSessionStats, which dereferences the captured connection. Log messages come from a
 * string pool in the companion that is decoded on first use.
 */
package com.intellij.cwm.guestsession

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.core.lobby.ClientMonikers
import com.intellij.cwm.core.lobby.GuestSessionApi
import com.intellij.cwm.core.session.host.HostSessionManager
import com.intellij.cwm.core.session.link.LobbyJoinLinkData
import com.intellij.cwm.core.session.link.SessionLinkCheck
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.ConnectedState
import com.intellij.platform.split.connection.impl.PeerConnection
import com.intellij.platform.split.connection.impl.client.UserAttachedConnection
import com.intellij.platform.split.connection.impl.transport.peer.PeerDescriptor
import com.jetbrains.codeWithMe.identity.UserIdentity
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connections.ServerConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State is kept in plain mutable fields that startJoin writes and the launched coroutines read
 * later.
 */
class GuestSessionService(
  private val session: ClientProjectSession,
  private val scope: CoroutineScope,
) : LifetimedService() {
  companion object {
    /**
     * Built once when the companion initializes; decodeString reads it by the slot index it
     * derives from its key arguments.
     */
    private val encodedStrings: Array<String?> = unpackStrings()

    /**
     * Has the same 17 slots as the pool; a slot stays null until decodeString first fills it.
     */
    private val decodedStrings = Array<String?>(17) { null }

    private val LOG = Logger.getInstance(GuestSessionService::class.java)

    /**
     * Process-wide state held in the companion and changed only through setGuardKeys, so it is
     * shared by every service instance.
     */
    private var guardKeys: IntArray? = null

    /**
     * Holds 256 entries, indexed by the low byte of an encoded entry's first character;
     * decodeString subtracts the looked-up value from both of its seeds.
     */
    private val DECODE_TABLE = intArrayOf(
      117, 24, 150, 216, 237, 178, 204, 180, 155, 86, 244, 135, 202, 159, 221, 255,
      45, 60, 22, 146, 194, 116, 142, 250, 201, 236, 140, 139, 240, 16, 215, 73,
      170, 177, 167, 196, 161, 253, 68, 207, 51, 138, 43, 110, 102, 76, 124, 209,
      248, 10, 187, 61, 200, 37, 70, 112, 195, 55, 107, 189, 217, 172, 71, 123,
      210, 79, 243, 153, 105, 212, 136, 232, 44, 6, 12, 199, 149, 171, 39, 173,
      192, 238, 90, 95, 181, 103, 4, 164, 15, 222, 97, 99, 62, 162, 0, 18,
      225, 59, 208, 32, 56, 21, 242, 160, 80, 78, 1, 188, 191, 213, 166, 121,
      168, 252, 126, 125, 228, 42, 174, 67, 19, 185, 7, 88, 17, 157, 137, 143,
      113, 30, 63, 14, 122, 247, 145, 111, 214, 3, 34, 69, 96, 220, 183, 131,
      175, 203, 154, 148, 233, 20, 227, 151, 89, 132, 46, 141, 38, 82, 64, 54,
      104, 50, 231, 176, 115, 163, 134, 94, 127, 249, 40, 179, 91, 66, 29, 129,
      226, 75, 245, 158, 48, 87, 72, 8, 58, 77, 224, 13, 169, 9, 52, 33,
      83, 41, 49, 108, 198, 35, 206, 25, 130, 74, 98, 114, 218, 120, 254, 193,
      57, 156, 109, 234, 118, 219, 101, 251, 26, 100, 223, 197, 190, 11, 144, 205,
      165, 47, 133, 229, 119, 211, 182, 246, 5, 81, 235, 230, 184, 31, 186, 65,
      23, 36, 53, 28, 106, 128, 92, 85, 93, 27, 241, 84, 239, 2, 147, 152
    )

    /**
     * The transport kind sent to the lobby is just the enum's string form.
     */
    private fun transportKind(transportType: TransportType): String = transportType.toString()

    @JvmStatic
    fun setGuardKeys(keys: IntArray?) {
      guardKeys = keys
    }

    @JvmStatic
    fun getGuardKeys(): IntArray? {
      return guardKeys
    }

    // Builds the packed string pool from its two segments
    private fun unpackStrings(): Array<String?> {
      // The slot count matches decodedStrings, so both arrays share one index space.
      val strings = arrayOfNulls<String>(17)
      // The first segment fills slots from 0 and returns the next free index, where the second
      // segment continues.
      val next = unpackSegment("", 14, 114, strings, 0)
      unpackSegment("", 'G'.code, 27, strings, next)
      return strings
    }

    // Each entry is prefixed by its length; the first entry's length is passed in
    private fun unpackSegment(segment: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Each entry is XORed character by character with key xor a mask that cycles through seven
      // values by position. After an entry, the next character of the segment gives the length of
      // the following entry. The loop returns the index one past the last slot it wrote.
      var index = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = segment.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          val mask = when (i % 7) {
            0 -> 30
            1 -> 40
            2 -> 99
            3 -> 52
            4 -> 110
            5 -> 38
            else -> 123
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        out[index++] = String(chars).intern()
        pos += length
        // Reaching the segment's end stops the loop before a length character would be read past
        // it.
        if (pos >= segment.length) return index
        length = segment[pos].code
        pos++
      }
    }

    // Decodes a pool entry once and caches the result
    private fun decodeString(idKey1: Int, idKey2: Int, guardKey: Int): String {
      // The id key, the guard key and a constant combine into the slot index, which must fall in
      // 0..16 or the array access throws.
      val mappedKey1 = (idKey1 xor guardKey xor 0x7e7e) and 0xFFFF
      if (decodedStrings[mappedKey1] == null) {
        val encoded = encodedStrings[mappedKey1]!!.toCharArray()
        // Two 8-bit seeds come from the low and high bytes of idKey2 xor guardKey, each reduced by
        // the table value for the entry's first character. For example, a low byte of 10 and a
        // table value of 30 gives -20, which the next lines wrap to 236.
        val seedStart = (((idKey2 xor guardKey) and 0xFF) - DECODE_TABLE[encoded[0].code and 0xFF])
        val seedLen = ((((idKey2 xor guardKey) and 0xFFFF) ushr 8) - DECODE_TABLE[encoded[0].code and 0xFF])
        // A single addition of 256 is enough, because both operands lie in 0..255, so the
        // difference is never below -255.
        var s = if (seedStart < 0) seedStart + 256 else seedStart
        var l = if (seedLen < 0) seedLen + 256 else seedLen
        // Even positions use s and odd positions use l. After each use, the seed is rotated left
        // by five within 8 bits and XORed with the character just decoded, so each character
        // depends on the earlier ones of the same parity.
        for (i in encoded.indices) {
          val c = encoded[i]
          if (i % 2 == 0) {
            encoded[i] = (c.code xor s).toChar()
            s = (s shl 5 or (s ushr 3) xor encoded[i].code) and 0xFF
          }
          else {
            encoded[i] = (c.code xor l).toChar()
            l = (l shl 5 or (l ushr 3) xor encoded[i].code) and 0xFF
          }
        }
        // Caching means later calls for the same slot skip decoding and return the interned
        // result.
        decodedStrings[mappedKey1] = encoded.concatToString().intern()
      }
      return decodedStrings[mappedKey1]!!
    }
  }

  /**
   * Exposes the descriptor captured by startJoin or supplied through setPeer.
   */
  val peerConnection: PeerDescriptor? get() = peer

  private var connection: PeerConnection? = null
  private var peer: PeerDescriptor? = null

  private var currentSessionId: String? = null

  private var guestSession: GuestSessionApi? = null

  /**
   * Set at construction and reset when the connect coroutine starts; the disconnect duration is
   * measured from this value.
   */
  private var startTimeMillis = System.currentTimeMillis()

  /**
   * Replaces the descriptor that logGuestConnected and handleDisconnect later read.
   */
  fun setPeer(peer: PeerDescriptor?) {
    this.peer = peer
  }

  fun startJoin() {
    val host = HostSessionManager.getInstance(session.project).host
    // The cast assumes the host is a ServerConnectionManager and throws ClassCastException
    // otherwise.
    val connectionManager = (host as ServerConnectionManager).clients.getClient(session.clientId)

    val component = BackendJoinLinkManager.getInstance(session.project)
    currentSessionId = component.currentSessionId

    connection = connectionManager.channel.connection
    peer = connection?.peer

    // The API is available only when the join link data is a LobbyJoinLinkData; otherwise it stays
    // null and both report methods skip sending.
    guestSession = (component.joinLinkData as? LobbyJoinLinkData)?.lobbySession?.api
    // The missing-API error is raised only outside source runs and integration tests.
    if (guestSession == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      LOG.error(decodeString(583130430 - 5502, 583130430 - 23652, 10823900707260L.toInt()))
    }

    scope.launch(Dispatchers.IO) {
      // The start time is taken when the coroutine runs, not when startJoin is called.
      startTimeMillis = System.currentTimeMillis()
      logGuestConnected()
      handleConnect(host)
    }

    if (!SessionLinkCheck.isPassed()) {
      setGuardKeys(IntArray(3))
    }
  }

  fun sendSessionStats() {
    val host = HostSessionManager.getInstance(session.project).host

    // The `!!` throws if startJoin never ran. The status is ConnectedState-based and is passed on
    // as the disconnect reason.
    val status: String = connection!!.state.value.let {
      when (it) {
        is ConnectedState -> decodeString(629922420 + 45346, 629922420 + 62429, 54216002172395L.toInt())
        else -> decodeString(629922420 + 45341, 630053490 - 60923, 54216002172395L.toInt())
      }
    }

    val disconnectTimeMs = System.currentTimeMillis() - startTimeMillis

    // The guest count and the user are read on the calling thread before launching, so they
    // reflect the moment of the call.
    val currentGuests = session.project.service<GuestCountService>().currentGuestCount()

    val user = FollowMeManager.getInstance(session.project).getUser(session.clientId)

    // Without a session id, the method logs an error and returns before launching anything, so
    // neither the lobby report nor the statistics are sent.
    val currentSessionId = currentSessionId ?: run {
      LOG.error(decodeString(629922420 + 45340, 629922420 + 57074, 54216002172395L.toInt()))
      return
    }

    // The lobby report runs first, and the statistics event is logged only when FollowMeManager
    // knows the user.
    scope.launchChildBackground {
      handleDisconnect(host as ServerConnectionManager, disconnectTimeMs, status)
      if (user != null) {
        logGuestDisconnected(disconnectTimeMs, currentGuests, user, currentSessionId)
      }
    }
  }

  private fun logGuestConnected() {
    // Any failure, including the `!!` on the session id or the peer, is caught and logged as a
    // warning, so the connect report in handleConnect still runs afterwards.
    try {
      val guestCounter = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
      val permissions = CwmSharedPermissionManager.getInstance(session.project).let { permissionManager ->
        permissionManager.getClientPermissionModel(session)
      }
      val sessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!
      CodeWithMeLifecycleLogger.onCwmGuestConnected(sessionId, session.clientId, guestCounter,
                                                    permissions.toStatisticsData(), peer!!.transportType,
                                                    AppMode.isRemoteDevHost())
    }
    catch (throwable: Throwable) {
      LOG.warn(decodeString(-1420405590 - 6561, 1420405590 + 3293, 106749991732603L.toInt()) + throwable.message, throwable)
    }
  }

  private fun logGuestDisconnected(clientConnectionDuration: Long, currentGuestCounter: Int, disconnectedClient: RdUserModel, sessionId: String) {
    try {
      // Minutes are truncated, so 179,999 ms gives 179 seconds and then 2 minutes.
      val minutes = (clientConnectionDuration / 1000 / 60).toInt()
      CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId, ClientId(disconnectedClient.userId.clientIdValue), currentGuestCounter, minutes)
    }
    catch (throwable: Throwable) {
      LOG.warn(decodeString(-165279270 + 63288, 165148200 + 54110, 45638157303649L.toInt()) + throwable.message, throwable)
    }
  }


  private suspend fun sendConnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    // With no lobby API, the method returns without retrying; the error is again limited to runs
    // outside sources and integration tests.
    if (guestSession == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decodeString(1112915370 - 33747, 1112915370 - 33392, 4257425475495L.toInt()))
      }
      return
    }

    // The retry behaviour for the arguments 2.0 and 3 belongs to withExponentialRetry; only the
    // reportConnected call is repeated.
    withExponentialRetry(2.0, 3) {
      guestSession!!.reportConnected(
        transportKind(transportType),
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject,
      )
    }
  }

  private suspend fun sendDisconnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?,
  ) {
    if (guestSession == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decodeString(1817678760 + 30541, 1817678760 + 54599, 9055608796292L.toInt()))
      }
      return
    }

    // The retry wrapper matches the one in sendConnected; note that the duration and reason come
    // before the install id in reportDisconnected's argument order.
    withExponentialRetry(2.0, 3) {
      guestSession!!.reportDisconnected(
        transportKind(transportType),
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject,
      )
    }
  }

  private suspend fun handleConnect(connectionManager: ServerConnectionManager) {
    try {
      // The connection is looked up again from the manager instead of using the fields cached by
      // startJoin.
      val client = connectionManager.clients.getClient(session.clientId)
      val peerConnection = client.channel.connection
      val connection = peerConnection.peer
      if (connection == null) {
        LOG.error(decodeString(-1094565570 - 36206, -1094565570 - 43619, 22770822008231L.toInt()))
        return
      }

      // The moniker and subject are null unless the connection is a UserAttachedConnection whose
      // attachment's userId is a UserIdentity.
      val umConn = (peerConnection as? UserAttachedConnection)?.attachment?.userId as? UserIdentity
      val connectedClientMoniker = umConn?.let { ClientMonikers.moniker(it) }
      val connectedUserSubject = umConn?.subject

      // The install id is looked up from client info keyed by the peer descriptor.
      val cIid = connectionManager.getClientInfo(connection).anonymizedInstallId

      sendConnected(
        connection.transportType,
        cIid,
        connectedClientMoniker,
        connectedUserSubject
      )
    }
    catch (throwable: Throwable) {
      // Failures are logged as warnings and not rethrown, so the launching coroutine completes
      // normally.
      LOG.warn(decodeString(-1094565570 - 36203, 1094565570 + 19704, 22770822008231L.toInt()) + throwable.message, throwable)
    }
  }

  private suspend fun handleDisconnect(
    connectionManager: ServerConnectionManager,
    clientConnectionDurationInMillis: Long,
    disconnectReason: String
  ) {
    try {
      // Unlike handleConnect, this uses the descriptor cached by startJoin or setPeer, so it works
      // even after the live connection has changed.
      val connection = peer
      if (connection == null) {
        LOG.error(decodeString(1987545480 - 53202, -1987545480 + 55900, 95912902182862L.toInt()))
        return
      }

      // The explicit `this.` reaches the cached field, because the local `connection` shadows it.
      val umConn = (this.connection as? UserAttachedConnection)?.attachment?.userId as? UserIdentity
      val disconnectedClientMoniker = umConn?.let { ClientMonikers.moniker(it) }
      val disconnectedUserSubject = umConn?.subject

      val cIid = connectionManager.getClientInfo(connection).anonymizedInstallId

      sendDisconnected(
        connection.transportType,
        cIid,
        clientConnectionDurationInMillis,
        disconnectedClientMoniker,
        disconnectReason,
        disconnectedUserSubject
      )
    }
    catch (throwable: Throwable) {
      // As on the connect path, errors end here as a warning, and logGuestDisconnected still runs
      // afterwards in sendSessionStats.
      LOG.warn(decodeString(1987545480 - 53201, 1987545480 - 62170, 95912902182862L.toInt()) + throwable.message, throwable)
    }
  }
}
