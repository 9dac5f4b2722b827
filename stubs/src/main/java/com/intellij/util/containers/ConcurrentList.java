package com.intellij.util.containers;

import java.util.List;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): a list that may be changed and read from many threads. */
public interface ConcurrentList<E> extends List<E> {
}
