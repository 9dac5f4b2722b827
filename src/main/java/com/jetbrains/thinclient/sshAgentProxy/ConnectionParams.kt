package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/**
 * How the host's SSH agent requests are answered: by [forwardingType]; for [ForwardingType.SpecifiedKey] with the key
 * the user gave in [filePath], or else the one found in the user's SSH directory ([autodetectedKeyPath]).
 */
data class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var filePath: String? = null,
  var autodetectedKeyPath: String? = null,
) {
  val resolvedKeyPath: String?
    get() = filePath.nullize(true) ?: autodetectedKeyPath
}
