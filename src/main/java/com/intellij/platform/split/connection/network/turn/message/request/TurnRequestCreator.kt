package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID

/** Creates STUN/TURN requests, each with a new transaction id. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  /** Builds the request with [factory]; [name] names it in the log. */
  fun create(name: String, factory: () -> Request): Request {
    val request = factory()
    request.transactionID = TransactionID.createNewTransactionID().bytes
    if (logger.isTraceEnabled) logger.trace("Created $name request ${TransactionID.toString(request.transactionID)}")
    return request
  }
}
