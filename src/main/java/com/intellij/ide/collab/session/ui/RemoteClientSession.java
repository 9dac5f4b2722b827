/*
 * Builds a remote collaboration client session. It keeps per-name Boolean flags, starts or resumes
 * a connection through a RemoteServiceStub, and writes the outcome back as property updates. The
 * constructor derives every working key from one long by XOR, then computes two access booleans,
 * the stub, the setting entries and their flags, and ends with a state refresh. connect() later
 * turns the flags into a list of names and chooses between two stub calls. Most member access goes
 * through ReflectionCache handles chosen by a fixed long id plus a key. Text comes from an encoded
 * table that the static initializer unpacks once and decryptString decodes on demand.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.collab.model.ConnectResult;
import com.intellij.ide.collab.ActionContext;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.remote2.ClientInfo;
import com.intellij.ide.collab.client.ConnectionMode;
import com.intellij.ide.policy.decision.ActionItem;
import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.codewithme.dialog.RemoteServiceStub;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * The shared mutable state is a name-to-Boolean map. The constructor seeds it from the setting
 * entries, setPropertyValue writes single names into it, hasFeature reads one name, and connect
 * derives a list of names from it. Fields and methods are mostly reached through ReflectionCache
 * handles picked by a fixed long id and a key, not by name. The compiler therefore ties none of
 * those accesses to any declaration here, so renaming a member gives no compile-time signal.
 */
public final class RemoteClientSession extends BaseAction implements Listener2 {
    @NotNull
    private RemoteServiceStub presenter;
    @NotNull
    private final Executor executor;
    /**
     * True only when connectionInfo equals the ConnectionInfo returned by a reflective call on
     * accessLevel. A null result gives false, because equals with null is false by contract.
     */
    private final boolean defaultFlagA;
    /**
     * Holds the Boolean returned by a second reflective call on accessLevel, which receives a
     * derived key and connectionInfo. The value is unboxed once in the constructor.
     */
    private final boolean defaultFlagB;
    /**
     * Holds the raw List returned by the constructor's reflective call. That call's arguments have
     * the same shape as collectSubscriptionEntries: a short prefix, a long suffix, the
     * ConnectionInfo and the AccessLevel.
     */
    private final List<SettingItem> entries;
    /**
     * Result of a static reflective call made with connectionInfo, a derived key and accessLevel.
     * It is unboxed from Boolean once, during construction.
     */
    private final boolean subscriptionTipsEnabled;
    /**
     * LinkedHashMap iterates in first-insertion order, so anything built by streaming its entries
     * follows the order in which names were first put. Putting an existing name again keeps its
     * position and replaces only its value.
     */
    private final Map<String, Boolean> flags = new LinkedHashMap<>();
    @NotNull
    private final ApplicationInfoEx applicationInfo;
    /**
     * Assigned only at the very end of the static initializer, after the string table has been
     * unpacked. connect logs its rejection message through a Logger read from a static field
     * handle.
     */
    private static final Logger LOG;
    /**
     * Encoded strings in slot order, filled by the static initializer. decryptString reads one
     * entry per slot and never writes to this array.
     */
    private static final String[] encodedStrings;
    /**
     * A lazily filled cache that runs parallel to encodedStrings. A null slot means that slot has
     * not been decoded yet. Once set, a slot keeps the same interned String for the life of the
     * class.
     */
    private static final String[] decodedStrings;

