/*
 * Keeps a presentation's property values in one map keyed by StringTable, with a list of listeners
 * for each key. store writes a value and calls every listener of that key. forEachItem and
 * forEachPair register listeners and call them at once. apply and applyBi build derived properties
 * on top of those two by storing a mapped result under another key. Each binding returns a Result2
 * whose close removes the listener it added.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Base of the session presentations: a presentation shown in a banner layout that holds its properties. A value
 * stored under a key is handed to each listener of that key; derived properties are kept up to date.
 */
public abstract class ChannelModelProxy implements ActionPresentation {
  protected final BannerLayout layout;
  /**
   * StringTable does not override equals or hashCode, so keys match by identity: two tables with
   * the same name are separate properties.
   */
  private final Map<StringTable, Object> values = new HashMap<>();
  private final Map<StringTable, List<Consumer<Object>>> listeners = new HashMap<>();

  protected ChannelModelProxy(BannerLayout layout, long key) {
    this.layout = layout;
  }

  @Override
  public void store(StringTable owner, long key, Object value) {
    values.put(owner, value);
    // Loops over a copy, so a listener that adds or closes bindings while being called does not
    // disturb this iteration.
    for (Consumer<Object> listener : new ArrayList<>(listeners.getOrDefault(owner, List.of()))) {
      listener.accept(value);
    }
  }

  @Override
  public Object load(StringTable owner, long key) {
    return values.get(owner);
  }

  @Override
  public Result2 apply(StringTable prev, StringTable to, short code, long aColumn, Function mapper) {
    return forEachItem(prev, code, value -> store(to, aColumn, mapper.apply(value)), aColumn);
  }

  @Override
  public Result2 applyBi(StringTable key, short code, StringTable prev, long aColumn, StringTable from,
                         BiFunction mapper) {
    return forEachPair(prev, from, aColumn, pair -> {
      Pair<?, ?> values = (Pair<?, ?>) pair;
      store(key, aColumn, mapper.apply(values.first, values.second));
    });
  }

  @Override
  public Result2 forEachItem(StringTable dict, short op, Consumer cons, long where) {
    Consumer<Object> listener = cons::accept;
    listeners.computeIfAbsent(dict, k -> new ArrayList<>()).add(listener);
    // The consumer is called once at registration with the current value, null if nothing was
    // stored yet, so a derived key is filled before any store.
    cons.accept(values.get(dict));
    return () -> listeners.getOrDefault(dict, new ArrayList<>()).remove(listener);
  }

  @Override
  public Result2 forEachPair(StringTable m1, StringTable m2, long column, Consumer consumer) {
    Consumer<Object> listener = ignored -> consumer.accept(new Pair<>(values.get(m1), values.get(m2)));
    listeners.computeIfAbsent(m1, k -> new ArrayList<>()).add(listener);
    listeners.computeIfAbsent(m2, k -> new ArrayList<>()).add(listener);
    // The argument is ignored; each call reads both keys' current values, so a store to either key
    // hands the consumer a fresh pair.
    listener.accept(null);
    return () -> {
      listeners.getOrDefault(m1, new ArrayList<>()).remove(listener);
      listeners.getOrDefault(m2, new ArrayList<>()).remove(listener);
    };
  }

  @Override
  public BannerLayout invokeBanner(long key) {
    return layout;
  }
}
