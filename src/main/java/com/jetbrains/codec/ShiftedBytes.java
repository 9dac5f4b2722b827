package com.jetbrains.codec;

/** The {@link ProtectedBytes} form that {@link ProtectedBytes#derive} gives. */
public class ShiftedBytes extends ProtectedBytes {
  ShiftedBytes(long key, byte[] data, boolean check) {
    super(data, key, check);
  }
}
