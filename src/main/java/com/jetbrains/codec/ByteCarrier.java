package com.jetbrains.codec;

/** Base of the encoded byte values: comparison and the two re-encodings each value kind supplies. */
public abstract class ByteCarrier {
  abstract boolean sameAs(ByteCarrier other, long key);

  abstract ByteCarrier derive(long key);

  abstract ByteCarrier wrap(long key);
}
