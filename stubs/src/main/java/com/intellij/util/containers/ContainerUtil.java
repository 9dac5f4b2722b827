package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/** Stand-in for the host IDE's API (the IDE is not rebuilt): collection helpers. */
public final class ContainerUtil {
  private ContainerUtil() {
  }

  /** The first element matching the condition, or null. */
  public static <T> T find(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    for (T element : iterable) {
      if (condition.test(element)) {
        return element;
      }
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    return find(iterable, condition) != null;
  }

  public static <T> List<T> filter(T[] array, Predicate<? super T> condition) {
    return filter(java.util.Arrays.asList(array), condition);
  }

  public static <T> List<T> filter(Collection<? extends T> collection, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T element : collection) {
      if (condition.test(element)) {
        result.add(element);
      }
    }
    return result;
  }

  /** A list safe for use from many threads; iteration sees a snapshot. */
  public static <T> ConcurrentList<T> createConcurrentList() {
    return new CopyOnWriteConcurrentList<>();
  }

  private static final class CopyOnWriteConcurrentList<T> extends CopyOnWriteArrayList<T> implements ConcurrentList<T> {
  }
}
