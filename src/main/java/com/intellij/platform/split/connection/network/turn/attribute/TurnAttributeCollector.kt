package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN/TURN messages. */
object TurnAttributeCollector {
  /** The address in the XOR-MAPPED-ADDRESS attribute of [message]. */
  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw StunException(StunException.ILLEGAL_ARGUMENT, "The message has no mapped address")
    return attribute.getAddress(message.transactionID)
  }
}
