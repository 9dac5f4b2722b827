/*
 * Serializable record of one user's session details, in which only userName is required.
 */
package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.Serializable

/**
 * Every other field defaults to null when it is omitted.
 */
@Serializable
data class SessionInfo(
  val userName: String,
  val displayName: String? = null,
  val email: String? = null,
  val sessionToken: String? = null,
  val avatarUrl: String? = null,
  val role: String? = null,
)
