/*
 * Builds an index of ModelEntry values keyed by what each entry reports as its key, then answers
 * lookups, display names, result objects and page collections from that index. Nearly every field
 * read and method call goes through a ReflectionCache handle picked by a numeric key plus a long
 * seed. In most methods that seed is the long argument, whose sign also chooses branches together
 * with FeatureFlags.primaryFlag or secondaryFlag. The constructor walks entries taken from the
 * FeatureFlags owner and stores each under the key the entry computes. Each query method re-reads
 * the store from a field, looks the argument up, and chains further reflective calls on what it
 * finds. updateEntries resets and then refreshes the pages of one key and removes at most one
 * invalid page, and scheduleUpdate hands a Runnable that calls doUpdate to the application
 * executor service; error messages come from a string table unpacked in the static initializer and
 * decoded on demand by getItemText.
 */
package com.intellij.ide.cache;

import com.intellij.account.action.ActionPair;
import com.intellij.ide.remote.CacheResult;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.remote.Context;
import com.intellij.ide.remote.EntryState;
import com.intellij.ide.codewithme.dialog.ActionResult;
import com.intellij.ide.remote.page.PageCache;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionCache;

// Members are reached through ReflectionCache, which resolves fields and methods by numeric keys.
@SuppressWarnings({"rawtypes", "unchecked"})
final class PageCacheImpl extends RemoteBaseModel implements PageCache {
    // Assigned once in the constructor from its key argument; no method in this class reads it by
    // name, because the accessors reach fields through ReflectionCache handles and their own long
    // parameters are also called key.
    private final ConnectionInfo key;
    // The constructor checks this argument for null before any field is assigned, and
    // createException never returns normally, so an instance can only exist with a non-null
    // provider.
    private final @NotNull ActionResult provider;
    private final Context context;
    // Starts empty; because it is keyed by ConnectionInfo, lookups rely on that type's equals and
    // hashCode, and a second put for an equal key replaces the earlier ModelEntry, as HashMap
    // does.
    private final Map<ConnectionInfo, ModelEntry> nodeEntries = new HashMap<>();
    // Kept here and also passed to the RemoteBaseModel constructor; the constructor reads the
    // source of entries from a field of this object rather than from this instance.
    final FeatureFlags featureFlags;

