package com.jetbrains.codec;

/** The {@link ProtectedBytes} form that {@link ProtectedBytes#wrap} gives. */
public class MaskedBytes extends ProtectedBytes {
  MaskedBytes(byte[] data, long key, boolean check) {
    super(data, key, check);
  }
}
