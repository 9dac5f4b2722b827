package com.intellij.ide.cache;

/**
 * The decoded claims of a token, read one by one through hidden members (see CacheEntry).
 */
interface ICompressionCodec {
}
