package com.jetbrains.blake2b;

/** An object taken from an {@link ObjectPool}; {@link #release} hands it back. */
public class PoolEntry<T> {
  private final ObjectPool<T> pool;
  private final T value;

  PoolEntry(ObjectPool<T> pool, T value) {
    this.pool = pool;
    this.value = value;
  }

  public T get(short keyHigh, long key) {
    return value;
  }

  public void release(long key) {
    pool.giveBack(value);
  }
}
