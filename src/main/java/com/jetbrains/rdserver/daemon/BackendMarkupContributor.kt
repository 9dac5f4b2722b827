package com.jetbrains.rdserver.daemon

/**
 * Sends the markup (highlighters) of one document or editor to a client; [recoverMarkupState] has it send the whole
 * markup again, by the [recover] action of whoever registered it.
 */
class BackendMarkupContributor(private val recover: () -> Unit) {
  fun recoverMarkupState() = recover()
}
