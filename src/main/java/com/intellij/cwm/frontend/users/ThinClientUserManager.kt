/*
 * Keeps the thin client's view of session users and following state in step with a shared
 * UserModel, and sends this client's own follow, stop and jump requests back through that model.
 * bindWithModel must run first: it stores the model, subscribes to its user, follower, follow and
 * request channels for serviceLifetime, and only then enables the session. The companion builds a
 * table of masked strings once and decodes entries on demand, caching each result. The overrides
 * then read and write the same model, which makes them unusable before binding.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {
  companion object {
    // per-position masks applied to every packed segment of the string table
    private val SEGMENT_MASKS = intArrayOf(88, 79, 33, 50, 8, 87, 75)

    // key offset chosen by the first character of an encrypted entry
    private val KEY_OFFSETS = intArrayOf(
      106, 174, 110, 24, 177, 5, 22, 91, 117, 210,
      8, 44, 113, 186, 226, 158, 157, 145, 189, 94,
      121, 170, 190, 105, 112, 28, 248, 187, 223, 236,
      127, 118, 166, 240, 61, 130, 30, 36, 120, 73,
      7, 241, 209, 182, 231, 31, 146, 75, 33, 178,
      101, 224, 205, 81, 233, 76, 234, 54, 148, 168,
      204, 98, 142, 6, 10, 74, 135, 111, 48, 217,
      15, 40, 141, 129, 192, 250, 128, 32, 243, 125,
      196, 85, 79, 65, 198, 77, 180, 237, 109, 37,
      84, 80, 45, 108, 194, 102, 200, 57, 246, 100,
      134, 188, 151, 230, 82, 63, 195, 247, 3, 181,
      87, 26, 239, 12, 78, 207, 95, 150, 29, 144,
      242, 67, 172, 251, 126, 2, 175, 225, 4, 215,
      162, 27, 35, 213, 68, 70, 42, 245, 13, 38,
      92, 97, 221, 155, 253, 19, 185, 191, 62, 114,
      214, 212, 99, 199, 56, 34, 18, 64, 119, 206,
      152, 136, 255, 103, 124, 11, 171, 83, 123, 254,
      220, 55, 228, 193, 143, 39, 244, 249, 51, 23,
      164, 138, 176, 88, 43, 25, 202, 71, 104, 89,
      20, 50, 147, 58, 60, 169, 14, 69, 93, 161,
      183, 116, 137, 47, 227, 232, 149, 219, 216, 211,
      167, 17, 46, 9, 1, 41, 122, 235, 52, 179,
      184, 140, 208, 238, 156, 21, 229, 197, 218, 154,
      203, 139, 159, 153, 86, 49, 107, 16, 165, 131,
      90, 115, 66, 252, 96, 160, 133, 132, 0, 53,
      59, 201, 173, 72, 163, 222
    )

    /**
     * Built once when the companion is first used; decryptedStrings has the same 31 slots, so an
     * index valid for one is valid for the other.
     */
    private val encryptedStrings: Array<String?> = unpackStringTable()
    private val decryptedStrings = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    // packed data: (blob, length of its first segment, unmask key); each further segment is prefixed by its length
    private fun unpackStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(31)
      var count = 0
      for ((packed, firstLength, key) in listOf(Triple("", 7, 97), Triple("", 8, 28))) {
        var start = 0
        var length = firstLength
        while (true) {
          table[count++] = unmaskSegment(packed.substring(start, start + length), key)
          start += length
          if (start >= packed.length) break
          // The length prefix is consumed here and skipped by start++, so it never becomes part of
          // a stored entry.
          length = packed[start].code
          start++
        }
      }
      return table
    }

    private fun unmaskSegment(segment: String, key: Int): String {
      val chars = segment.toCharArray()
      // The do-while writes index 0 before any check, so the segment must be non-empty.
      var i = 0
      do {
        // Each char is XORed with key XOR a position mask that repeats every 7 chars; for example,
        // i = 9 uses SEGMENT_MASKS[2].
        chars[i] = (chars[i].code xor (key xor SEGMENT_MASKS[i % 7])).toChar()
        i++
      } while (i < chars.size)
      return String(chars).intern()
    }

    // resolves an entry of the encrypted string table, caching the result
    private fun decryptString(indexKey: Int, streamKey: Int, salt: Int): String {
      // The low 16 bits after XOR with salt select the table slot; a repeated lookup returns the
      // cached string before any decoding work.
      val index = (indexKey xor salt xor 0xffffaed0.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first char of the stored entry picks the offset, so the same stream key gives
      // different starting keys for different entries.
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val keyBits = streamKey xor salt
      // Even and odd positions use separate 8-bit keys taken from the low and high bytes of
      // streamKey XOR salt, each reduced by offset modulo 256. For example, a low byte of 10 with
      // an offset of 30 gives -20, which becomes 236.
      var evenKey = (keyBits and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((keyBits and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then mixed with the char just decoded,
          // so every later char depends on all earlier ones at the same parity. For example, a key
          // of 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }

  /**
   * Set only by bindWithModel; any override that reads it before binding throws because the
   * property is lateinit.
   */
  private lateinit var model: UserModel

  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController()

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    // For each connectable user, the model's connected flag is mirrored into user.connected for as
    // long as that user exists; users without a properties entry are left unchanged.
    connectableUsers.view(serviceLifetime) { userLt, _, user: ConnectableUser ->
      model.userProperties[user.user.userId]?.connected?.flowInto(userLt, user.connected)
    }

    // Users are registered as sanitized copies, so names shown from this list may differ from the
    // names held in the model.
    model.users.view(serviceLifetime) { lifetime, _, value ->
      registerUser(lifetime, sanitizeUser(value))
    }

    // A follower id must already be present in model.users; otherwise this fails immediately.
    // addUnique ties the entry to the follower's lifetime, so it is removed when the id leaves the
    // set.
    model.followers.view(serviceLifetime) { lifetime, _, followerId ->
      val follower = model.users[followerId]
        ?: error(decryptString(269217780 - (-18196).toChar().code, 269217780 - (-8697).toChar().code, 111956643322327L.toInt()) +
                 followerId +
                 decryptString(269217780 - (-18211).toChar().code, -269217780 - -(-6435).toChar().code, 111956643322327L.toInt()))
      logger.debug {
        decryptString(269217780 - (-18210).toChar().code, 269217780 - (-11571).toChar().code, 111956643322327L.toInt()) +
        follower.userId.clientIdValue +
        decryptString(269217780 - (-18209).toChar().code, 269217780 - (-29551).toChar().code, 111956643322327L.toInt()) +
        follower.name
      }
      followersList.addUnique(lifetime, follower)
    }

    model.follow.advise(serviceLifetime) { followed ->
      if (followed == null) {
        logger.debug {
          decryptString(1601020050 + (-11396).toChar().code, -1601020050 + -(-9664).toChar().code, 18041556556493L.toInt())
        }
      }
      else {
        logger.debug {
          decryptString(1601020050 + (-11401).toChar().code, 1601020050 + 24644, 18041556556493L.toInt()) + followed
        }
      }
      // A null follow value, or an id missing from users, leaves no lead.
      leadProperty.value = followed?.let { model.users[it] }
    }

    // Requests this client fired itself inside UserRequestFollowingCookie are skipped, so the user
    // is asked only about requests from others; accepting the prompt starts following that user.
    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val user = model.users[request.userId]
        ?: error(decryptString(2086634400 - (-3993).toChar().code, 2086634400 - (-10134).toChar().code, 94826496343551L.toInt()) +
                 request.userId +
                 decryptString(2086634400 - (-3992).toChar().code, 2086634400 - (-4002).toChar().code, 94826496343551L.toInt()))
      logger.debug {
        decryptString(2086634400 - (-3991).toChar().code, 2086634400 - (-1869).toChar().code, 94826496343551L.toInt()) +
        user.userId.clientIdValue +
        decryptString(2086634400 - (-3990).toChar().code, 2086634400 - (-23453).toChar().code, 94826496343551L.toInt()) +
        user.name
      }
      UserNotifications.askForFollowOtherUser(project, user, request.force) { startFollowing(user) }
    }

    model.stopFollowingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      val currentUser = me.value?.userId
      // A stop request must target the current user; any other id is treated as an error rather
      // than ignored.
      if (currentUser != request) error(decryptString(72219570 + 30827, 72219570 + 31904, 131812474084054L.toInt()))
      // Stopping, and the notification, happen only if this client is actually following someone.
      if (lead.value != null) {
        logger.debug { decryptString(72219570 + 30824, -72219570 - 13242, 131812474084054L.toInt()) }
        stopFollowing()

        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Deferred to a later UI event, so the session is enabled only after all the subscriptions
    // above are in place.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    // strip characters that are not allowed in user names
    return RdUserModel(user.userId, RdConstants.notAllowedNameCharactersRegex.replace(user.name, ""), user.colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    logger.debug { decryptString(-1342681080 - -12282, 1342681080 - 18501, 95998156680919L.toInt()) + user.userId }
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // userId is null when no entry, or more than one entry, equals user, and in that case the
    // assignment below clears follow.
    val userId = model.users.entries.singleOrNull { it.value == user }?.key
    model.follow.value = userId
    // The lead is read after follow has been assigned.
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // The lead is captured before follow is cleared, so recentLead holds the user who was being
    // followed.
    val previousLead = Property(lead.value)
    model.follow.value = null
    recentLead = previousLead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie marks the fire as a local change, so this client's own followingRequest handler
    // returns early for it.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  override fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val mgr = ThinClientUnattendedHostControlHost.getInstance()
    val controllerSession = mgr.session.value?.model?.session?.value
    // The kick action, separated from the base actions, is added only when a controller session
    // exists and the user is not the host.
    if (controllerSession == null || user.isHost()) return super.createUserActions(user)

    return super.createUserActions(user) + listOf(
      Separator(),
      createKickAction(controllerSession, user)
    )
  }
}
