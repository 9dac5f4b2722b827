package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

/**
 * Protocol model of a project a client works in, by [projectId] and [name]: [isDelivered] turns true once the
 * host has handed it to the client, [isOpened] once the host has opened the project for the client.
 */
class Solution(val projectId: RdProjectId, val name: String) {
  val isDelivered = Property(false)
  val isOpened = Property(false)
}
