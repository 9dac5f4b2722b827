package com.jetbrains.codec;

/** Marks a value whose content is a sequence of bytes. */
public interface ByteSource {
}
