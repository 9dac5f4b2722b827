package com.jetbrains.blake2b;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/** Keeps up to {@code size} idle objects for reuse; new ones come from the allocator. */
public class ObjectPool<T> {
  private final int size;
  private final Supplier<? extends T> allocator;
  private final ArrayDeque<T> idle = new ArrayDeque<>();

  public ObjectPool(int size, Supplier<? extends T> allocator, long key) {
    this.size = size;
    this.allocator = allocator;
  }

  public synchronized PoolEntry<T> acquire(long key) {
    T value = idle.poll();
    return new PoolEntry<>(this, value != null ? value : allocator.get());
  }

  synchronized void giveBack(T value) {
    if (idle.size() < size) {
      idle.push(value);
    }
  }
}