    PageCacheImpl(FeatureFlags featureFlags, @NotNull short seedHigh, @NotNull ConnectionInfo key,
            @NlsContexts.DetailedDescription ActionResult provider, long seedLow,
            @NlsContexts.DetailedDescription Context context, String name) {
        super(featureFlags, name);
        // Shifts bind tighter than the OR, so this takes the top 16 bits from seedHigh and the low
        // 48 bits from seedLow. Casting a negative short to long sign-extends it, but shifting by
        // 48 pushes the extra bits out. Example: seedHigh 0x0012 and seedLow 0x7FFF_0000_0000_0005
        // give 0x0012_0000_0000_0005, because seedLow << 16 >>> 16 clears its top 16 bits.
        long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
        // Depends only on the combined seed, so it is computed once here and the same value goes
        // to the key call of every entry in the loop.
        long entryKeySeed = seed ^ 0x7d9b37a1a1cdL;
        // Read once before the loop; it decides whether the do-while repeats (true) or stops after
        // one entry (false). Apart from that, the loop ends only through the return taken when the
        // iterator has no next element.
        boolean flag = FeatureFlags.primaryFlag();
        // Runs before any final field is assigned; createException(0) always ends in a throw, so
        // construction stops with an exception and nothing below runs.
        if (provider == null) {
            createException(0);
        }
        this.featureFlags = featureFlags;
        // Every failure below, whether a reflection error or an exception thrown by a target
        // method, reaches the outer catch and is rethrown unchanged through sneakyThrow, so
        // checked exceptions escape a constructor that declares none.
        try {
            this.key = key;
            this.provider = provider;
            this.context = context;
            // Index every entry of the owner by its key.
            Object entries = ReflectionCache.field(6152056991016832541L, seed).get(featureFlags);
            Object[] iteratorArgs = ReflectionCache.noArgs();
            Method iteratorMethod = ReflectionCache.method(6174372147842881153L, seed);
            Iterator iterator;
            // Each reflective call uses the same wrapper: InvocationTargetException is unwrapped
            // so the exception thrown by the target, rather than the reflection wrapper, reaches
            // the outer catch; IllegalAccessException and other reflection errors pass through
            // unchanged.
            try {
                iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The hasNext and next handles are fetched from ReflectionCache again on every pass,
            // always with the same combined seed.
            do {
                Object[] hasNextArgs = ReflectionCache.noArgs();
                Method hasNextMethod = ReflectionCache.method(6173503827368156726L, seed);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // An exhausted iterator returns from the constructor at once; the outer try has no
                // finally, so nothing else runs after the last entry, and an empty source leaves
                // the store as it was.
                if (!hasNext) {
                    return;
                }
                Object[] nextArgs = ReflectionCache.noArgs();
                Method nextMethod = ReflectionCache.method(6174266677604161709L, seed);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Casting here means a source holding any other element type fails with
                // ClassCastException, which the outer catch rethrows.
                ModelEntry entry = (ModelEntry) next;
                // The store is re-read from a field of this instance for every entry instead of
                // being kept in a local from before the loop.
                Object entryMap = ReflectionCache.field(6136978805271585180L, seed).get(this);
                // The storage key comes from a method of the entry itself, called with
                // entryKeySeed; the key and then the entry are passed, in that order, to a
                // two-argument call on the store.
                Object[] keyArgs = ReflectionCache.args(entryKeySeed);
                Method keyMethod = ReflectionCache.method(6155829038306097485L, seed);
                Object entryKey;
                try {
                    entryKey = keyMethod.invoke(entry, keyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] putArgs = ReflectionCache.args(entryKey, entry);
                Method putMethod = ReflectionCache.method(6174318953680645197L, seed);
                try {
                    putMethod.invoke(entryMap, putArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (flag);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ConnectionInfo getNode(long key) {
        try {
            // Here key is not a lookup key: it is the seed passed to every ReflectionCache lookup
            // in this method, and fallbackSeed is derived from it by XOR with a fixed constant.
            long fallbackSeed = key ^ 0x5221e0d0d32fL;
            boolean flag = FeatureFlags.secondaryFlag();
            ConnectionInfo node = (ConnectionInfo) ReflectionCache.field(-5021096968872739883L, key).get(this);
            if (flag) {
                return node;
            }
            if (node != null) {
                return node;
            }
            Object[] fallbackArgs = ReflectionCache.args(fallbackSeed);
            Method fallbackMethod = ReflectionCache.method(-5021025320096915832L, key);
            try {
                return (ConnectionInfo) fallbackMethod.invoke(this, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NotNull
    public ActionResult getProvider(long key) {
        try {
            ActionResult result = (ActionResult) ReflectionCache.field(-5086922313172456596L, key).get(this);
            // Only a positive key combined with a null field value triggers the report, a static
            // invocation (null receiver) with the int 1; for key 0 or below the value is returned
            // as read, null included.
            if (key > 0L && result == null) {
                Object[] reportArgs = ReflectionCache.args(1);
                Method reportMethod = ReflectionCache.method(-5087146013177999939L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ConnectionInfo getFallbackNode(long key) {
        // Ignores key and always returns null.
        return null;
    }

    @Override
    public Collection getChildren(long key) {
        try {
            Object entryMap = ReflectionCache.field(-1360950922872366678L, key).get(this);
            Object[] keySetArgs = ReflectionCache.noArgs();
            Method keySetMethod = ReflectionCache.method(-1341175223057988055L, key);
            Object keys;
            try {
                keys = keySetMethod.invoke(entryMap, keySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = ReflectionCache.args(keys);
            Method wrapMethod = ReflectionCache.method(-1341011244046357130L, key);
            try {
                return (Collection) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CacheResult createResult(long flags, ConnectionInfo key) {
        try {
            // Each seed is flags XOR a fixed constant. stateSeed is split into its top 16 bits and
            // its low 48 bits so it can be passed as a short and a long; for example
            // 0x8001_0000_0000_0002 gives stateSeedHigh 0x8001, which becomes negative as a short,
            // and stateSeedLow 2.
            long stateSeed = flags ^ 0x77411e600759L;
            int stateSeedHigh = (int) (stateSeed >>> 48);
            long stateSeedLow = stateSeed << 16 >>> 16;
            long systemSeed = flags ^ 0x49d5a431df0cL;
            long existsSeed = flags ^ 0x6334b97421ddL;
            long resultSeed = flags ^ 0x67af619f3d48L;
            // The entry for key is fetched through a one-argument call on the store held in a
            // field; the result is cast to ModelEntry, so any other stored type fails here.
            Object entryMap = ReflectionCache.field(-5591352029266147631L, flags).get(this);
            Object[] getArgs = ReflectionCache.args(key);
            Method getMethod = ReflectionCache.method(-5559903929141405341L, flags);
            Object found;
            try {
                found = getMethod.invoke(entryMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ModelEntry modelEntry = (ModelEntry) found;
            // For a found entry three calls must succeed in order: the entry yields its EntryState
            // from the split seed, then a second object from systemSeed, and that second object
            // yields a boolean from existsSeed.
            if (modelEntry != null) {
                Object[] stateArgs = ReflectionCache.args((short) stateSeedHigh, stateSeedLow);
                Method stateMethod = ReflectionCache.method(-5614121841438853098L, flags);
                EntryState entryState;
                try {
                    entryState = (EntryState) stateMethod.invoke(modelEntry, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] systemArgs = ReflectionCache.args(systemSeed);
                Method systemMethod = ReflectionCache.method(-5611857422132569830L, flags);
                Object system;
                try {
                    system = systemMethod.invoke(modelEntry, systemArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] existsArgs = ReflectionCache.args(existsSeed);
                Method existsMethod = ReflectionCache.method(-5612012707019674743L, flags);
                boolean exists;
                try {
                    exists = (Boolean) existsMethod.invoke(system, existsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // On this path the fourth constructor argument is always true, and the last one is
                // the boolean obtained from the second object.
                return new CacheResult(key, resultSeed, entryState, true, exists);
            }
            // A key with no entry gives null rather than a CacheResult, so callers have to handle
            // null.
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean hasEntry(long key, ConnectionInfo type) {
        try {
            long containsSeed = key ^ 0x45538f0f9665L;
            boolean flag = FeatureFlags.secondaryFlag();
            // key is only the ReflectionCache seed here; the value looked up is the type argument,
            // and containsSeed is key XOR a fixed constant.
            Object entryMap = ReflectionCache.field(-381164586382143997L, key).get(this);
            Object[] getArgs = ReflectionCache.args(type);
            Method getMethod = ReflectionCache.method(-430917343100595791L, key);
            Object found;
            try {
                found = getMethod.invoke(entryMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ModelEntry modelEntry = (ModelEntry) found;
            Object result = modelEntry;
            // For a non-negative key, a missing entry returns false unless secondaryFlag is set; a
            // found entry decides through its own boolean method called with containsSeed.
            if (key >= 0L) {
                if (!flag && result == null) {
                    return false;
                }
                Object[] containsArgs = ReflectionCache.args(containsSeed);
                Method containsMethod = ReflectionCache.method(-374746918286725018L, key);
                try {
                    result = containsMethod.invoke(result, containsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The value is unboxed here; the checks after it return that same boolean whether or
            // not secondaryFlag is set.
            boolean contains = (Boolean) result;
            if (flag) {
                return contains;
            }
            if (!contains) {
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NotNull
    public Collection getPagesFor(ConnectionInfo type, long flags) {
        try {
            long keysSeed = flags ^ 0x1436a78bd030L;
            boolean flag = FeatureFlags.secondaryFlag();
            Object entryMap = ReflectionCache.field(-6253664970674954880L, flags).get(this);
            Object[] getArgs = ReflectionCache.args(type);
            Method getMethod = ReflectionCache.method(-6231219409926929870L, flags);
            Object found;
            try {
                found = getMethod.invoke(entryMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The found value is cast to ModelCache, not ModelEntry as in the other lookups of
            // this class.
            ModelCache modelCache = (ModelCache) found;
            Collection collection;
            Object result = modelCache;
            // Three cases: flags zero or negative returns the looked-up object itself as a
            // Collection; positive flags with a non-null object, or with secondaryFlag set, calls
            // a method on it with keysSeed; otherwise a static no-argument method supplies a List.
            // Example: flags 5, no entry and secondaryFlag false take the third branch.
            if (flags <= 0L) {
                collection = (Collection) result;
            } else if (flag || result != null) {
                Object[] keysArgs = ReflectionCache.args(keysSeed);
                Method keysMethod = ReflectionCache.method(-6238709743535740425L, flags);
                try {
                    result = keysMethod.invoke(result, keysArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                collection = (Collection) result;
            } else {
                Object[] emptyArgs = ReflectionCache.noArgs();
                Method emptyMethod = ReflectionCache.method(-6249153512202834440L, flags);
                try {
                    collection = (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A null collection is reported through a static call with the int 2, and only when
            // flags is positive; if that call returns, the collection, null included, is still
            // returned.
            if (flags > 0L && collection == null) {
                Object[] reportArgs = ReflectionCache.args(2);
                Method reportMethod = ReflectionCache.method(-6255077114355704342L, flags);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return collection;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getDisplayName(ConnectionInfo key) {
        try {
            // The seed is a fixed value rather than an argument, so every call resolves the same
            // handles and derives the same three seeds.
            long seed = 99351669987526L;
            long systemSeed = seed ^ 0x39bf3c70347eL;
            long nameSeed = seed ^ 0x54225a78a5bdL;
            long fallbackSeed = seed ^ 0x69e02547219fL;
            int fallbackSeedHigh = (int) (fallbackSeed >>> 48);
            long fallbackSeedLow = fallbackSeed << 16 >>> 16;
            boolean flag = FeatureFlags.primaryFlag();
            String displayName = null;
            Object entryMap = ReflectionCache.field(6419308005458668963L, seed).get(this);
            Object[] getArgs = ReflectionCache.args(key);
            Method getMethod = ReflectionCache.method(6459622837941154321L, seed);
            Object found;
            try {
                found = getMethod.invoke(entryMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ModelEntry modelEntry = (ModelEntry) found;
            // With primaryFlag false the two calls run even when no entry was found; with it true
            // they run only for a found entry, and a missing entry leaves displayName null.
            if (!flag || modelEntry != null) {
                Object[] systemArgs = ReflectionCache.args(systemSeed);
                Method systemMethod = ReflectionCache.method(6443768171142312552L, seed);
                Object system;
                try {
                    system = systemMethod.invoke(modelEntry, systemArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] nameArgs = ReflectionCache.args(nameSeed);
                Method nameMethod = ReflectionCache.method(6443968183773637009L, seed);
                try {
                    displayName = (String) nameMethod.invoke(system, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // With primaryFlag false the name is returned as computed, null included; with it
            // true, a null name falls through to a method of the key argument called with
            // fallbackSeed split into a short and a 48-bit long.
            if (!flag) {
                return displayName;
            }
            if (displayName != null) {
                return displayName;
            }
            Object[] fallbackArgs = ReflectionCache.args((short) fallbackSeedHigh, fallbackSeedLow);
            Method fallbackMethod = ReflectionCache.method(6431825864410627556L, seed);
            try {
                return (String) fallbackMethod.invoke(key, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CacheResult addEntry(ConnectionInfo type, EntryState entryState, long key) {
        try {
            // All seeds derive from the key argument by XOR with fixed constants; the fill, add
            // and clear seeds are each split into a short high part and a 48-bit low part, the
            // form in which they are passed below.
            long loaderSeed = key ^ 0x7e4d65b892cdL;
            long loadSeed = key ^ 0x7e654636c1cdL;
            long fillSeed = key ^ 0x6593df1debb8L;
            int fillSeedHigh = (int) (fillSeed >>> 48);
            long fillSeedLow = fillSeed << 16 >>> 16;
            long addSeed = key ^ 0x291c2651d106L;
            int addSeedHigh = (int) (addSeed >>> 48);
            long addSeedLow = addSeed << 16 >>> 16;
            long clearSeed = key ^ 0x32fa533d8332L;
            int clearSeedHigh = (int) (clearSeed >>> 48);
            long clearSeedLow = clearSeed << 16 >>> 16;
            long resultSeed = key ^ 0x7afeaf7d28ffL;
            boolean flag = FeatureFlags.primaryFlag();
            Object entryMap = ReflectionCache.field(-7306813273145102802L, key).get(this);
            Object[] getArgs = ReflectionCache.args(type);
            Method getMethod = ReflectionCache.method(-7338551635749670500L, key);
            Object found;
            try {
                found = getMethod.invoke(entryMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ModelEntry modelEntry = (ModelEntry) found;
            // result starts as this instance; both the early return for a negative key and the
            // final call below use it as their target.
            Object result = this;
            if (modelEntry != null) {
                // A negative key with an existing entry returns before any loading and before the
                // final call on this instance.
                if (key < 0L) {
                    return (CacheResult) result;
                }
                // Loading runs only with primaryFlag set: an EntryLoader is obtained from the
                // object in a field, given loaderSeed, the found entry, the requested entryState
                // and null, and its boolean method decides whether anything is filled.
                if (flag) {
                    Object loaders = ReflectionCache.field(-7306946178124832290L, key).get(this);
                    Object[] loaderArgs = ReflectionCache.args(loaderSeed, modelEntry, entryState, null);
                    Method loaderMethod = ReflectionCache.method(-7286800666777085340L, key);
                    EntryLoader entryLoader;
                    try {
                        entryLoader = (EntryLoader) loaderMethod.invoke(loaders, loaderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] loadArgs = ReflectionCache.args(loadSeed);
                    Method loadMethod = ReflectionCache.method(-7295285848373426151L, key);
                    boolean loaded;
                    try {
                        loaded = (Boolean) loadMethod.invoke(entryLoader, loadArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (loaded) {
                        // In the loaded branch the entry is filled from entryState first, then two
                        // calls go to the same field object; its field is re-read before each
                        // call, so a replacement made by one call is seen by the next.
                        Object[] fillArgs = ReflectionCache.args(entryState, (short) fillSeedHigh, fillSeedLow, true);
                        Method fillMethod = ReflectionCache.method(-7311416967576947388L, key);
                        try {
                            fillMethod.invoke(modelEntry, fillArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object addTarget = ReflectionCache.field(-7306946178124832290L, key).get(this);
                        Object[] addArgs = ReflectionCache.args((short) addSeedHigh, true, addSeedLow, null);
                        Method addMethod = ReflectionCache.method(-7290908447332268617L, key);
                        try {
                            addMethod.invoke(addTarget, addArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object clearTarget = ReflectionCache.field(-7306946178124832290L, key).get(this);
                        Object[] clearArgs = ReflectionCache.args((short) clearSeedHigh, clearSeedLow);
                        Method clearMethod = ReflectionCache.method(-7285800960696605859L, key);
                        try {
                            clearMethod.invoke(clearTarget, clearArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            }
            // Runs on every path that did not return early, whether the entry existed or loaded;
            // its result, a call on this instance with resultSeed and type, becomes the returned
            // CacheResult.
            Object[] resultArgs = ReflectionCache.args(resultSeed, type);
            Method resultMethod = ReflectionCache.method(-7304945375774114557L, key);
            try {
                result = resultMethod.invoke(result, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (CacheResult) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void updateEntries(ConnectionInfo key, long flags) {
        try {
            long pagesSeed = flags ^ 0x19e30ce37149L;
            long resetSeed = flags ^ 0x4c592d69766dL;
            long refreshSeed = flags ^ 0xa8dae56fc09L;
            long validSeed = flags ^ 0x6f029151270bL;
            long removeSeed = flags ^ 0x613e2c6d42e7L;
            long releaseSeed = flags ^ 0x53c47f50c1d5L;
            int releaseSeedHigh = (int) (releaseSeed >>> 48);
            long releaseSeedLow = releaseSeed << 16 >>> 16;
            boolean flag = FeatureFlags.primaryFlag();
            // pages comes from a method of this instance called with the key and pagesSeed; both
            // passes take their own iterator from this same collection.
            Object[] pagesArgs = ReflectionCache.args(key, pagesSeed);
            Method pagesMethod = ReflectionCache.method(-2848503351724071754L, flags);
            Collection pages;
            try {
                pages = (Collection) pagesMethod.invoke(this, pagesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The scan block acts like try/finally: the normal exit after it and the catch below
            // both make the same release call, and the catch then rethrows the original exception.
            scan:
            {
                try {
                    Object[] iteratorArgs = ReflectionCache.noArgs();
                    Method iteratorMethod = ReflectionCache.method(-2813712545746736304L, flags);
                    Object iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(pages, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The first pass resets every page and ignores failures; the second pass
                    // refreshes the pages and removes the first one that is no longer valid.
                    while (true) {
                        Object[] hasNextArgs = ReflectionCache.noArgs();
                        Method hasNextMethod = ReflectionCache.method(-2812003718396538013L, flags);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // phase 0 means a page was just taken for the reset pass; phase 1 means
                        // the first iterator is exhausted and the refresh pass begins.
                        Object current = null;
                        int phase;
                        if (hasNext) {
                            Object[] nextArgs = ReflectionCache.noArgs();
                            Method nextMethod = ReflectionCache.method(-2811910461617990152L, flags);
                            try {
                                current = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            phase = 0;
                        } else {
                            phase = 1;
                        }
                        while (true) {
                            boolean more = false;
                            int step;
                            prepare:
                            {
                                if (phase == 0) {
                                    EntryState state = (EntryState) current;
                                    reset:
                                    {
                                        // A reset that throws on one page is swallowed by breaking
                                        // out of the reset block, so the remaining pages are still
                                        // reset.
                                        try {
                                            Object[] resetArgs = ReflectionCache.args(resetSeed);
                                            Method resetMethod = ReflectionCache.method(-2880747514949388332L, flags);
                                            try {
                                                resetMethod.invoke(state, resetArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (Throwable ignored) {
                                            break reset;
                                        }
                                        // After a successful reset, more takes primaryFlag's
                                        // value; with primaryFlag true and flags positive neither
                                        // break fires, and control goes to the check after the
                                        // reset block.
                                        more = flag;
                                        // A zero or negative flags value enters the refresh loop
                                        // with step 1, so the current iterator is used directly
                                        // without taking a fresh one.
                                        if (flags <= 0L) {
                                            step = 1;
                                            break prepare;
                                        }
                                        if (!more) {
                                            step = 0;
                                            break prepare;
                                        }
                                    }
                                    // Reached only when reset threw, or when it succeeded with
                                    // primaryFlag true and positive flags. Without primaryFlag the
                                    // method switches to phase 1; with it, the unlabeled break
                                    // leaves the inner loop and the outer loop asks for the next
                                    // page.
                                    if (!flag) {
                                        phase = 1;
                                        continue;
                                    }
                                    break;
                                }
                                // Phase 1: a new iterator is taken from pages so the refresh pass
                                // starts again at the first page.
                                Object[] restartArgs = ReflectionCache.noArgs();
                                Method restartMethod = ReflectionCache.method(-2813712545746736304L, flags);
                                try {
                                    current = (Iterator) restartMethod.invoke(pages, restartArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (flags <= 0L) {
                                    phase = 0;
                                    continue;
                                }
                                // From here the refresh pass uses the new iterator; step 0 makes
                                // the loop below ask hasNext before taking any element.
                                iterator = current;
                                step = 0;
                            }
                            // step alternates between 0, which asks hasNext and stores it in more,
                            // and 1, which takes and handles the next page when more is true and
                            // otherwise stops. Every stop leads to break scan and then the release
                            // call.
                            while (true) {
                                if (step != 0) {
                                    if (more) {
                                        Object[] nextArgs = ReflectionCache.noArgs();
                                        Method nextMethod = ReflectionCache.method(-2811910461617990152L, flags);
                                        Object next;
                                        try {
                                            next = nextMethod.invoke(iterator, nextArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        EntryState state = (EntryState) next;
                                        Object[] refreshArgs = ReflectionCache.args(refreshSeed);
                                        Method refreshMethod = ReflectionCache.method(-2872490225163142430L, flags);
                                        try {
                                            // Each page is refreshed before its pair is read, so
                                            // validity is judged on the refreshed state.
                                            refreshMethod.invoke(state, refreshArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] pairArgs = ReflectionCache.noArgs();
                                        Method pairMethod = ReflectionCache.method(-2873210341581723029L, flags);
                                        ActionPair pair;
                                        try {
                                            pair = (ActionPair) pairMethod.invoke(state, pairArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Without primaryFlag the method returns here, after one
                                        // page has been refreshed.
                                        if (!flag) {
                                            return;
                                        }
                                        check:
                                        {
                                            Object result = pair;
                                            if (flags > 0L) {
                                                // With positive flags and primaryFlag set, a null
                                                // pair skips the validity check, so that page is
                                                // kept and the loop moves on.
                                                if (flag && result == null) {
                                                    break check;
                                                }
                                                Object[] validArgs = ReflectionCache.args(validSeed);
                                                Method validMethod = ReflectionCache.method(-2821769925117633993L, flags);
                                                try {
                                                    result = validMethod.invoke(result, validArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            boolean valid = (Boolean) result;
                                            // An invalid page is removed through a method of this
                                            // instance called with the key, the page and
                                            // removeSeed. The loop then stops at once, so at most
                                            // one page is removed per call and the iterator is not
                                            // advanced after the removal.
                                            if (!valid) {
                                                Object[] removeArgs = ReflectionCache.args(key, state, removeSeed);
                                                Method removeMethod = ReflectionCache.method(-2848433886223365736L, flags);
                                                try {
                                                    removeMethod.invoke(this, removeArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                if (flag) {
                                                    break;
                                                }
                                            }
                                        }
                                        if (!flag) {
                                            break;
                                        }
                                        step = 0;
                                        continue;
                                    }
                                    break;
                                }
                                Object[] moreArgs = ReflectionCache.noArgs();
                                Method moreMethod = ReflectionCache.method(-2812003718396538013L, flags);
                                try {
                                    more = (Boolean) moreMethod.invoke(iterator, moreArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                step = 1;
                            }
                            break scan;
                        }
                    }
                } catch (Throwable e) {
                    // Any exception from either pass, such as a failed refresh or removal,
                    // triggers the release first, then the same exception is rethrown; if the
                    // release itself fails, its exception is thrown instead.
                    Object releaseTarget = ReflectionCache.field(-2846307863417724103L, flags).get(this);
                    Object[] releaseArgs = ReflectionCache.args((short) releaseSeedHigh, releaseSeedLow);
                    Method releaseMethod = ReflectionCache.method(-2880962774394478150L, flags);
                    try {
                        releaseMethod.invoke(releaseTarget, releaseArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    throw e;
                }
            }
            // Normal end of the scan; the release arguments are releaseSeed split into a short and
            // a 48-bit long, as in the catch path.
            Object releaseTarget = ReflectionCache.field(-2846307863417724103L, flags).get(this);
            Object[] releaseArgs = ReflectionCache.args((short) releaseSeedHigh, releaseSeedLow);
            Method releaseMethod = ReflectionCache.method(-2880962774394478150L, flags);
            try {
                releaseMethod.invoke(releaseTarget, releaseArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void scheduleUpdate(boolean auto, long flags) {
        try {
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] submitArgs = ReflectionCache.args((Runnable) () -> doUpdate(auto));
            Method submitMethod = ReflectionCache.method(7580126788230419001L, flags);
            try {
                submitMethod.invoke(appExecutorService, submitArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void doUpdate(boolean auto) {
        try {
            long seed = 130705532510074L;
            long sessionSeed = seed ^ 0x57d566e1609eL;
            int sessionSeedHigh = (int) (sessionSeed >>> 48);
            long sessionSeedLow = sessionSeed << 16 >>> 16;
            long startSeed = seed ^ 0x1483a140dfdcL;
            long stopSeed = seed ^ 0x50538dd2517cL;
            long filterSeed = seed ^ 0xf344d479537L;
            int filterSeedHigh = (int) (filterSeed >>> 48);
            long filterSeedLow = filterSeed << 16 >>> 16;
            long matchSeed = seed ^ 0x269cb7474a6aL;
            long clearSeed = seed ^ 0x6abd7779143aL;
            int clearSeedHigh = (int) (clearSeed >>> 48);
            long clearSeedLow = clearSeed << 16 >>> 16;
            long finishSeed = seed ^ 0x565f98d429a0L;
            boolean flag = FeatureFlags.primaryFlag();
            // The same field handle supplies outer and every later target in this method; its
            // value is cast to FeatureFlags when it becomes owner, so the field holds a
            // FeatureFlags.
            Object outer = ReflectionCache.field(-2402207496724879889L, seed).get(this);
            Object[] sessionArgs = ReflectionCache.args((short) sessionSeedHigh, sessionSeedLow);
            Method sessionMethod = ReflectionCache.method(-2389362424969073185L, seed);
            Object session;
            try {
                // A session object is obtained from the split sessionSeed and started before
                // anything else; the finish call at the end of the normal and failure paths
                // follows this start.
                session = sessionMethod.invoke(outer, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] startArgs = ReflectionCache.args(startSeed);
            Method startMethod = ReflectionCache.method(-2389436543042400577L, seed);
            try {
                startMethod.invoke(session, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            FeatureFlags owner;
            PageCacheImpl self;
            done:
            {
                Throwable failure;
                failed:
                {
                    boolean proceed;
                    evaluate:
                    {
                        // proceed starts as auto; without primaryFlag the evaluation is skipped,
                        // and auto alone decides whether the clear step runs.
                        proceed = auto;
                        if (!flag) {
                            break evaluate;
                        }
                        // With primaryFlag set and auto true, the stop call is made and the method
                        // returns at once, without the clear or finish calls.
                        if (proceed) {
                            Object stopTarget = ReflectionCache.field(-2402207496724879889L, seed).get(this);
                            Object[] stopArgs = ReflectionCache.args(stopSeed);
                            Method stopMethod = ReflectionCache.method(-2448655322216685951L, seed);
                            try {
                                stopMethod.invoke(stopTarget, stopArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flag) {
                                return;
                            }
                        }
                        try {
                            // Otherwise the owner's object is filtered with isCacheable as the
                            // Predicate, the filtered result is matched by the owner with
                            // matchSeed, and the boolean from that match becomes proceed. Any
                            // failure is recorded and goes to the failure path.
                            owner = (FeatureFlags) ReflectionCache.field(-2402207496724879889L, seed).get(this);
                            self = this;
                            if (!flag) {
                                break done;
                            }
                            Object filterTarget = ReflectionCache.field(-2402207496724879889L, seed).get(self);
                            Object[] filterArgs = ReflectionCache.args((short) filterSeedHigh, false, filterSeedLow,
                                    (Predicate<ActionPair>) PageCacheImpl::isCacheable);
                            Method filterMethod = ReflectionCache.method(-2386807416071405178L, seed);
                            Object filtered;
                            try {
                                filtered = filterMethod.invoke(filterTarget, filterArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] matchArgs = ReflectionCache.args(filtered, matchSeed);
                            Method matchMethod = ReflectionCache.method(-2388229158641896103L, seed);
                            Object match;
                            try {
                                match = matchMethod.invoke(owner, matchArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] resultArgs = ReflectionCache.noArgs();
                            Method resultMethod = ReflectionCache.method(-2448762739798772969L, seed);
                            try {
                                proceed = (Boolean) resultMethod.invoke(match, resultArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    }
                    try {
                        // proceed false makes a clear call with the split clearSeed; proceed true
                        // skips it, and a failure here also goes to the failure path.
                        if (!proceed) {
                            Object clearTarget = ReflectionCache.field(-2402207496724879889L, seed).get(this);
                            Object[] clearArgs = ReflectionCache.args((short) clearSeedHigh, clearSeedLow);
                            Method clearMethod = ReflectionCache.method(-2389266715039682806L, seed);
                            try {
                                clearMethod.invoke(clearTarget, clearArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    // Success path: owner and self are captured so the finish call after the done
                    // block can use them.
                    owner = (FeatureFlags) ReflectionCache.field(-2402207496724879889L, seed).get(this);
                    self = this;
                    break done;
                }
                // Failure path: finish is called with the value of a second field as its first
                // argument, then the recorded failure is rethrown; if finish itself fails, that
                // exception is thrown instead.
                Object finishTarget = ReflectionCache.field(-2402207496724879889L, seed).get(this);
                Object[] finishArgs = ReflectionCache.args(ReflectionCache.field(-2400596391770872995L,
                        seed).get(this), finishSeed);
                Method finishMethod = ReflectionCache.method(-2399659324724731804L, seed);
                try {
                    finishMethod.invoke(finishTarget, finishArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                throw failure;
            }
            // Same finish call as the failure path, made on owner, which was read from the same
            // field.
            Object[] finishArgs = ReflectionCache.args(ReflectionCache.field(-2400596391770872995L,
                    seed).get(self), finishSeed);
            Method finishMethod = ReflectionCache.method(-2399659324724731804L, seed);
            try {
                finishMethod.invoke(owner, finishArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Used as the Predicate for the filter call in doUpdate. With primaryFlag false it returns
    // whether pair is a Marker; with it true, every non-Marker, null included, is accepted and a
    // Marker is accepted only when its boolean method returns true.
    private static boolean isCacheable(ActionPair pair) {
        try {
            long seed = 39918935754944L;
            long hitSeed = seed ^ 0x3073338cafL;
            int hitSeedHigh = (int) (hitSeed >>> 48);
            long hitSeedLow = hitSeed << 16 >>> 16;
            boolean flag = FeatureFlags.primaryFlag();
            boolean result = pair instanceof Marker;
            if (!flag) {
                return result;
            }
            if (!result) {
                return true;
            }
            Marker marker = (Marker) pair;
            Object[] hitArgs = ReflectionCache.args((short) hitSeedHigh, hitSeedLow);
            Method hitMethod = ReflectionCache.method(5283886110753186198L, seed);
            try {
                result = (Boolean) hitMethod.invoke(marker, hitArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!flag) {
                return result;
            }
            if (result) {
                return true;
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds a message and always throws: 1 or 2 gives IllegalStateException and any other value
    // IllegalArgumentException. The format and its arguments come from getItemText with a fixed
    // seed and are combined by String.format; an exception raised while building is rethrown
    // through sneakyThrow instead.
    private static void createException(int i) {
        try {
            long seed = 35050967092854L;
            boolean flag = FeatureFlags.secondaryFlag();
            String format;
            switch (i) {
                case 1:
                case 2:
                    format = getItemText(-261091440 - -(char) -3494, 260960370 + (char) -12627, (int) seed);
                    break;
                default:
                    format = getItemText(-261091440 - -(char) -3493, 260960370 + (char) -7306, (int) seed);
                    break;
            }
            // Without secondaryFlag the argument array has two slots for cases 1 and 2 and three
            // for any other value, matching the indexes filled below.
            int size = i;
            if (!flag) {
                switch (i) {
                    case 1:
                    case 2:
                        size = 2;
                        break;
                    default:
                        size = 3;
                        break;
                }
            }
            Object[] objValues = new Object[size];
            if (!flag) {
                switch (i) {
                    case 1:
                    case 2:
                        objValues[0] = getItemText(-261091440 - -(char) -3496, -260960370 + -(char) -18267, (int) seed);
                        break;
                    default:
                        objValues[0] = getItemText(-261091440 - -(char) -3495, -260960370 + -(char) -23352, (int) seed);
                        break;
                }
            }
            // Slot 1 is filled in every case; with secondaryFlag set, case 1 and the default both
            // end with the same text as case 2, because the later assignment overwrites the
            // earlier one.
            switch (i) {
                case 1:
                    objValues[1] = getItemText(-261091440 - -(char) -3490, -260960370 + -(char) -4490, (int) seed);
                    if (flag) {
                        objValues[1] = getItemText(-261091440 - -(char) -3491, 260960370 + (char) -11016, (int) seed);
                    }
                    break;
                case 2:
                    objValues[1] = getItemText(-261091440 - -(char) -3491, 260960370 + (char) -11016, (int) seed);
                    break;
                default:
                    objValues[1] = getItemText(-261091440 - -(char) -3489, 260960370 + (char) -19728, (int) seed);
                    if (flag) {
                        objValues[1] = getItemText(-261091440 - -(char) -3490, -260960370 + -(char) -4490, (int) seed);
                        objValues[1] = getItemText(-261091440 - -(char) -3491, 260960370 + (char) -11016, (int) seed);
                    }
                    break;
            }
            // Slot 2 is filled only for the default case, the one whose format takes three
            // arguments.
            switch (i) {
                case 1:
                case 2:
                    break;
                default:
                    objValues[2] = getItemText(-261091440 - -(char) -3492, 260960370 + (char) -7110, (int) seed);
                    break;
            }

            String string = String.format(format, objValues);
            RuntimeException runtimeException;
            switch (i) {
                case 1:
                case 2:
                    runtimeException = new IllegalStateException(string);
                    break;
                default:
                    runtimeException = new IllegalArgumentException(string);
            }

            throw runtimeException;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Returns one slot of the string table, decoding it on first use and caching the result in
    // decodedStrings, so later calls that map to the same slot return the same interned String
    // without decoding again.
    private static String getItemText(int index, int seed, int key) {
        // The slot comes from the low 16 bits of index XOR key XOR a fixed constant; seed plays no
        // part in choosing the slot and only affects the decoding keys.
        int slot = (index ^ key ^ 0x4f9d) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] data = PageCacheImpl.encodedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first encoded character selects a shift value from a fixed
            // table; both starting keys below depend on it.
            switch (data[0] & 0xff) {
                case 0: shift = 166; break;
                case 1: shift = 151; break;
                case 2: shift = 84; break;
                case 3: shift = 184; break;
                case 4: shift = 250; break;
                case 5: shift = 240; break;
                case 6: shift = 251; break;
                case 7: shift = 118; break;
                case 8: shift = 59; break;
                case 9: shift = 141; break;
                case 10: shift = 213; break;
                case 11: shift = 97; break;
                case 12: shift = 124; break;
                case 13: shift = 236; break;
                case 14: shift = 89; break;
                case 15: shift = 199; break;
                case 16: shift = 221; break;
                case 17: shift = 123; break;
                case 18: shift = 24; break;
                case 19: shift = 119; break;
                case 20: shift = 79; break;
                case 21: shift = 170; break;
                case 22: shift = 244; break;
                case 23: shift = 9; break;
                case 24: shift = 179; break;
                case 25: shift = 235; break;
                case 26: shift = 34; break;
                case 27: shift = 164; break;
                case 28: shift = 186; break;
                case 29: shift = 253; break;
                case 30: shift = 16; break;
                case 31: shift = 147; break;
                case 32: shift = 27; break;
                case 33: shift = 66; break;
                case 34: shift = 17; break;
                case 35: shift = 55; break;
                case 36: shift = 86; break;
                case 37: shift = 116; break;
                case 38: shift = 41; break;
                case 39: shift = 19; break;
                case 40: shift = 88; break;
                case 41: shift = 137; break;
                case 42: shift = 73; break;
                case 43: shift = 56; break;
                case 44: shift = 247; break;
                case 45: shift = 65; break;
                case 46: shift = 167; break;
                case 47: shift = 74; break;
                case 48: shift = 150; break;
                case 49: shift = 182; break;
                case 50: shift = 67; break;
                case 51: shift = 71; break;
                case 52: shift = 194; break;
                case 53: shift = 198; break;
                case 54: shift = 60; break;
                case 55: shift = 57; break;
                case 56: shift = 214; break;
                case 57: shift = 44; break;
                case 58: shift = 193; break;
                case 59: shift = 80; break;
                case 60: shift = 92; break;
                case 61: shift = 238; break;
                case 62: shift = 195; break;
                case 63: shift = 81; break;
                case 64: shift = 201; break;
                case 65: shift = 45; break;
                case 66: shift = 82; break;
                case 67: shift = 93; break;
                case 68: shift = 47; break;
                case 69: shift = 133; break;
                case 70: shift = 104; break;
                case 71: shift = 175; break;
                case 72: shift = 2; break;
                case 73: shift = 161; break;
                case 74: shift = 125; break;
                case 75: shift = 140; break;
                case 76: shift = 50; break;
                case 77: shift = 128; break;
                case 78: shift = 228; break;
                case 79: shift = 14; break;
                case 80: shift = 144; break;
                case 81: shift = 146; break;
                case 82: shift = 43; break;
                case 83: shift = 37; break;
                case 84: shift = 108; break;
                case 85: shift = 202; break;
                case 86: shift = 148; break;
                case 87: shift = 77; break;
                case 88: shift = 68; break;
                case 89: shift = 31; break;
                case 90: shift = 106; break;
                case 91: shift = 111; break;
                case 92: shift = 136; break;
                case 93: shift = 230; break;
                case 94: shift = 23; break;
                case 95: shift = 33; break;
                case 96: shift = 204; break;
                case 97: shift = 168; break;
                case 98: shift = 218; break;
                case 99: shift = 210; break;
                case 100: shift = 215; break;
                case 101: shift = 159; break;
                case 102: shift = 8; break;
                case 103: shift = 224; break;
                case 104: shift = 18; break;
                case 105: shift = 212; break;
                case 106: shift = 46; break;
                case 107: shift = 7; break;
                case 108: shift = 64; break;
                case 109: shift = 49; break;
                case 110: shift = 219; break;
                case 111: shift = 142; break;
                case 112: shift = 3; break;
                case 113: shift = 138; break;
                case 114: shift = 61; break;
                case 115: shift = 249; break;
                case 116: shift = 206; break;
                case 117: shift = 22; break;
                case 118: shift = 255; break;
                case 119: shift = 94; break;
                case 120: shift = 129; break;
                case 121: shift = 121; break;
                case 122: shift = 173; break;
                case 123: shift = 98; break;
                case 124: shift = 187; break;
                case 125: shift = 196; break;
                case 126: shift = 149; break;
                case 127: shift = 155; break;
                case 128: shift = 115; break;
                case 129: shift = 15; break;
                case 130: shift = 154; break;
                case 131: shift = 52; break;
                case 132: shift = 188; break;
                case 133: shift = 185; break;
                case 134: shift = 32; break;
                case 135: shift = 72; break;
                case 136: shift = 76; break;
                case 137: shift = 30; break;
                case 138: shift = 211; break;
                case 139: shift = 180; break;
                case 140: shift = 178; break;
                case 141: shift = 248; break;
                case 142: shift = 95; break;
                case 143: shift = 232; break;
                case 144: shift = 96; break;
                case 145: shift = 233; break;
                case 146: shift = 163; break;
                case 147: shift = 209; break;
                case 148: shift = 169; break;
                case 149: shift = 222; break;
                case 150: shift = 225; break;
                case 151: shift = 5; break;
                case 152: shift = 226; break;
                case 153: shift = 156; break;
                case 154: shift = 200; break;
                case 155: shift = 241; break;
                case 156: shift = 174; break;
                case 157: shift = 152; break;
                case 158: shift = 4; break;
                case 159: shift = 38; break;
                case 160: shift = 51; break;
                case 161: shift = 131; break;
                case 162: shift = 135; break;
                case 163: shift = 246; break;
                case 164: shift = 13; break;
                case 165: shift = 112; break;
                case 166: shift = 78; break;
                case 167: shift = 252; break;
                case 168: shift = 127; break;
                case 169: shift = 160; break;
                case 170: shift = 36; break;
                case 171: shift = 176; break;
                case 172: shift = 245; break;
                case 173: shift = 145; break;
                case 174: shift = 234; break;
                case 175: shift = 62; break;
                case 176: shift = 69; break;
                case 177: shift = 6; break;
                case 178: shift = 208; break;
                case 179: shift = 83; break;
                case 180: shift = 107; break;
                case 181: shift = 190; break;
                case 182: shift = 165; break;
                case 183: shift = 53; break;
                case 184: shift = 130; break;
                case 185: shift = 117; break;
                case 186: shift = 0; break;
                case 187: shift = 1; break;
                case 188: shift = 192; break;
                case 189: shift = 109; break;
                case 190: shift = 11; break;
                case 191: shift = 203; break;
                case 192: shift = 20; break;
                case 193: shift = 227; break;
                case 194: shift = 181; break;
                case 195: shift = 237; break;
                case 196: shift = 110; break;
                case 197: shift = 134; break;
                case 198: shift = 162; break;
                case 199: shift = 183; break;
                case 200: shift = 143; break;
                case 201: shift = 29; break;
                case 202: shift = 158; break;
                case 203: shift = 58; break;
                case 204: shift = 25; break;
                case 205: shift = 63; break;
                case 206: shift = 239; break;
                case 207: shift = 85; break;
                case 208: shift = 54; break;
                case 209: shift = 26; break;
                case 210: shift = 87; break;
                case 211: shift = 90; break;
                case 212: shift = 197; break;
                case 213: shift = 254; break;
                case 214: shift = 28; break;
                case 215: shift = 42; break;
                case 216: shift = 39; break;
                case 217: shift = 48; break;
                case 218: shift = 35; break;
                case 219: shift = 139; break;
                case 220: shift = 171; break;
                case 221: shift = 157; break;
                case 222: shift = 10; break;
                case 223: shift = 75; break;
                case 224: shift = 132; break;
                case 225: shift = 122; break;
                case 226: shift = 205; break;
                case 227: shift = 177; break;
                case 228: shift = 105; break;
                case 229: shift = 231; break;
                case 230: shift = 114; break;
                case 231: shift = 153; break;
                case 232: shift = 101; break;
                case 233: shift = 172; break;
                case 234: shift = 102; break;
                case 235: shift = 229; break;
                case 236: shift = 243; break;
                case 237: shift = 207; break;
                case 238: shift = 100; break;
                case 239: shift = 70; break;
                case 240: shift = 99; break;
                case 241: shift = 91; break;
                case 242: shift = 21; break;
                case 243: shift = 126; break;
                case 244: shift = 120; break;
                case 245: shift = 189; break;
                case 246: shift = 113; break;
                case 247: shift = 223; break;
                case 248: shift = 220; break;
                case 249: shift = 216; break;
                case 250: shift = 191; break;
                case 251: shift = 242; break;
                case 252: shift = 40; break;
                case 253: shift = 103; break;
                case 254: shift = 12; break;
                default: shift = 217; break;
            }

            // Two starting keys come from seed XOR key: its low byte and its second byte, each
            // reduced by shift modulo 256. For example a low byte of 0x10 with shift 0x20 gives
            // 0x10 - 0x20 = -16, and adding 256 makes it 240.
            int mixed = seed ^ key;
            int offset = (mixed & 0xff) - shift;
            if (offset < 0) {
                offset += 256;
            }

            int charIndex = ((mixed & 0xffff) >>> 8) - shift;
            if (charIndex < 0) {
                charIndex += 256;
            }

            // Even positions are XORed with one rolling key and odd positions with the other, the
            // first character included. After each character its key is rotated right by 3 within
            // a byte and XORed with the decoded character: key 0x41 gives 0x41 >>> 3 | 0x41 << 5 =
            // 0x828, and after the XOR, & 0xff leaves 0x28 XOR that character's low byte.
            for (int pos = 0; pos < data.length; ++pos) {
                char c = data[pos];
                if (pos % 2 == 0) {
                    data[pos] = (char) (c ^ offset);
                    offset = ((offset >>> 3 | offset << 5) ^ data[pos]) & 0xff;
                } else {
                    data[pos] = (char) (c ^ charIndex);
                    charIndex = ((charIndex >>> 3 | charIndex << 5) ^ data[pos]) & 0xff;
                }
            }

            // The decoded text is interned and stored in the slot, so the decoding branch runs
            // only while that slot is still null.
            decodedStrings[slot] = new String(data).intern();
        }

        return decodedStrings[slot];
    }

    // Declared to return RuntimeException so callers can write throw sneakyThrow(e) and the
    // compiler treats the path as ending. T is inferred as RuntimeException there and the cast is
    // erased, so the original Throwable, checked or not, is thrown unchanged without wrapping.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Filled once by the static initializer with the unpacked chunks; getItemText decodes entries
    // from it on demand.
    private static final String[] encodedStrings;

    // Same length as the table and all null at first; getItemText fills each slot on first use.
    private static final String[] decodedStrings;

    static {
        // Unpacking reads chunks from a packed source: the first chunk's length is given below,
        // each later length is the char just before its chunk, and count advances by one per
        // stored chunk.
        String[] table = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first source is read with mask 70 and the default branch of the switch, which either
        // continues with the next chunk or moves to the second source.
        char chunkLength = '>';
        int pos = -1;
        outer:
        while (true) {
            int mask = 70;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] buffer = chunk.toCharArray();
                int limit = buffer.length;
                int index = 0;
                int done;
                if (limit <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    if (done != 0) {
                        if (limit <= index) {
                            // Once index reaches the chunk length, the transformed chunk is
                            // interned and stored at the next free table slot.
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        break;
                                    }
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue outer;
                                    }
                                    // When the first source runs out, unpacking moves to a second
                                    // source with its own first chunk length; from then on every
                                    // chunk uses mask 44 and stage 0, and running out of that
                                    // source ends the loop.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001a';
                                    pos = -1;
                                    break;
                            }
                            mask = 44;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            stage = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    int keyValue = mask;
                    int at = index;
                    while (true) {
                        char current = buffer[at];
                        int salt;
                        // Each character is XORed with mask ^ salt, and the salt cycles through
                        // seven values by position. For example, position 3 with mask 70 uses salt
                        // 86, so the character is XORed with 70 ^ 86 = 16.
                        switch (index % 7) {
                            case 0:
                                salt = 9;
                                break;
                            case 1:
                                salt = 34;
                                break;
                            case 2:
                                salt = 1;
                                break;
                            case 3:
                                salt = 86;
                                break;
                            case 4:
                                salt = 97;
                                break;
                            case 5:
                                salt = 18;
                                break;
                            default:
                                salt = 30;
                                break;
                        }
                        buffer[at] = (char) (current ^ (keyValue ^ salt));
                        index++;
                        if (mask != 0) {
                            done = 1;
                            break;
                        }
                        keyValue = mask;
                        at = mask;
                    }
                }
            }
        }

        // Both arrays are assigned only after unpacking finishes, and decodedStrings has the same
        // length as the table so each slot has a place for its decoded text.
        encodedStrings = table;
        decodedStrings = new String[8];
    }
}
