package com.intellij.ide.collab.session.ui;

import com.intellij.ide.codewithme.dialog.BannerLayout;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A task or action shown in a session panel, with the properties it shows. A property is named by a
 * {@link StringTable} key; a value stored under it is handed to the listeners of that key, and derived properties
 * follow the ones they are computed from.
 */
public interface ActionPresentation {
  void store(StringTable owner, long key, Object value);

  Object load(StringTable owner, long key);

  /** Keeps {@code to} equal to {@code mapper} applied to the value of {@code prev}. */
  Result2 apply(StringTable prev, StringTable to, short code, long aColumn, Function mapper);

  /** Keeps {@code key} equal to {@code mapper} applied to the values of {@code prev} and {@code from}. */
  Result2 applyBi(StringTable key, short code, StringTable prev, long aColumn, StringTable from, BiFunction mapper);

  /** Hands the value of {@code dict} to {@code cons} now and whenever it changes. */
  Result2 forEachItem(StringTable dict, short op, Consumer cons, long where);

  /** Hands the values of {@code m1} and {@code m2} as a pair to {@code consumer} now and whenever either changes. */
  Result2 forEachPair(StringTable m1, StringTable m2, long column, Consumer consumer);

  BannerLayout invokeBanner(long key);
}