    /**
     * Each null argument is rejected through reportNull with its parameter position, from context
     * at 0 to bannerLayout at 6. reportNull always throws, and for indices below 10 it throws
     * IllegalArgumentException. key is the single root value: every ReflectionCache lookup below
     * passes it, and every derived key is key XORed with its own constant.
     */
    public RemoteClientSession(@NotNull ActionContext context, @NotNull long key, @NotNull ConnectionInfo connectionInfo,
            @NotNull AccessLevel accessLevel, @NotNull ClientInfo clientInfo, @NotNull Executor executor,
            @NotNull ApplicationInfoEx applicationInfo, @NotNull BannerLayout bannerLayout) {
        // Java requires the super call first, so BaseAction receives the arguments before they are
        // null-checked here. Its key is key ^ 0x31eae4291917, which differs from every key derived
        // below because each uses a different constant.
        super(key ^ 0x31eae4291917L, context, connectionInfo, accessLevel, clientInfo, bannerLayout);
        // The checks run in parameter order. reportNull never returns, so only the first null
        // argument is reported even when several are null.
        if (context == null) {
            reportNull(0);
        }
        if (connectionInfo == null) {
            reportNull(1);
        }
        if (accessLevel == null) {
            reportNull(2);
        }
        if (clientInfo == null) {
            reportNull(3);
        }
        if (executor == null) {
            reportNull(4);
        }
        if (applicationInfo == null) {
            reportNull(5);
        }
        if (bannerLayout == null) {
            reportNull(6);
        }
        // Each sub-key is the root key XORed with a fixed constant. XOR with a constant is
        // reversible, so one root key always yields the same sub-keys, and two different root keys
        // never yield the same sub-key for one constant.
        long ownerKey = key ^ 0x16f7e9d1acfeL;
        long accessKey = key ^ 0x26980d513f33L;
        long stubKey = key ^ 0x240f32ce58cbL;
        // Splits stubKey into a 16-bit prefix and a 48-bit suffix. The unsigned shift by 48 keeps
        // the top 16 bits; shifting left by 16 and then unsigned right by 16 clears them. For
        // example, stubKey 0x0001_2345_6789_ABCD gives prefix 1 and suffix 0x2345_6789_ABCD.
        // Narrowing the prefix to short later keeps all 16 bits.
        int stubPrefix = (int) (stubKey >>> 48);
        long stubSuffix = stubKey << 16 >>> 16;
        long entriesKey = key ^ 0x7a8d9e5f1228L;
        // entriesKey is split the same way. collectSubscriptionEntries rebuilds the long as prefix
        // << 48 | suffix, so passing the two halves separately loses nothing as long as both come
        // from one split.
        int entriesPrefix = (int) (entriesKey >>> 48);
        long entriesSuffix = entriesKey << 16 >>> 16;
        long tipsKey = key ^ 0x544757ce449bL;
        long stateKey = key ^ 0xbde278c1602L;
        // A single try covers the whole body, so any Throwable leaves the constructor unchanged
        // through sneakyThrow, including checked ones unwrapped from reflection. Final fields stay
        // definitely assigned because each normal path assigns each of them exactly once before
        // the return.
        try {
            Object[] ownerArgs = ReflectionCache.args(ownerKey);
            // Resolves a Method from a fixed id and the root key and invokes it on accessLevel
            // with arguments built from ownerKey. The returned ConnectionInfo is only compared
            // with connectionInfo and is never stored.
            Method ownerMethod = ReflectionCache.method(-4157501556583010948L, key);
            ConnectionInfo owner;
            try {
                owner = (ConnectionInfo) ownerMethod.invoke(accessLevel, ownerArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException means the caller sees the invoked method's
                // own exception rather than the reflection wrapper. Every invoke in this file
                // repeats this pattern.
                throw e.getTargetException();
            }
            this.defaultFlagA = connectionInfo.equals(owner);
            // The second call on accessLevel passes accessKey and connectionInfo. Casting to
            // Boolean and assigning to a primitive unboxes the result, so a null return would
            // throw NullPointerException at this point.
            Object[] accessArgs = ReflectionCache.args(accessKey, connectionInfo);
            Method accessMethod = ReflectionCache.method(-4142593283667588785L, key);
            boolean granted;
            try {
                granted = (Boolean) accessMethod.invoke(accessLevel, accessArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.defaultFlagB = granted;
            this.executor = executor;
            // The stub receives clientInfo, the 16-bit prefix and 48-bit suffix of stubKey, and
            // the accessLevel and connectionInfo that were checked above.
            RemoteServiceStub stub = new RemoteServiceStub(clientInfo, (short) stubPrefix, stubSuffix, accessLevel,
                    connectionInfo);
            // The new stub is written through a ReflectionCache field handle on this instead of a
            // plain assignment. connect later reads a stub from a field handle on this and calls
            // it to start or resume.
            ReflectionCache.field(-4088338413876492834L, key).set(this, stub);
            this.applicationInfo = applicationInfo;
            // This call runs after defaultFlagA, defaultFlagB, the stub and applicationInfo are
            // all set, so a callee that reads instance fields reflectively sees them assigned. The
            // argument shape matches collectSubscriptionEntries, which also branches on the sign
            // of the short prefix.
            Object[] entriesArgs = ReflectionCache.args((short) entriesPrefix, entriesSuffix, connectionInfo,
                    accessLevel);
            Method entriesMethod = ReflectionCache.method(-4088490876359271010L, key);
            List list;
            try {
                // The raw List result is stored without element checks. Its elements are treated
                // as SettingItem only when the next step iterates a list field.
                list = (List) entriesMethod.invoke(this, entriesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.entries = list;
            ((List) ReflectionCache.field(-4088258151820455626L, key).get(this))
                    .forEach((Consumer<SettingItem>) item -> {
                // For each SettingItem, reads an id through a no-argument call on the item. It
                // then invokes a two-argument call on a map field with that id and Boolean false,
                // so each entry's id is first registered with false before anything else can set
                // it.
                try {
                    // Lambdas here have no key parameter, so each one uses its own fixed lookup
                    // key where the constructor uses its root key.
                    long lambdaKey = 88058534699272L;
                    Object flagMap = ReflectionCache.field(2457847468920115999L, lambdaKey).get(this);
                    Object[] idArgs = ReflectionCache.noArgs();
                    Method idMethod = ReflectionCache.method(2458055596960373763L, lambdaKey);
                    Object id;
                    try {
                        id = idMethod.invoke(item, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] putArgs = ReflectionCache.args(id, Boolean.valueOf(false));
                    Method putMethod = ReflectionCache.method(2332450096768539068L, lambdaKey);
                    try {
                        putMethod.invoke(flagMap, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    // Consumer.accept cannot declare checked exceptions, so any Throwable from
                    // these reflective calls is rethrown unchecked. That aborts the forEach and,
                    // through the outer catch, the constructor.
                    throw sneakyThrow(thrown);
                }
            });
            // Passing null as the receiver to invoke means the resolved method must be static; for
            // an instance method invoke would throw NullPointerException. The Boolean result is
            // unboxed and becomes subscriptionTipsEnabled.
            Object[] tipsArgs = ReflectionCache.args(connectionInfo, tipsKey, accessLevel);
            Method tipsMethod = ReflectionCache.method(-4149781329164354883L, key);
            boolean tipsEnabled;
            try {
                tipsEnabled = (Boolean) tipsMethod.invoke(null, tipsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.subscriptionTipsEnabled = tipsEnabled;
            // Runs last, once every final field is assigned. It invokes on this a method that
            // takes one long, the same shape as updateState(long). The return inside the try ends
            // the constructor.
            Object[] stateArgs = ReflectionCache.args(stateKey);
            Method stateMethod = ReflectionCache.method(-4088517225827327953L, key);
            try {
                stateMethod.invoke(this, stateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends three values through one setter, resolved from the same id each time and invoked on
     * this with argKey. The values are, in order: a value a static helper computes from an
     * instance field, a numeric limit, and a Boolean flag. The limit and the flag depend on
     * boolean instance fields and on whether StateKey.guardTokens() returns null.
     */
    private void updateState(long key) {
        try {
            // argKey is shared by all three setter calls below and is derived from the key this
            // method receives.
            long argKey = key ^ 0x120f818d0a7L;
            // Only whether guard is null matters in this method. Non-null selects the branches
            // that turn the limit into 30 or null and the flag into an OR of two fields. Null
            // keeps the raw field values.
            String[] guard = StateKey.guardTokens();
            // The first setter call pairs a key read from a static field with a value. That value
            // comes from a static helper applied to an instance field read through its handle.
            Object stateKey = ReflectionCache.field(-3368562826307723859L, key).get(null);
            Object[] stubArgs = ReflectionCache.args(ReflectionCache.field(-3368238417851087052L,
                    key).get(this));
            Method stubMethod = ReflectionCache.method(-3392004028819085571L, key);
            Object stubValue;
            try {
                stubValue = stubMethod.invoke(null, stubArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setArgs = ReflectionCache.args(stateKey, argKey, stubValue);
            Method setMethod = ReflectionCache.method(-3429760420658344902L, key);
            String[] guardCopy;
            try {
                setMethod.invoke(this, setArgs);
                guardCopy = guard;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            StateKey limitKey;
            Integer limit;
            // Worked cases for the limit, given a non-null guard: a true field gives 30 and a
            // false field gives null. Given a null guard, the field becomes the number 1 or 0 and
            // that number is sent unchanged.
            limitBlock: {
                int value;
                try {
                    limitKey = (StateKey) ReflectionCache.field(-3389448155867899928L, key).get(null);
                    // getBoolean reads the primitive boolean field directly. The same field is
                    // read again below as the first operand of the flag.
                    value = ReflectionCache.field(-3368045866808816618L, key).getBoolean(this) ? 1 : 0;
                    if (guardCopy != null) {
                        if (value == 0) {
                            limit = null;
                            break limitBlock;
                        }
                        value = 30;
                    }
                } catch (IllegalStateException e) {
                    // propagate returns its argument, so this catch rethrows the same
                    // IllegalStateException unchanged. Every catch-and-propagate block in this
                    // file behaves this way, so only the labeled breaks actually steer control.
                    throw propagate(e);
                }
                limit = value;
            }
            StateKey flagKey;
            boolean enabled;
            // Decides the flag that is sent last. Given a non-null guard, the flag is true when
            // either of two boolean fields is true. Both false gives false, and a true first field
            // gives true without reading the second. Given a null guard, only the first field is
            // read and it is sent as is.
            resolved: {
                enabledBranch: {
                    IllegalStateException failure;
                    IllegalStateException rethrown;
                    failed: {
                        try {
                            Object[] limitArgs = ReflectionCache.args(limitKey, argKey, limit);
                            // Uses the same setter id as the first call. The limit is boxed as an
                            // Integer, so a null limit is passed through as a null argument.
                            Method limitMethod = ReflectionCache.method(-3429760420658344902L, key);
                            try {
                                limitMethod.invoke(this, limitArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // flagKey and the first field are read only after the limit has been
                            // sent. On every normal path the three setter calls therefore happen
                            // in the order state value, limit, flag.
                            flagKey = (StateKey) ReflectionCache.field(-3368684920229173742L, key).get(null);
                            enabled = ReflectionCache.field(-3368045866808816618L, key).getBoolean(this);
                            if (guardCopy == null) {
                                break resolved;
                            }
                            if (enabled) {
                                break enabledBranch;
                            }
                        } catch (IllegalStateException e) {
                            try {
                                throw propagate(e);
                            } catch (IllegalStateException caught) {
                                failure = caught;
                                break failed;
                            }
                        }
                        try {
                            try {
                                // Read only when guard is non-null and the first field is false.
                                // It is the second operand of the OR.
                                enabled = ReflectionCache.field(-3368125505689619071L, key).getBoolean(this);
                                if (guardCopy == null) {
                                    break resolved;
                                }
                            } catch (IllegalStateException e) {
                                failure = e;
                                break failed;
                            }
                            if (enabled) {
                                break enabledBranch;
                            }
                        } catch (IllegalStateException e) {
                            rethrown = e;
                            throw propagate(rethrown);
                        }
                        // Both fields are false, so the flag sent is false.
                        enabled = false;
                        break resolved;
                    }
                    try {
                        throw propagate(failure);
                    } catch (IllegalStateException e) {
                        rethrown = e;
                    }
                    throw propagate(rethrown);
                }
                // Reached by the breaks taken when either field is true, so the flag sent is true.
                enabled = true;
            }
            // Boolean.valueOf boxes the chosen flag, and this last setter call ends the method.
            Object[] flagArgs = ReflectionCache.args(flagKey, argKey, Boolean.valueOf(enabled));
            Method flagMethod = ReflectionCache.method(-3429760420658344902L, key);
            try {
                flagMethod.invoke(this, flagArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts or resumes the connection and returns a stage that completes after the outcome has
     * been written to properties. The call is rejected first if a CardEvent obtained from this
     * reports active. Otherwise the flag map is turned into a list of names and one property is
     * updated from a static value. Finally the event's mode is compared with a static
     * ConnectionMode to choose between resuming and a fresh start.
     */
    @Override
    public CompletionStage<Void> connect() {
        try {
            // connect has no key parameter, so it uses a fixed root key. Each local key is that
            // constant XORed with its own constant.
            long key = 76090692014070L;
            long eventKey = key ^ 0x57aec1a3b318L;
            long activeKey = key ^ 0x229a93107b93L;
            long propertyArgKey = key ^ 0x11444a050d06L;
            long modeKey = key ^ 0x24cd2ccf9ecdL;
            long resumeKey = key ^ 0x71c90e43f79cL;
            // resumeKey is split into a 16-bit prefix and a 48-bit suffix exactly as stubKey is in
            // the constructor, and the resume call receives the two halves.
            int resumePrefix = (int) (resumeKey >>> 48);
            long resumeSuffix = resumeKey << 16 >>> 16;
            long startKey = key ^ 0x2989971b7ee3L;
            // The event comes from a method on this that takes a value read from a static field
            // together with eventKey.
            Object[] eventArgs = ReflectionCache.args(ReflectionCache.field(976053563150183070L, key)
                    .get(null), eventKey);
            Method eventMethod = ReflectionCache.method(988933415474098987L, key);
            Object eventValue;
            try {
                eventValue = eventMethod.invoke(this, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast requires the returned object to be a CardEvent; any other non-null type
            // throws ClassCastException here.
            CardEvent event = (CardEvent) eventValue;
            Object[] activeArgs = ReflectionCache.args(activeKey);
            // A Boolean from the event decides whether connect may proceed. Unboxing a null result
            // would throw NullPointerException.
            Method activeMethod = ReflectionCache.method(975001597565019847L, key);
            boolean active;
            try {
                active = (Boolean) activeMethod.invoke(event, activeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the event reports active, one decoded message is both logged as an error and
            // used for the thrown IllegalStateException. No stub call is made and no stage is
            // returned.
            if (active) {
                // The message comes from the encoded table through decryptString. Its slot, seed
                // and mask are derived from the constant arguments and the low 32 bits of key.
                String message = decryptString(1051443540 - (char) -18629, -1051443540 - -(char) -30861, (int) key);
                ((Logger) ReflectionCache.field(927807539126932333L, key).get(null)).error(message);
                throw new IllegalStateException(message);
            }
            // Builds the list of names to send. The map's entry set is streamed, filtered by each
            // entry's Boolean, mapped to one String per entry, and gathered by a no-argument
            // terminal call into a List. For example, if three entries yield true, false, true in
            // the filter, the list holds two names in stream order.
            Object flagMap = ReflectionCache.field(928324688362782177L, key).get(this);
            Object[] entrySetArgs = ReflectionCache.noArgs();
            Method entrySetMethod = ReflectionCache.method(1056914691059120168L, key);
            Object entrySet;
            try {
                entrySet = entrySetMethod.invoke(flagMap, entrySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectionCache.noArgs();
            Method streamMethod = ReflectionCache.method(973514331246663225L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(entrySet, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // In the predicate lambda, the entry's Boolean is unboxed for the return, so a null
            // value would throw NullPointerException. The values passed by setPropertyValue and by
            // the constructor's seeding are boxed primitives, so neither is null.
            Object[] filterArgs = ReflectionCache.args((Predicate<Map.Entry>) entry -> {
                try {
                    long lambdaKey = 80811867218221L;
                    Object[] valueArgs = ReflectionCache.noArgs();
                    Method valueMethod = ReflectionCache.method(-6885589050008359850L, lambdaKey);
                    Object value;
                    try {
                        value = valueMethod.invoke(entry, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (Boolean) value;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method filterMethod = ReflectionCache.method(1017911617885902217L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // In the mapping lambda, the String cast accepts null but throws ClassCastException
            // for any other type.
            Object[] mapArgs = ReflectionCache.args((Function<Map.Entry, String>) entry -> {
                try {
                    long lambdaKey = 72981147571870L;
                    Object[] nameArgs = ReflectionCache.noArgs();
                    Method nameMethod = ReflectionCache.method(6323663710931505935L, lambdaKey);
                    Object name;
                    try {
                        name = nameMethod.invoke(entry, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (String) name;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method mapMethod = ReflectionCache.method(1022788477095506772L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectArgs = ReflectionCache.noArgs();
            Method collectMethod = ReflectionCache.method(1017989613507507161L, key);
            // enabledNames is passed only on the fresh-start path; the resume call does not
            // receive it.
            List enabledNames;
            try {
                enabledNames = (List) collectMethod.invoke(mapped, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Before the mode is read, a property taken from a static field is updated on this
            // with propertyArgKey and a value from a static no-argument method. This happens on
            // every call that passes the active check, whichever path is chosen afterwards.
            boolean matchesMode;
            try {
                Object propertyKey = ReflectionCache.field(980069591808842431L, key).get(null);
                Object[] propertyValueArgs = ReflectionCache.noArgs();
                Method propertyValueMethod = ReflectionCache.method(976778113847659993L, key);
                Object propertyValue;
                try {
                    propertyValue = propertyValueMethod.invoke(null, propertyValueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] updateArgs = ReflectionCache.args(propertyKey, propertyArgKey, propertyValue);
                Method updateMethod = ReflectionCache.method(992510957742379419L, key);
                try {
                    updateMethod.invoke(this, updateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] modeArgs = ReflectionCache.args(modeKey);
                Method modeMethod = ReflectionCache.method(979981843879453335L, key);
                Object mode;
                try {
                    mode = modeMethod.invoke(event, modeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // matchesMode is true only when the event's mode is the very ConnectionMode
                // instance held in a static field. The comparison is by reference.
                matchesMode = mode == (ConnectionMode) ReflectionCache.field(987090389824586049L, key).get(null);
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
            boolean matched = matchesMode;
            CompletableFuture result;
            // The lock is an AccessLevel read from an instance field. It covers choosing the stub
            // call, making it, and attaching the completion handler. It is released before result
            // is returned.
            synchronized ((AccessLevel) ReflectionCache.field(974684016399704650L, key)
                    .get(this)) {
                CompletableFuture started;
                // When matched is true, the stub resumes and receives only the two halves of
                // resumeKey. When it is false, the stub starts fresh and receives startKey and the
                // name list. Either call must return a CompletableFuture, or the cast throws
                // ClassCastException.
                if (matched) {
                    Object stub = ReflectionCache.field(927836515212398205L, key).get(this);
                    Object[] resumeArgs = ReflectionCache.args((short) resumePrefix, resumeSuffix);
                    Method resumeMethod = ReflectionCache.method(969778722248645417L, key);
                    try {
                        started = (CompletableFuture) resumeMethod.invoke(stub, resumeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object stub = ReflectionCache.field(927836515212398205L, key).get(this);
                    Object[] startArgs = ReflectionCache.args(startKey, enabledNames);
                    Method startMethod = ReflectionCache.method(969595631284239801L, key);
                    try {
                        started = (CompletableFuture) startMethod.invoke(stub, startArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                CompletableFuture pending = started;
                // The completion handler receives the connect result and the failure. On success
                // with a non-null guard, it records an action chosen by matched, sets the result
                // property from connectResult, and passes null for a second property. On failure,
                // it sets the result property from null and then reports the error. With a null
                // guard it goes straight to the error report, whatever the outcome.
                Object[] handleArgs = ReflectionCache.args((BiFunction<ConnectResult, Throwable, Void>) (connectResult, error) -> {
                    try {
                        // The handler uses its own fixed root key, and each of its local keys is
                        // that key XORed with a constant.
                        long lambdaKey = 48436798484623L;
                        long actionKey = lambdaKey ^ 0x4bb9720cbf36L;
                        long resultPropertyKey = lambdaKey ^ 0x787de684f27fL;
                        long clearKey = lambdaKey ^ 0x34775f3d97b1L;
                        long errorKey = lambdaKey ^ 0x706f42187940L;
                        String[] guard = StateKey.guardTokens();
                        reportError: {
                            IllegalStateException pathFailure;
                            clearResult: {
                                IllegalStateException stateFailure;
                                IllegalStateException rethrown;
                                failed: {
                                    try {
                                        if (guard == null) {
                                            break reportError;
                                        }
                                        // A non-null Throwable selects the failure path,
                                        // regardless of what connectResult holds.
                                        if (error != null) {
                                            break clearResult;
                                        }
                                    } catch (IllegalStateException e) {
                                        try {
                                            throw propagate(e);
                                        } catch (IllegalStateException caught) {
                                            stateFailure = caught;
                                            break failed;
                                        }
                                    }
                                    ActionItem action;
                                    chosen: {
                                        freshSession: {
                                            try {
                                                try {
                                                    // matched is captured from connect, so the action
                                                    // depends on whether the stub resumed or started
                                                    // fresh. A resume reads one static ActionItem and a
                                                    // fresh start reads another.
                                                    if (!matched) {
                                                        break freshSession;
                                                    }
                                                } catch (IllegalStateException e) {
                                                    stateFailure = e;
                                                    break failed;
                                                }
                                                action = (ActionItem) ReflectionCache.field(-1005456710298856693L, lambdaKey)
                                                        .get(null);
                                                break chosen;
                                            } catch (IllegalStateException e) {
                                                rethrown = e;
                                                throw propagate(rethrown);
                                            }
                                        }
                                        action = (ActionItem) ReflectionCache.field(-940375597012048625L, lambdaKey).get(null);
                                    }
                                    try {
                                        // The chosen action is passed with actionKey to a method
                                        // on this before any property changes. If that call
                                        // throws, the result and clear updates are skipped.
                                        Object[] actionArgs = ReflectionCache.args(actionKey, action);
                                        Method actionMethod = ReflectionCache.method(-939718328528026614L, lambdaKey);
                                        try {
                                            actionMethod.invoke(this, actionArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // The result property's value is computed by a static
                                        // method from connectResult. It is then set on this with
                                        // resultPropertyKey, through the same update method the
                                        // failure path uses.
                                        Object resultProperty = ReflectionCache.field(-945613945993140794L, lambdaKey)
                                                .get(null);
                                        Object[] resultArgs = ReflectionCache.args(connectResult);
                                        Method resultMethod = ReflectionCache.method(-936805562886411388L, lambdaKey);
                                        Object resultValue;
                                        try {
                                            resultValue = resultMethod.invoke(null, resultArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] updateArgs = ReflectionCache.args(resultProperty, resultPropertyKey, resultValue);
                                        Method updateMethod = ReflectionCache.method(-954918922226028830L, lambdaKey);
                                        try {
                                            updateMethod.invoke(this, updateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Invokes a separate method with clearKey and the static
                                        // property that the failure path fills, passing null as
                                        // that property's value.
                                        Object[] clearArgs = ReflectionCache.args(ReflectionCache.field(-938458550432303132L,
                                                lambdaKey).get(null), null, clearKey);
                                        Method clearMethod = ReflectionCache.method(-939573120062821004L, lambdaKey);
                                        try {
                                            clearMethod.invoke(this, clearArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (guard == null) {
                                            break clearResult;
                                        }
                                        // The handler's return value is null, as a Void result
                                        // requires.
                                        return null;
                                    } catch (IllegalStateException e) {
                                        pathFailure = e;
                                        throw propagate(pathFailure);
                                    }
                                }
                                try {
                                    throw propagate(stateFailure);
                                } catch (IllegalStateException e) {
                                    rethrown = e;
                                }
                                throw propagate(rethrown);
                            }
                            // First half of the failure path: the result property is recomputed
                            // from a null connect result before the error is reported.
                            try {
                                Object resultProperty = ReflectionCache.field(-945613945993140794L, lambdaKey).get(null);
                                Object[] resultArgs = ReflectionCache.args(null);
                                Method resultMethod = ReflectionCache.method(-936805562886411388L, lambdaKey);
                                Object resultValue;
                                try {
                                    resultValue = resultMethod.invoke(null, resultArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] updateArgs = ReflectionCache.args(resultProperty, resultPropertyKey, resultValue);
                                Method updateMethod = ReflectionCache.method(-954918922226028830L, lambdaKey);
                                try {
                                    updateMethod.invoke(this, updateArgs);
                                    // break reportError leads straight to the error report below,
                                    // so on this path both updates always run, in this order.
                                    break reportError;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalStateException e) {
                                pathFailure = e;
                            }
                            throw propagate(pathFailure);
                        }
                        // Error report: a static method builds a value from errorKey and the
                        // Throwable. The update method then stores it under the static property
                        // that the success path passes null for, again with resultPropertyKey.
                        Object errorProperty = ReflectionCache.field(-938458550432303132L, lambdaKey).get(null);
                        Object[] errorArgs = ReflectionCache.args(errorKey, error);
                        Method errorMethod = ReflectionCache.method(-939698288911441297L, lambdaKey);
                        Object errorValue;
                        try {
                            errorValue = errorMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] reportArgs = ReflectionCache.args(errorProperty, resultPropertyKey, errorValue);
                        Method reportMethod = ReflectionCache.method(-954918922226028830L, lambdaKey);
                        try {
                            reportMethod.invoke(this, reportArgs);
                            return null;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, ReflectionCache.field(928012662071577731L, key).get(this));
                // Attaches the handler to the stub's future, passing as the second argument a
                // value read from an instance field. connect returns the future this call
                // produces, not the stub's future.
                Method handleMethod = ReflectionCache.method(976835167006629988L, key);
                try {
                    result = (CompletableFuture) handleMethod.invoke(pending, handleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Records one named flag. connect later derives its list of names from this map, so values
     * written before connect shape what a fresh start receives.
     */
    @Override
    public void setPropertyValue(String name, boolean value, long key) {
        try {
            // The map field is reached through a handle keyed by the caller's key. The value is
            // boxed with Boolean.valueOf, so a null is never passed.
            Object flagMap = ReflectionCache.field(-2454438379406398221L, key).get(this);
            Object[] putArgs = ReflectionCache.args(name, Boolean.valueOf(value));
            Method putMethod = ReflectionCache.method(-2327634173470169520L, key);
            try {
                putMethod.invoke(flagMap, putArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true only when the map holds a value equal to Boolean.TRUE for name. A missing name,
     * a null value and false all give false; equals on the constant never throws for null.
     */
    @Override
    public boolean hasFeature(long key, String name) {
        try {
            Boolean expected = Boolean.TRUE;
            Object flagMap = ReflectionCache.field(1820438763497760832L, key).get(this);
            Object[] getArgs = ReflectionCache.args(name);
            Method getMethod = ReflectionCache.method(1960265252681281664L, key);
            Object value;
            try {
                value = getMethod.invoke(flagMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return expected.equals(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a primitive boolean instance field through its handle on each call, so the result
     * reflects the field's value at the time of the call.
     */
    @Override
    public boolean isReady(long key) {
        try {
            return ReflectionCache.field(5518930197697235516L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the setting entries for a connection, choosing the source by two boolean instance
     * fields. If neither is true, a static no-argument method supplies the list. If only the
     * second is true, a static factory builds a two-item list of the named and general items. If
     * the first is true, the application info's subscription form id decides: when it is present a
     * fresh list is built, otherwise the static list is used. A negative prefix, a negative suffix
     * or a null guard changes some branches.
     */
    @NotNull
    private List collectSubscriptionEntries(@NotNull short prefix, @NotNull long suffix,
            @NotNull ConnectionInfo connectionInfo, @NotNull AccessLevel accessLevel) {
        try {
            // Rebuilds the long that the caller split. (long) prefix sign-extends, but the shift
            // by 48 discards the extension, and suffix << 16 >>> 16 keeps the low 48 bits. For
            // example, prefix 0x0012 and suffix 0x3456_789A_BCDE give 0x0012_3456_789A_BCDE.
            long key = (long) prefix << 48 | suffix << 16 >>> 16;
            long formatKey = key ^ 0x3e76c1a971a1L;
            String[] guard = StateKey.guardTokens();
            try {
                // A null connectionInfo is reported as index 8 through a static method resolved by
                // id. That is the numbering reportNull uses for null arguments.
                if (connectionInfo == null) {
                    Object[] reportArgs = ReflectionCache.args(8);
                    Method reportMethod = ReflectionCache.method(-3069038266234796244L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
            try {
                // accessLevel is checked for null only when prefix is non-negative. With a
                // negative prefix, a null accessLevel reaches the name lookup below.
                if (prefix >= 0 && accessLevel == null) {
                    Object[] reportArgs = ReflectionCache.args(9);
                    Method reportMethod = ReflectionCache.method(-3069038266234796244L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
            // Both strings come from the encoded table. The first is the named item's id, and the
            // second is the pattern that gets formatted with the name taken from accessLevel.
            String namedId = decryptString(895863450 + 2297, -895863450 - 12314, (int) key);
            String namedPattern = decryptString(895863450 + 2294, 895863450 + 5712, (int) key);
            Object[] formatValues = new Object[1];
            // The name is the String that a call on accessLevel returns for connectionInfo. It
            // becomes the single value in the format array.
            Object[] nameArgs = ReflectionCache.args(connectionInfo);
            Method nameMethod = ReflectionCache.method(-3148286465953486983L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(accessLevel, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            formatValues[0] = name;
            // A static formatter receives formatKey, the pattern and a one-element values array.
            // The general message below uses the same formatter with an empty array.
            Object[] namedArgs = ReflectionCache.args(formatKey, namedPattern, formatValues);
            Method namedMethod = ReflectionCache.method(-2947186400618287431L, key);
            String namedMessage;
            try {
                namedMessage = (String) namedMethod.invoke(null, namedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both SettingItems are built before any flag is read, so they exist on every path,
            // even those that return a list without them.
            SettingItem namedItem = new SettingItem(namedId, namedMessage);
            String generalId = decryptString(895863450 + 2295, -895863450 - -7949, (int) key);
            Object[] generalArgs = ReflectionCache.args(formatKey, decryptString(895863450 + 2300, 895863450 + 10963, (int) key),
                    new Object[0]);
            Method generalMethod = ReflectionCache.method(-2947186400618287431L, key);
            String generalMessage;
            try {
                generalMessage = (String) generalMethod.invoke(null, generalArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            SettingItem generalItem = new SettingItem(generalId, generalMessage);
            // The nested labels below encode the source choice. Each break jumps past the end of
            // its named block, so reading the blocks from the innermost outward gives the order of
            // the tests.
            IllegalStateException failure;
            IllegalStateException rethrown;
            failed: {
                Object holder;
                haveHolder: {
                    readInfo: {
                        boolean enabled;
                        checkFlag: {
                            flagSet: {
                                IllegalStateException cachedFailure;
                                IllegalStateException cachedRethrown;
                                cachedFailed: {
                                    IllegalStateException secondFailure;
                                    secondFailed: {
                                        IllegalStateException firstFailure;
                                        firstFailed: {
                                            // First boolean field: when it is true, control goes
                                            // to flagSet and on to the form-id check. With a null
                                            // guard, the value is carried straight to the defaults
                                            // block.
                                            try {
                                                enabled = ReflectionCache.field(-3069135580841359300L, key)
                                                        .getBoolean(this);
                                                if (guard == null) {
                                                    break checkFlag;
                                                }
                                                if (enabled) {
                                                    break flagSet;
                                                }
                                            } catch (IllegalStateException e) {
                                                try {
                                                    throw propagate(e);
                                                } catch (IllegalStateException caught) {
                                                    firstFailure = caught;
                                                    break firstFailed;
                                                }
                                            }
                                            // The second boolean field is read only when the first
                                            // is false, and a true value also goes to flagSet. A
                                            // negative prefix or a null guard carries the value to
                                            // the defaults block instead.
                                            try {
                                                try {
                                                    enabled = ReflectionCache.field(-3069076834760199765L, key)
                                                            .getBoolean(this);
                                                    if (prefix < 0 || guard == null) {
                                                        break checkFlag;
                                                    }
                                                } catch (IllegalStateException e) {
                                                    firstFailure = e;
                                                    break firstFailed;
                                                }
                                                if (enabled) {
                                                    break flagSet;
                                                }
                                            } catch (IllegalStateException e) {
                                                secondFailure = e;
                                                break secondFailed;
                                            }
                                            // Both fields are false here, so a static no-argument
                                            // method supplies the list. A null result is reported
                                            // with index 10, which reportNull maps to
                                            // IllegalStateException.
                                            try {
                                                List cached;
                                                try {
                                                    Object[] cachedArgs = ReflectionCache.noArgs();
                                                    Method cachedMethod = ReflectionCache.method(-2891724466123205792L,
                                                            key);
                                                    try {
                                                        cached = (List) cachedMethod.invoke(null, cachedArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    if (cached != null) {
                                                        return cached;
                                                    }
                                                } catch (IllegalStateException e) {
                                                    cachedFailure = e;
                                                    break cachedFailed;
                                                }
                                                Object[] reportArgs = ReflectionCache.args(10);
                                                Method reportMethod = ReflectionCache.method(-3069038266234796244L,
                                                        key);
                                                try {
                                                    reportMethod.invoke(null, reportArgs);
                                                    return cached;
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            } catch (IllegalStateException e) {
                                                cachedRethrown = e;
                                                throw propagate(cachedRethrown);
                                            }
                                        }
                                        try {
                                            throw propagate(firstFailure);
                                        } catch (IllegalStateException e) {
                                            secondFailure = e;
                                        }
                                    }
                                    try {
                                        throw propagate(secondFailure);
                                    } catch (IllegalStateException e) {
                                        cachedFailure = e;
                                    }
                                }
                                try {
                                    throw propagate(cachedFailure);
                                } catch (IllegalStateException e) {
                                    cachedRethrown = e;
                                }
                                throw propagate(cachedRethrown);
                            }
                            // flagSet path: holder starts as this. With a null guard, control goes
                            // directly to reading the application info field from holder.
                            try {
                                holder = this;
                                if (suffix < 0L) {
                                    break haveHolder;
                                }
                                if (guard == null) {
                                    break readInfo;
                                }
                                // The first field is read again here. Its current value, not the
                                // one tested above, decides between the defaults block and the
                                // form-id check.
                                enabled = ReflectionCache.field(-3069135580841359300L, key).getBoolean(holder);
                            } catch (IllegalStateException e) {
                                throw propagate(e);
                            }
                        }
                        defaults: {
                            List defaultList;
                            IllegalStateException defaultFailure;
                            try {
                                // Defaults block, reached when the first field is false. The named
                                // and general items go, in that order, to a static two-argument
                                // factory, and a null list is reported with index 11.
                                if (enabled) {
                                    break defaults;
                                }
                                Object[] listArgs = ReflectionCache.args(namedItem, generalItem);
                                Method listMethod = ReflectionCache.method(-3068673498208225685L, key);
                                try {
                                    defaultList = (List) listMethod.invoke(null, listArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (defaultList != null) {
                                    return defaultList;
                                }
                            } catch (IllegalStateException e) {
                                try {
                                    throw propagate(e);
                                } catch (IllegalStateException caught) {
                                    defaultFailure = caught;
                                    throw propagate(defaultFailure);
                                }
                            }
                            try {
                                Object[] reportArgs = ReflectionCache.args(11);
                                Method reportMethod = ReflectionCache.method(-3069038266234796244L, key);
                                try {
                                    reportMethod.invoke(null, reportArgs);
                                    return defaultList;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalStateException e) {
                                defaultFailure = e;
                            }
                            throw propagate(defaultFailure);
                        }
                        holder = this;
                    }
                    try {
                        // holder becomes the value of an instance field on this. The form-id check
                        // casts it to ApplicationInfoEx and queries it.
                        holder = ReflectionCache.field(-3068928692356065183L, key).get(holder);
                    } catch (IllegalStateException e) {
                        failure = e;
                        break failed;
                    }
                }
                formIdCheck: {
                    List formList;
                    try {
                        // With a non-negative suffix, a non-null form id leads to building a fresh
                        // list. A null form id is replaced by the result of the same static
                        // no-argument method used when both flags are false. That result is
                        // returned if non-null, and otherwise reported with index 12.
                        Object subscriptionFormId = ((ApplicationInfoEx) holder).getSubscriptionFormId();
                        InvocationTargetException invocationFailure;
                        if (suffix >= 0L) {
                            if (subscriptionFormId != null) {
                                break formIdCheck;
                            }
                            Object[] cachedArgs = ReflectionCache.noArgs();
                            Method cachedMethod = ReflectionCache.method(-2891724466123205792L, key);
                            try {
                                subscriptionFormId = cachedMethod.invoke(null, cachedArgs);
                            } catch (InvocationTargetException e) {
                                invocationFailure = e;
                                throw invocationFailure.getTargetException();
                            }
                        }
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            formList = (List) subscriptionFormId;
                        } catch (InvocationTargetException e) {
                            invocationFailure = e;
                            throw invocationFailure.getTargetException();
                        }
                        if (formList != null) {
                            return formList;
                        }
                    } catch (IllegalStateException e) {
                        failure = e;
                        break failed;
                    }
                    try {
                        Object[] reportArgs = ReflectionCache.args(12);
                        Method reportMethod = ReflectionCache.method(-3069038266234796244L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                            return formList;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        rethrown = e;
                        throw propagate(rethrown);
                    }
                }
                // Fresh list: subscription tips availability is read from the same application
                // info field. When tips are available the named item is added first, and the
                // general item is then added last, so the list holds one or two items.
                ArrayList list = new ArrayList<>();
                filled: {
                    addNamed: {
                        IllegalStateException tipsFailure;
                        try {
                            boolean areSubscriptionTipsAvailable = ((ApplicationInfoEx) ReflectionCache.field(-3068928692356065183L,
                                    key).get(this)).areSubscriptionTipsAvailable();
                            // A negative prefix or a null guard skips both adds and returns the
                            // list while it is still empty.
                            if (prefix < 0 || guard == null) {
                                break filled;
                            }
                            if (!areSubscriptionTipsAvailable) {
                                break addNamed;
                            }
                        } catch (IllegalStateException e) {
                            try {
                                throw propagate(e);
                            } catch (IllegalStateException caught) {
                                tipsFailure = caught;
                                throw propagate(tipsFailure);
                            }
                        }
                        try {
                            Object[] addArgs = ReflectionCache.args(namedItem);
                            Method addMethod = ReflectionCache.method(-2895059878145996878L, key);
                            try {
                                addMethod.invoke(list, addArgs);
                                break addNamed;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalStateException e) {
                            tipsFailure = e;
                        }
                        throw propagate(tipsFailure);
                    }
                    // The add call's Boolean result is unboxed and discarded; only its effect on
                    // list matters.
                    Object[] addArgs = ReflectionCache.args(generalItem);
                    Method addMethod = ReflectionCache.method(-2895059878145996878L, key);
                    try {
                        ((Boolean) addMethod.invoke(list, addArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                try {
                    // list is non-null after new, so the method returns it as built.
                    if (prefix >= 0 && list == null) {
                        Object[] reportArgs = ReflectionCache.args(13);
                        Method reportMethod = ReflectionCache.method(-3069038266234796244L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return list;
                } catch (IllegalStateException e) {
                    throw propagate(e);
                }
            }
            // Reached only through break failed after an IllegalStateException was caught.
            // propagate returns it unchanged, so that same exception leaves the method.
            try {
                throw propagate(failure);
            } catch (IllegalStateException e) {
                rethrown = e;
            }
            throw propagate(rethrown);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Throws for a null argument (indices below 10) or a null result (indices 10 to 13).
    private static void reportNull(int index) {
        // A fixed key used only as the mask for decryptString. Its low 32 bits enter each call
        // through the int cast.
        long key = 73929127359758L;
        // A null guard sends the size and slot choices below along different routes. With a
        // non-null guard they follow the index tables described below.
        String[] guard = StateKey.guardTokens();
        String template;
        // Indices 10 to 13 choose one template, and every other index chooses another. The
        // template is later passed to String.format with the collected arguments.
        chosen: {
            try {
                switch (index) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        template = decryptString(-144701280 - 6076, -144701280 - 11750, (int) key);
                        break chosen;
                }
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
            template = decryptString(-144701280 - 6073, -144701280 - 19142, (int) key);
        }
        // With a non-null guard, the number of format arguments is 2 for indices 10 to 13 and 3
        // for every other index. For example, index 4 gets three slots and index 12 gets two. With
        // a null guard, the size is the index itself.
        int size;
        sized: {
            IllegalStateException sizeFailure;
            try {
                size = index;
                if (guard == null) {
                    break sized;
                }
                switch (size) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        size = 2;
                        break sized;
                    default:
                        break;
                }
            } catch (IllegalStateException e) {
                try {
                    throw propagate(e);
                } catch (IllegalStateException caught) {
                    sizeFailure = caught;
                    throw propagate(sizeFailure);
                }
            }
            try {
                size = 3;
                break sized;
            } catch (IllegalStateException e) {
                sizeFailure = e;
            }
            throw propagate(sizeFailure);
        }
        // Slot 0 is filled from a string picked by index. Index 0 and any unlisted index share one
        // string. Indices 1 to 8 each have their own, except that 9 shares the one used by 2.
        // Indices 10 to 13 share another. The labeled blocks act as a switch whose cases each fill
        // slot 0 and then break out to filled.
        Object[] formatArgs;
        filled: {
            IllegalStateException filledFailure;
            stateIndex: {
                IllegalStateException stateFailure;
                stateFailed: {
                    index8: {
                        IllegalStateException index8Failure;
                        index8Failed: {
                            index7: {
                                IllegalStateException index7Failure;
                                index7Failed: {
                                    index6: {
                                        IllegalStateException index6Failure;
                                        index6Failed: {
                                            index5: {
                                                IllegalStateException index5Failure;
                                                index5Failed: {
                                                    index4: {
                                                        IllegalStateException index4Failure;
                                                        index4Failed: {
                                                            index3: {
                                                                IllegalStateException index3Failure;
                                                                index3Failed: {
                                                                    index2: {
                                                                        IllegalStateException index2Failure;
                                                                        index2Failed: {
                                                                            index1: {
                                                                                IllegalStateException index1Failure;
                                                                                defaultFailed: {
                                                                                    try {
                                                                                        formatArgs = new Object[size];
                                                                                        if (guard == null) {
                                                                                            break filled;
                                                                                        }
                                                                                        // Each case breaks out of the block named after it,
                                                                                        // landing on the code that fills slot 0 for that
                                                                                        // index. The default case falls through to the first
                                                                                        // filler.
                                                                                        switch (index) {
                                                                                            case 1:
                                                                                                break index1;
                                                                                            case 2:
                                                                                            case 9:
                                                                                                break index2;
                                                                                            case 3:
                                                                                                break index3;
                                                                                            case 4:
                                                                                                break index4;
                                                                                            case 5:
                                                                                                break index5;
                                                                                            case 6:
                                                                                                break index6;
                                                                                            case 7:
                                                                                                break index7;
                                                                                            case 8:
                                                                                                break index8;
                                                                                            case 10:
                                                                                            case 11:
                                                                                            case 12:
                                                                                            case 13:
                                                                                                break stateIndex;
                                                                                            default:
                                                                                                break;
                                                                                        }
                                                                                    } catch (IllegalStateException e) {
                                                                                        try {
                                                                                            throw propagate(e);
                                                                                        } catch (IllegalStateException caught) {
                                                                                            index1Failure = caught;
                                                                                            break defaultFailed;
                                                                                        }
                                                                                    }
                                                                                    // Filler for index 0 and any index outside 1 to 13.
                                                                                    try {
                                                                                        try {
                                                                                            formatArgs[0] = decryptString(-144701280 - 6074, 144701280 + 12629,
                                                                                                    (int) key);
                                                                                            if (guard == null) {
                                                                                                break index1;
                                                                                            }
                                                                                            break filled;
                                                                                        } catch (IllegalStateException e) {
                                                                                            index1Failure = e;
                                                                                        }
                                                                                    } catch (IllegalStateException e) {
                                                                                        index2Failure = e;
                                                                                        break index2Failed;
                                                                                    }
                                                                                }
                                                                                try {
                                                                                    throw propagate(index1Failure);
                                                                                } catch (IllegalStateException e) {
                                                                                    index2Failure = e;
                                                                                    break index2Failed;
                                                                                }
                                                                            }
                                                                            // Filler for index 1, reached by break index1.
                                                                            try {
                                                                                try {
                                                                                    formatArgs[0] = decryptString(-144701280 - 6071, 144701280 + 4729,
                                                                                            (int) key);
                                                                                    if (guard == null) {
                                                                                        break index2;
                                                                                    }
                                                                                    break filled;
                                                                                } catch (IllegalStateException e) {
                                                                                    index2Failure = e;
                                                                                }
                                                                            } catch (IllegalStateException e) {
                                                                                index3Failure = e;
                                                                                break index3Failed;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw propagate(index2Failure);
                                                                        } catch (IllegalStateException e) {
                                                                            index3Failure = e;
                                                                            break index3Failed;
                                                                        }
                                                                    }
                                                                    // Filler shared by indices 2 and 9.
                                                                    try {
                                                                        try {
                                                                            formatArgs[0] = decryptString(-144701280 - 6072, -144701280 - 23531,
                                                                                    (int) key);
                                                                            if (guard == null) {
                                                                                break index3;
                                                                            }
                                                                            break filled;
                                                                        } catch (IllegalStateException e) {
                                                                            index3Failure = e;
                                                                        }
                                                                    } catch (IllegalStateException e) {
                                                                        index4Failure = e;
                                                                        break index4Failed;
                                                                    }
                                                                }
                                                                try {
                                                                    throw propagate(index3Failure);
                                                                } catch (IllegalStateException e) {
                                                                    index4Failure = e;
                                                                    break index4Failed;
                                                                }
                                                            }
                                                            // Filler for index 3.
                                                            try {
                                                                try {
                                                                    formatArgs[0] = decryptString(-144701280 - 6069,
                                                                            144701280 + (char) -30577, (int) key);
                                                                    if (guard == null) {
                                                                        break index4;
                                                                    }
                                                                    break filled;
                                                                } catch (IllegalStateException e) {
                                                                    index4Failure = e;
                                                                }
                                                            } catch (IllegalStateException e) {
                                                                index5Failure = e;
                                                                break index5Failed;
                                                            }
                                                        }
                                                        try {
                                                            throw propagate(index4Failure);
                                                        } catch (IllegalStateException e) {
                                                            index5Failure = e;
                                                            break index5Failed;
                                                        }
                                                    }
                                                    // Filler for index 4.
                                                    try {
                                                        try {
                                                            formatArgs[0] = decryptString(-144701280 - 6070, -144701280 - 27936, (int) key);
                                                            if (guard == null) {
                                                                break index5;
                                                            }
                                                            break filled;
                                                        } catch (IllegalStateException e) {
                                                            index5Failure = e;
                                                        }
                                                    } catch (IllegalStateException e) {
                                                        index6Failure = e;
                                                        break index6Failed;
                                                    }
                                                }
                                                try {
                                                    throw propagate(index5Failure);
                                                } catch (IllegalStateException e) {
                                                    index6Failure = e;
                                                    break index6Failed;
                                                }
                                            }
                                            // Filler for index 5.
                                            try {
                                                try {
                                                    formatArgs[0] = decryptString(-144701280 - 6067, -144701280 - 26536, (int) key);
                                                    if (guard == null) {
                                                        break index6;
                                                    }
                                                    break filled;
                                                } catch (IllegalStateException e) {
                                                    index6Failure = e;
                                                }
                                            } catch (IllegalStateException e) {
                                                index7Failure = e;
                                                break index7Failed;
                                            }
                                        }
                                        try {
                                            throw propagate(index6Failure);
                                        } catch (IllegalStateException e) {
                                            index7Failure = e;
                                            break index7Failed;
                                        }
                                    }
                                    // Filler for index 6.
                                    try {
                                        try {
                                            formatArgs[0] = decryptString(-144701280 - 6068, -144701280 - 28545, (int) key);
                                            if (guard == null) {
                                                break index7;
                                            }
                                            break filled;
                                        } catch (IllegalStateException e) {
                                            index7Failure = e;
                                        }
                                    } catch (IllegalStateException e) {
                                        index8Failure = e;
                                        break index8Failed;
                                    }
                                }
                                try {
                                    throw propagate(index7Failure);
                                } catch (IllegalStateException e) {
                                    index8Failure = e;
                                    break index8Failed;
                                }
                            }
                            // Filler for index 7.
                            try {
                                try {
                                    formatArgs[0] = decryptString(-144701280 - 6065, 144701280 + 22273, (int) key);
                                    if (guard == null) {
                                        break index8;
                                    }
                                    break filled;
                                } catch (IllegalStateException e) {
                                    index8Failure = e;
                                }
                            } catch (IllegalStateException e) {
                                stateFailure = e;
                                break stateFailed;
                            }
                        }
                        try {
                            throw propagate(index8Failure);
                        } catch (IllegalStateException e) {
                            stateFailure = e;
                            break stateFailed;
                        }
                    }
                    // Filler for index 8.
                    try {
                        try {
                            formatArgs[0] = decryptString(-144701280 - 6066, 144701280 + 15912, (int) key);
                            if (guard == null) {
                                break stateIndex;
                            }
                            break filled;
                        } catch (IllegalStateException e) {
                            stateFailure = e;
                        }
                    } catch (IllegalStateException e) {
                        filledFailure = e;
                        throw propagate(filledFailure);
                    }
                }
                try {
                    throw propagate(stateFailure);
                } catch (IllegalStateException e) {
                    filledFailure = e;
                    throw propagate(filledFailure);
                }
            }
            // Filler shared by indices 10 to 13, reached by break stateIndex.
            try {
                formatArgs[0] = decryptString(-144701280 - 6063, -144701280 - 7459, (int) key);
                break filled;
            } catch (IllegalStateException e) {
                filledFailure = e;
            }
            throw propagate(filledFailure);
        }
        // Slot 1: indices 10 to 13 use one string and all other indices use another. With a null
        // guard, the default case falls through and its value is overwritten by the second filler.
        secondArg: {
            IllegalStateException secondFailure;
            try {
                switch (index) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        formatArgs[1] = decryptString(-144701280 - 6064, 144701280 + 16259, (int) key);
                        if (guard == null) {
                            break;
                        }
                        break secondArg;
                }
            } catch (IllegalStateException e) {
                try {
                    throw propagate(e);
                } catch (IllegalStateException caught) {
                    secondFailure = caught;
                    throw propagate(secondFailure);
                }
            }
            try {
                formatArgs[1] = decryptString(-144701280 - 6061, 144701280 + 22082, (int) key);
                break secondArg;
            } catch (IllegalStateException e) {
                secondFailure = e;
            }
            throw propagate(secondFailure);
        }
        // Slot 2 exists only for indices below 10, which get three slots. Index 7 uses one string,
        // 8 and 9 share another, 10 to 13 skip the slot, and every other index uses a third. For
        // example, index 8 breaks to lateIndex and fills slot 2 there.
        thirdArg: {
            IllegalStateException thirdFailure;
            IllegalStateException thirdRethrown;
            thirdFailed: {
                lateIndex: {
                    IllegalStateException branchFailure;
                    branchFailed: {
                        try {
                            switch (index) {
                                case 7:
                                    break;
                                case 8:
                                case 9:
                                    break lateIndex;
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                    break thirdArg;
                                default:
                                    formatArgs[2] = decryptString(-144701280 - 6062, 144701280 + 17481, (int) key);
                                    if (guard == null) {
                                        break;
                                    }
                                    break thirdArg;
                            }
                        } catch (IllegalStateException e) {
                            try {
                                throw propagate(e);
                            } catch (IllegalStateException caught) {
                                branchFailure = caught;
                                break branchFailed;
                            }
                        }
                        try {
                            try {
                                formatArgs[2] = decryptString(-144701280 - 6059, 144701280 + 14067, (int) key);
                                if (guard == null) {
                                    break lateIndex;
                                }
                                break thirdArg;
                            } catch (IllegalStateException e) {
                                branchFailure = e;
                            }
                        } catch (IllegalStateException e) {
                            thirdFailure = e;
                            break thirdFailed;
                        }
                    }
                    try {
                        throw propagate(branchFailure);
                    } catch (IllegalStateException e) {
                        thirdFailure = e;
                        break thirdFailed;
                    }
                }
                try {
                    try {
                        formatArgs[2] = decryptString(-144701280 - 6060, -144701280 - 31752, (int) key);
                        break thirdArg;
                    } catch (IllegalStateException e) {
                        thirdFailure = e;
                    }
                } catch (IllegalStateException e) {
                    thirdRethrown = e;
                    throw propagate(thirdRethrown);
                }
            }
            try {
                throw propagate(thirdFailure);
            } catch (IllegalStateException e) {
                thirdRethrown = e;
            }
            throw propagate(thirdRethrown);
        }
        // The message is String.format applied to the template and the filled arguments. Indices
        // 10 to 13 throw IllegalStateException and all others throw IllegalArgumentException. So
        // index 5 from the constructor's checks gives IllegalArgumentException, while index 11
        // gives IllegalStateException.
        RuntimeException exception;
        built: {
            String message;
            try {
                message = String.format(template, formatArgs);
                switch (index) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        exception = new IllegalArgumentException(message);
                        break built;
                }
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
            exception = new IllegalStateException(message);
        }
        // Thrown on every path, so reportNull never returns normally.
        throw exception;
    }

    /**
     * Returns its argument unchanged. Callers write throw propagate(e), so the exception that
     * leaves is the one that was caught.
     */
    private static IllegalStateException propagate(IllegalStateException e) {
        return e;
    }

    // Decrypts the string stored at the given slot and caches the result.
    private static String decryptString(int slot, int seed, int mask) {
        // The slot index comes from slot, mask and a fixed constant, kept to 16 bits. For example,
        // if slot ^ mask is 0x5ea, the index is 5. The index must be below 22, the table length,
        // or the array access throws ArrayIndexOutOfBoundsException.
        int index = (slot ^ mask ^ 0x5ef) & 0xffff;
        // A slot is decoded only on first use, and later calls return the cached String. There is
        // no locking, so two threads may decode the same slot at once. They compute the same text,
        // and intern returns one instance for it.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low 8 bits of the first encoded char pick an offset from a fixed table. The
            // default branch covers 255, the only value in that range without its own case.
            switch (chars[0] & 0xff) {
                case 0: {
                    shift = 107;
                    break;
                }
                case 1: {
                    shift = 122;
                    break;
                }
                case 2: {
                    shift = 0;
                    break;
                }
                case 3: {
                    shift = 2;
                    break;
                }
                case 4: {
                    shift = 58;
                    break;
                }
                case 5: {
                    shift = 184;
                    break;
                }
                case 6: {
                    shift = 241;
                    break;
                }
                case 7: {
                    shift = 80;
                    break;
                }
                case 8: {
                    shift = 205;
                    break;
                }
                case 9: {
                    shift = 70;
                    break;
                }
                case 10: {
                    shift = 121;
                    break;
                }
                case 11: {
                    shift = 170;
                    break;
                }
                case 12: {
                    shift = 16;
                    break;
                }
                case 13: {
                    shift = 104;
                    break;
                }
                case 14: {
                    shift = 239;
                    break;
                }
                case 15: {
                    shift = 102;
                    break;
                }
                case 16: {
                    shift = 91;
                    break;
                }
                case 17: {
                    shift = 20;
                    break;
                }
                case 18: {
                    shift = 243;
                    break;
                }
                case 19: {
                    shift = 53;
                    break;
                }
                case 20: {
                    shift = 228;
                    break;
                }
                case 21: {
                    shift = 159;
                    break;
                }
                case 22: {
                    shift = 77;
                    break;
                }
                case 23: {
                    shift = 198;
                    break;
                }
                case 24: {
                    shift = 60;
                    break;
                }
                case 25: {
                    shift = 129;
                    break;
                }
                case 26: {
                    shift = 155;
                    break;
                }
                case 27: {
                    shift = 30;
                    break;
                }
                case 28: {
                    shift = 49;
                    break;
                }
                case 29: {
                    shift = 158;
                    break;
                }
                case 30: {
                    shift = 196;
                    break;
                }
                case 31: {
                    shift = 112;
                    break;
                }
                case 32: {
                    shift = 54;
                    break;
                }
                case 33: {
                    shift = 214;
                    break;
                }
                case 34: {
                    shift = 55;
                    break;
                }
                case 35: {
                    shift = 183;
                    break;
                }
                case 36: {
                    shift = 56;
                    break;
                }
                case 37: {
                    shift = 52;
                    break;
                }
                case 38: {
                    shift = 244;
                    break;
                }
                case 39: {
                    shift = 61;
                    break;
                }
                case 40: {
                    shift = 68;
                    break;
                }
                case 41: {
                    shift = 98;
                    break;
                }
                case 42: {
                    shift = 255;
                    break;
                }
                case 43: {
                    shift = 14;
                    break;
                }
                case 44: {
                    shift = 96;
                    break;
                }
                case 45: {
                    shift = 18;
                    break;
                }
                case 46: {
                    shift = 190;
                    break;
                }
                case 47: {
                    shift = 86;
                    break;
                }
                case 48: {
                    shift = 79;
                    break;
                }
                case 49: {
                    shift = 202;
                    break;
                }
                case 50: {
                    shift = 28;
                    break;
                }
                case 51: {
                    shift = 135;
                    break;
                }
                case 52: {
                    shift = 6;
                    break;
                }
                case 53: {
                    shift = 123;
                    break;
                }
                case 54: {
                    shift = 169;
                    break;
                }
                case 55: {
                    shift = 9;
                    break;
                }
                case 56: {
                    shift = 232;
                    break;
                }
                case 57: {
                    shift = 192;
                    break;
                }
                case 58: {
                    shift = 81;
                    break;
                }
                case 59: {
                    shift = 193;
                    break;
                }
                case 60: {
                    shift = 176;
                    break;
                }
                case 61: {
                    shift = 50;
                    break;
                }
                case 62: {
                    shift = 186;
                    break;
                }
                case 63: {
                    shift = 145;
                    break;
                }
                case 64: {
                    shift = 100;
                    break;
                }
                case 65: {
                    shift = 249;
                    break;
                }
                case 66: {
                    shift = 82;
                    break;
                }
                case 67: {
                    shift = 230;
                    break;
                }
                case 68: {
                    shift = 162;
                    break;
                }
                case 69: {
                    shift = 174;
                    break;
                }
                case 70: {
                    shift = 72;
                    break;
                }
                case 71: {
                    shift = 156;
                    break;
                }
                case 72: {
                    shift = 229;
                    break;
                }
                case 73: {
                    shift = 160;
                    break;
                }
                case 74: {
                    shift = 87;
                    break;
                }
                case 75: {
                    shift = 215;
                    break;
                }
                case 76: {
                    shift = 250;
                    break;
                }
                case 77: {
                    shift = 111;
                    break;
                }
                case 78: {
                    shift = 191;
                    break;
                }
                case 79: {
                    shift = 7;
                    break;
                }
                case 80: {
                    shift = 62;
                    break;
                }
                case 81: {
                    shift = 227;
                    break;
                }
                case 82: {
                    shift = 24;
                    break;
                }
                case 83: {
                    shift = 220;
                    break;
                }
                case 84: {
                    shift = 125;
                    break;
                }
                case 85: {
                    shift = 116;
                    break;
                }
                case 86: {
                    shift = 63;
                    break;
                }
                case 87: {
                    shift = 150;
                    break;
                }
                case 88: {
                    shift = 103;
                    break;
                }
                case 89: {
                    shift = 27;
                    break;
                }
                case 90: {
                    shift = 185;
                    break;
                }
                case 91: {
                    shift = 234;
                    break;
                }
                case 92: {
                    shift = 252;
                    break;
                }
                case 93: {
                    shift = 42;
                    break;
                }
                case 94: {
                    shift = 216;
                    break;
                }
                case 95: {
                    shift = 74;
                    break;
                }
                case 96: {
                    shift = 253;
                    break;
                }
                case 97: {
                    shift = 41;
                    break;
                }
                case 98: {
                    shift = 128;
                    break;
                }
                case 99: {
                    shift = 93;
                    break;
                }
                case 100: {
                    shift = 131;
                    break;
                }
                case 101: {
                    shift = 210;
                    break;
                }
                case 102: {
                    shift = 149;
                    break;
                }
                case 103: {
                    shift = 201;
                    break;
                }
                case 104: {
                    shift = 73;
                    break;
                }
                case 105: {
                    shift = 211;
                    break;
                }
                case 106: {
                    shift = 25;
                    break;
                }
                case 107: {
                    shift = 78;
                    break;
                }
                case 108: {
                    shift = 127;
                    break;
                }
                case 109: {
                    shift = 237;
                    break;
                }
                case 110: {
                    shift = 26;
                    break;
                }
                case 111: {
                    shift = 1;
                    break;
                }
                case 112: {
                    shift = 29;
                    break;
                }
                case 113: {
                    shift = 8;
                    break;
                }
                case 114: {
                    shift = 203;
                    break;
                }
                case 115: {
                    shift = 4;
                    break;
                }
                case 116: {
                    shift = 206;
                    break;
                }
                case 117: {
                    shift = 152;
                    break;
                }
                case 118: {
                    shift = 141;
                    break;
                }
                case 119: {
                    shift = 32;
                    break;
                }
                case 120: {
                    shift = 238;
                    break;
                }
                case 121: {
                    shift = 226;
                    break;
                }
                case 122: {
                    shift = 136;
                    break;
                }
                case 123: {
                    shift = 66;
                    break;
                }
                case 124: {
                    shift = 157;
                    break;
                }
                case 125: {
                    shift = 12;
                    break;
                }
                case 126: {
                    shift = 115;
                    break;
                }
                case 127: {
                    shift = 137;
                    break;
                }
                case 128: {
                    shift = 173;
                    break;
                }
                case 129: {
                    shift = 151;
                    break;
                }
                case 130: {
                    shift = 212;
                    break;
                }
                case 131: {
                    shift = 105;
                    break;
                }
                case 132: {
                    shift = 199;
                    break;
                }
                case 133: {
                    shift = 209;
                    break;
                }
                case 134: {
                    shift = 182;
                    break;
                }
                case 135: {
                    shift = 224;
                    break;
                }
                case 136: {
                    shift = 222;
                    break;
                }
                case 137: {
                    shift = 38;
                    break;
                }
                case 138: {
                    shift = 34;
                    break;
                }
                case 139: {
                    shift = 31;
                    break;
                }
                case 140: {
                    shift = 189;
                    break;
                }
                case 141: {
                    shift = 71;
                    break;
                }
                case 142: {
                    shift = 99;
                    break;
                }
                case 143: {
                    shift = 195;
                    break;
                }
                case 144: {
                    shift = 197;
                    break;
                }
                case 145: {
                    shift = 65;
                    break;
                }
                case 146: {
                    shift = 167;
                    break;
                }
                case 147: {
                    shift = 245;
                    break;
                }
                case 148: {
                    shift = 218;
                    break;
                }
                case 149: {
                    shift = 119;
                    break;
                }
                case 150: {
                    shift = 33;
                    break;
                }
                case 151: {
                    shift = 97;
                    break;
                }
                case 152: {
                    shift = 233;
                    break;
                }
                case 153: {
                    shift = 120;
                    break;
                }
                case 154: {
                    shift = 23;
                    break;
                }
                case 155: {
                    shift = 46;
                    break;
                }
                case 156: {
                    shift = 114;
                    break;
                }
                case 157: {
                    shift = 76;
                    break;
                }
                case 158: {
                    shift = 133;
                    break;
                }
                case 159: {
                    shift = 221;
                    break;
                }
                case 160: {
                    shift = 142;
                    break;
                }
                case 161: {
                    shift = 165;
                    break;
                }
                case 162: {
                    shift = 126;
                    break;
                }
                case 163: {
                    shift = 17;
                    break;
                }
                case 164: {
                    shift = 84;
                    break;
                }
                case 165: {
                    shift = 117;
                    break;
                }
                case 166: {
                    shift = 138;
                    break;
                }
                case 167: {
                    shift = 108;
                    break;
                }
                case 168: {
                    shift = 247;
                    break;
                }
                case 169: {
                    shift = 22;
                    break;
                }
                case 170: {
                    shift = 75;
                    break;
                }
                case 171: {
                    shift = 85;
                    break;
                }
                case 172: {
                    shift = 164;
                    break;
                }
                case 173: {
                    shift = 35;
                    break;
                }
                case 174: {
                    shift = 101;
                    break;
                }
                case 175: {
                    shift = 161;
                    break;
                }
                case 176: {
                    shift = 179;
                    break;
                }
                case 177: {
                    shift = 5;
                    break;
                }
                case 178: {
                    shift = 19;
                    break;
                }
                case 179: {
                    shift = 40;
                    break;
                }
                case 180: {
                    shift = 130;
                    break;
                }
                case 181: {
                    shift = 13;
                    break;
                }
                case 182: {
                    shift = 188;
                    break;
                }
                case 183: {
                    shift = 88;
                    break;
                }
                case 184: {
                    shift = 177;
                    break;
                }
                case 185: {
                    shift = 118;
                    break;
                }
                case 186: {
                    shift = 200;
                    break;
                }
                case 187: {
                    shift = 51;
                    break;
                }
                case 188: {
                    shift = 106;
                    break;
                }
                case 189: {
                    shift = 242;
                    break;
                }
                case 190: {
                    shift = 95;
                    break;
                }
                case 191: {
                    shift = 153;
                    break;
                }
                case 192: {
                    shift = 213;
                    break;
                }
                case 193: {
                    shift = 83;
                    break;
                }
                case 194: {
                    shift = 172;
                    break;
                }
                case 195: {
                    shift = 171;
                    break;
                }
                case 196: {
                    shift = 47;
                    break;
                }
                case 197: {
                    shift = 44;
                    break;
                }
                case 198: {
                    shift = 11;
                    break;
                }
                case 199: {
                    shift = 109;
                    break;
                }
                case 200: {
                    shift = 180;
                    break;
                }
                case 201: {
                    shift = 236;
                    break;
                }
                case 202: {
                    shift = 37;
                    break;
                }
                case 203: {
                    shift = 178;
                    break;
                }
                case 204: {
                    shift = 168;
                    break;
                }
                case 205: {
                    shift = 134;
                    break;
                }
                case 206: {
                    shift = 39;
                    break;
                }
                case 207: {
                    shift = 251;
                    break;
                }
                case 208: {
                    shift = 57;
                    break;
                }
                case 209: {
                    shift = 204;
                    break;
                }
                case 210: {
                    shift = 64;
                    break;
                }
                case 211: {
                    shift = 69;
                    break;
                }
                case 212: {
                    shift = 48;
                    break;
                }
                case 213: {
                    shift = 132;
                    break;
                }
                case 214: {
                    shift = 92;
                    break;
                }
                case 215: {
                    shift = 217;
                    break;
                }
                case 216: {
                    shift = 219;
                    break;
                }
                case 217: {
                    shift = 194;
                    break;
                }
                case 218: {
                    shift = 246;
                    break;
                }
                case 219: {
                    shift = 163;
                    break;
                }
                case 220: {
                    shift = 175;
                    break;
                }
                case 221: {
                    shift = 67;
                    break;
                }
                case 222: {
                    shift = 223;
                    break;
                }
                case 223: {
                    shift = 208;
                    break;
                }
                case 224: {
                    shift = 154;
                    break;
                }
                case 225: {
                    shift = 59;
                    break;
                }
                case 226: {
                    shift = 231;
                    break;
                }
                case 227: {
                    shift = 21;
                    break;
                }
                case 228: {
                    shift = 240;
                    break;
                }
                case 229: {
                    shift = 15;
                    break;
                }
                case 230: {
                    shift = 10;
                    break;
                }
                case 231: {
                    shift = 166;
                    break;
                }
                case 232: {
                    shift = 45;
                    break;
                }
                case 233: {
                    shift = 207;
                    break;
                }
                case 234: {
                    shift = 140;
                    break;
                }
                case 235: {
                    shift = 3;
                    break;
                }
                case 236: {
                    shift = 235;
                    break;
                }
                case 237: {
                    shift = 43;
                    break;
                }
                case 238: {
                    shift = 139;
                    break;
                }
                case 239: {
                    shift = 143;
                    break;
                }
                case 240: {
                    shift = 124;
                    break;
                }
                case 241: {
                    shift = 110;
                    break;
                }
                case 242: {
                    shift = 36;
                    break;
                }
                case 243: {
                    shift = 148;
                    break;
                }
                case 244: {
                    shift = 146;
                    break;
                }
                case 245: {
                    shift = 147;
                    break;
                }
                case 246: {
                    shift = 113;
                    break;
                }
                case 247: {
                    shift = 89;
                    break;
                }
                case 248: {
                    shift = 144;
                    break;
                }
                case 249: {
                    shift = 181;
                    break;
                }
                case 250: {
                    shift = 254;
                    break;
                }
                case 251: {
                    shift = 248;
                    break;
                }
                case 252: {
                    shift = 187;
                    break;
                }
                case 253: {
                    shift = 90;
                    break;
                }
                case 254: {
                    shift = 225;
                    break;
                }
                default: {
                    shift = 94;
                    break;
                }
            }
            int offset = shift;
            int mixed;
            int low = ((mixed = seed ^ mask) & 0xff) - offset;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - offset;
            if (high < 0) {
                high += 256;
            }
            // Even positions are XORed with low and odd positions with high. After each char, its
            // running byte is rotated right by 3 within 8 bits and XORed with the char just
            // produced. For example, low 0x01 rotates to 0x20 before that XOR.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int current = position;
                char original = chars[current];
                if (parity == 0) {
                    chars[current] = (char) (original ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[current] = (char) (original ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interning makes each decoded string share one instance with any equal interned
            // string.
            decodedStrings[index] = new String(chars).intern();
        }
        // Returns the cached value whether it was decoded just now or on an earlier call.
        return decodedStrings[index];
    }

    // Unpacks the encrypted string table.
    static {
        // Holds the 22 unpacked strings that are later published as encodedStrings. count tracks
        // the next free slot across both passes.
        String[] decoded = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The char's numeric code serves as the first chunk's length. Each later chunk's length is
        // the char stored just before that chunk in packed.
        char chunkLength = '5';
        int offset = -1;
        // Each outer round steps past a length char and takes the next chunk. The inner loops
        // decode the chunk in place, then either continue with the next chunk of the same source,
        // switch to the second source, or finish.
        outer: while (true) {
            // Chunks from the first source are decoded with seed 82; the second source uses 34.
            int seed = 82;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int checkEnd;
                // Chunks longer than one char start with the end check, and shorter ones start by
                // decoding position 0.
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = key;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitAgain = limit;
                            // pass -1 marks the first source and 0 marks the second. After the
                            // last chunk of the first source, packed, its length and the first
                            // chunk length are reset for the second source. After the last chunk
                            // of the second source, the table is published, the decoded-string
                            // cache is allocated with the same size, LOG is created, and the loop
                            // ends.
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = decoded;
                                    decodedStrings = new String[22];
                                    LOG = Logger.getInstance(RemoteClientSession.class);
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Shared entry into the next chunk of the second source. seed becomes
                            // 34, offset steps over the length char, and pass becomes 0 so the
                            // chunk's end takes the case 0 branch.
                            seed = 34;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int keyValue = key;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = position;
                        int mask = keyValue;
                        char original = target[position];
                        int salt;
                        // Each char's mask is the key XORed with a salt chosen by position modulo
                        // 7. For position 9, 9 % 7 is 2 and the salt is 119, so with seed 82 the
                        // char is XORed with 82 ^ 119, which is 37.
                        switch (index % 7) {
                            case 0: {
                                salt = 83;
                                break;
                            }
                            case 1: {
                                salt = 99;
                                break;
                            }
                            case 2: {
                                salt = 119;
                                break;
                            }
                            case 3: {
                                salt = 117;
                                break;
                            }
                            case 4: {
                                salt = 69;
                                break;
                            }
                            case 5: {
                                salt = 87;
                                break;
                            }
                            default: {
                                salt = 114;
                                break;
                            }
                        }
                        targetChars[targetIndex] = (char) (original ^ (mask ^ salt));
                        index++;
                        // Both seeds used here are non-zero, so after each char control returns to
                        // the end check.
                        if (key != 0) {
                            checkEnd = 1;
                            break;
                        }
                        keyValue = key;
                        target = buffer;
                        position = key;
                    }
                }
            }
        }
    }

    /**
     * The cast to the type parameter is unchecked and erased, so it does nothing at run time and
     * any Throwable, checked or not, is thrown as is. The declared RuntimeException return type
     * lets callers write throw sneakyThrow(t) so the compiler treats that path as ending. The
     * method never actually returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
