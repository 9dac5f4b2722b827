/*
 * Keeps the reactive registry of users in a shared session: their models by ClientId, per-user
 * properties by RdUserId, and a map of who follows whom. registerUser creates a user's model,
 * colour bucket and properties, and ties their removal to the given lifetime; that removal also
 * drops every follow link from or to the user. registerFollower and unregisterFollower edit the
 * follow map, which the query methods only read. Mutating calls and the lookups first call
 * assertIsDispatchThread, which a subclass supplies. Message text comes from the companion's
 * decryptString.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {
  private var nextId = 0

  /**
   * Holds the user models; users exposes the same map read-only, so all writes go through this
   * class.
   */
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  /**
   * Maps a follower to the user it follows, so each follower has one target while one user can
   * have many followers.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()
  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = connectableUsers.toMap().filterValues { it.connected.value }

  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  init {
    // Each model added to users gets a ConnectableUser whose connected property starts as true,
    // and the mirror is kept while this manager's lifetime lasts.
    users.flowInto(lifetime, myConnectableUsers) { rdUser ->
      ConnectableUser(rdUser, Property(true))
    }
  }

  companion object {
    // XOR keys used while unpacking the packed string table
    private val TABLE_XOR_KEYS = intArrayOf(90, 110, 35, 111, 47, 34, 81)

    // Key offsets, selected by the first char of a packed entry
    private val KEY_OFFSETS = intArrayOf(
      140, 27, 4, 137, 57, 210, 246, 35, 46, 145, 141, 38, 169, 151, 229, 73,
      61, 191, 242, 193, 105, 162, 24, 58, 176, 223, 42, 230, 106, 43, 119, 88,
      1, 100, 168, 171, 177, 121, 66, 143, 37, 204, 206, 179, 40, 219, 209, 253,
      117, 114, 83, 115, 127, 103, 231, 102, 170, 111, 152, 254, 245, 134, 250, 20,
      216, 39, 55, 196, 224, 241, 195, 2, 64, 227, 5, 56, 212, 213, 173, 33,
      116, 29, 101, 82, 236, 217, 215, 17, 7, 148, 36, 120, 15, 85, 107, 136,
      93, 139, 234, 200, 197, 203, 112, 156, 201, 124, 10, 77, 161, 22, 199, 41,
      99, 18, 214, 12, 185, 49, 69, 190, 155, 25, 182, 153, 108, 225, 0, 211,
      118, 59, 228, 244, 194, 30, 164, 132, 51, 149, 251, 68, 142, 78, 135, 138,
      34, 166, 129, 163, 45, 98, 13, 44, 202, 237, 125, 249, 26, 247, 3, 76,
      52, 54, 113, 31, 130, 159, 32, 238, 123, 205, 71, 240, 47, 172, 157, 96,
      221, 94, 84, 184, 252, 21, 80, 70, 67, 53, 133, 109, 48, 243, 87, 63,
      154, 110, 9, 19, 79, 131, 122, 86, 104, 62, 14, 65, 188, 178, 8, 167,
      248, 128, 198, 75, 220, 60, 146, 160, 189, 192, 11, 222, 92, 144, 158, 81,
      207, 226, 16, 90, 89, 186, 233, 6, 91, 183, 147, 72, 23, 95, 28, 235,
      218, 181, 174, 232, 97, 74, 150, 165, 239, 255, 180, 126, 175, 187, 50, 208
    )

    /**
     * Filled once in the companion init; decryptString decodes entries lazily into stringCache
     * under the same slot.
     */
    private val stringTable: Array<String?>
    private val stringCache: Array<String?>

    // Unpacks the two length-prefixed blocks of the string table
    init {
      val strings = arrayOfNulls<String>(33)
      var count = 0
      var packed = ""
      var packedLength = "".length
      var chunkLength = 8
      var xorKey = 87
      var firstBlock = true
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The key for each char combines xorKey with TABLE_XOR_KEYS, cycling through the seven
          // entries by position.
          chars[j] = (chars[j].code xor (xorKey xor TABLE_XOR_KEYS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < packedLength) {
          // The char just after a chunk gives the length of the next chunk; offset++ at the loop
          // top then skips it.
          chunkLength = packed[offset].code
          continue
        }
        if (!firstBlock) {
          break
        }
        // the second block has its own first chunk length and key
        firstBlock = false
        packed = ""
        packedLength = "".length
        chunkLength = 13
        xorKey = 68
        offset = -1
      }
      stringTable = strings
      stringCache = arrayOfNulls(33)
    }

    fun getInstance(project: Project): FollowMeManager = project.service<FollowMeManager>()
    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    // Decodes and caches one entry of the string table
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is index xor seed xor a fixed mask, cut to 16 bits; it must land within the 33
      // table entries.
      val slot = (index xor seed xor 0xffffab2c.toInt()) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The low byte of the entry's first char picks the offset, so the lookup stays within the
        // 256 values.
        val keyOffset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = key xor seed
        // Even and odd positions use separate running keys, taken from the low and second bytes of
        // key xor seed, each shifted down by the offset and wrapped into 0..255.
        var evenKey = (mixed and 0xff) - keyOffset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - keyOffset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the decoded char, so each
            // char depends on the earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls for the same slot return this cached value without decoding again.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }

  protected abstract fun assertIsDispatchThread()
  /**
   * Called by registerFollower only when a new follow link is redirected to the followed user's
   * own target.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  protected fun initializeHostUser(lifetime: Lifetime) {
    // The host always takes ClientId.localId and its name from BackendUserSettings.
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()
    assert(clientId !in users) {
      "${decryptString(1413327810 + 30693, 1413327810 + 30058, 37119988959375L.toInt())}$clientId"
    }

    // The bucket is chosen against those already taken and then recorded, so the next user avoids
    // it; termination releases it.
    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets += colorBucket

    val rdUserId = RdUserId(clientId.value)
    val userProperties = RdUserProperties()
    // This view is set up before myUsers is written, so it sees the ConnectableUser that the init
    // flow adds, and it pipes that entry's connected value into these properties while the entry
    // exists.
    connectableUsers.view(lifetime) { connectableUserLifetime, event ->
      if (event.key.value != rdUserId.clientIdValue) return@view
      event.value.connected.flowInto(connectableUserLifetime, userProperties.connected)
    }
    // Properties are stored before the model, so a listener on users can already look them up.
    myUserProperties[rdUserId] = userProperties
    myUsers[clientId] = RdUserModel(rdUserId, userName, colorBucket)

    LOG.debug {
      "${decryptString(1413327810 + 30692, 1413327810 + 34276, 37119988959375L.toInt())}$userName" +
      "${decryptString(1413327810 + 30691, 1413327810 + 42707, 37119988959375L.toInt())}${clientId.value}"
    }

    lifetime.onTermination {
      assertIsDispatchThread()
      // Termination undoes the registration; the assert requires the user to still be present.
      assert(clientId in users) {
        "${decryptString(-1857261900 + 52731, 1857261900 - 63525, 13771522348958L.toInt())}${clientId.value}"
      }

      LOG.debug {
        "${decryptString(-1857261900 + 52728, -1857261900 + 41593, 13771522348958L.toInt())}$userName" +
        "${decryptString(-1857261900 + 52729, 1857261900 - 54546, 13771522348958L.toInt())}${clientId.value}"
      }

      occupiedColorBuckets -= colorBucket

      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      myFollowers.remove(clientId)
      // Iterates over a copy because entries are removed from myFollowers inside the loop; users
      // who followed the removed one are left following no one.
      for ((whoId, whomId) in followers.toList()) {
        if (whomId == clientId) {
          myFollowers.remove(whoId)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    // Throws IllegalStateException through error for an unknown ClientId.
    return users[clientId]
           ?: error("${decryptString(1572708930 - 8896, 1572708930 - 12500, 101862166680742L.toInt())}$clientId")
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
           ?: error("${decryptString(416802600 + 42410, 416802600 + 57095, 84030618281972L.toInt())}$clientId")
  }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()

    assert(who != whom) {
      "${decryptString(-1780061670 - 14746, -1780061670 - 204, 122103405321121L.toInt())}$who"
    }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)

    LOG.info("${decryptString(-1780061670 - 14743, -1780061670 - 6500, 122103405321121L.toInt())}${whoUser.name}" +
             "${decryptString(-1780061670 - 14744, 1780061670 + 16756, 122103405321121L.toInt())}$who" +
             "${decryptString(-1780061670 - 14717, 1780061670 + 23993, 122103405321121L.toInt())}${whomUser.name}" +
             "${decryptString(-1780061670 - 14718, 1780061670 + 25070, 122103405321121L.toInt())}$whom")

    // The target is read before writing. Example: B follows C and A asks to follow B; followers[A]
    // is set to B, then to C, and onFollowingRetargeted(C, A, model of B) runs. If B follows A
    // instead, A keeps B as its target, so no self-link arises. Only one hop is resolved.
    val transitiveFollowId: ClientId? = followers[whom]
    myFollowers[who] = whom
    if (transitiveFollowId == null) {
      return
    }
    if (transitiveFollowId == who) {
      return
    }

    myFollowers[who] = transitiveFollowId
    onFollowingRetargeted(transitiveFollowId, who, whomUser)
  }

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()

    val whoUser = getUser(who)

    LOG.info("${decryptString(-487842540 - 53473, -487973610 + 59921, 107744037496588L.toInt())}${whoUser.name}" +
             "${decryptString(-487842540 - 53472, -487842540 - 56541, 107744037496588L.toInt())}$who" +
             decryptString(-487842540 - 53471, 487973610 - 61397, 107744037496588L.toInt()))

    // Removes only who's own link; users following who keep following it.
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean =
    isFollowing(ClientId.localId, whom)

  fun isClientFollowingHost(who: ClientId): Boolean =
    isFollowing(who, ClientId.localId)

  fun isFollowing(who: ClientId, whom: ClientId): Boolean =
    followers[who] == whom

  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean =
    isFollowing(user1, user2) || isFollowing(user2, user1)

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean =
    isFollowing(ClientId.localId, client) || isFollowing(client, ClientId.localId)

  fun getFollowers(whom: ClientId): List<ClientId> =
    followers.entries.filter { it.value == whom }.map { it.key }.toList()

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> =
    getFollowers(whom).filterNot { it == ClientId.localId }.toList()

  /**
   * A list, not a set, so users sharing a bucket each add an entry, and -= drops one occurrence
   * per termination.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

}
