/*
 * RemoteProxy is an abstract ActionPresentation that forwards its calls to delegates it finds at
 * runtime. Most methods ask ReflectionCache for a field and a method, using a constant id plus the
 * caller's key. They read the target from this object, invoke the method, and unwrap
 * InvocationTargetException so the delegate's own exception reaches the caller through rethrow.
 * Several methods pack a short code into the top 16 bits of a long, put the key's low 48 bits
 * below it, and split the pair again for the delegate. A static sessionKey, shared by every
 * instance and cleared during class initialization, gates findBinding's type dispatch and
 * currentActionEvent. The error text used by fail comes from a string table built once in the
 * static initializer and decoded lazily into a cache by decode.
 */
package com.intellij.ide.remote;

import com.intellij.ide.policy.decision.Binding;
import com.intellij.ide.policy.decision.Descriptor2;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.collab.session.ui.ActionPresentation;
import com.intellij.ide.collab.session.ui.ActionSupport;
import com.intellij.ide.collab.session.ui.Callback;
import com.intellij.ide.collab.session.ui.Channel;
import com.intellij.ide.collab.session.ui.ConnectionModel;
import com.intellij.ide.collab.session.ui.Context;
import com.intellij.ide.collab.session.ui.Factory;
import com.intellij.ide.collab.session.ui.Handler;
import com.intellij.ide.collab.session.ui.Holder;
import com.intellij.ide.collab.session.ui.LicenseCheck;
import com.intellij.ide.collab.session.ui.Listener;
import com.intellij.ide.collab.session.ui.Listener2;
import com.intellij.ide.collab.session.ui.Provider;
import com.intellij.ide.collab.session.ui.Result2;
import com.intellij.ide.collab.session.ui.StringTable;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for presentations that wrap another {@link ActionPresentation}.
 *
 * @param <Impl> type of the wrapped presentation.
 */
public abstract class RemoteProxy<Impl extends ActionPresentation> implements ActionPresentation {
    /**
     * Subclasses set this once through the constructor and cannot replace it afterwards. No shown
     * method names it directly; the delegating methods read their targets through
     * ReflectionCache.field(...).get(this) instead.
     */
    protected final Impl impl;

    /**
     * Stores the given presentation as is, with no null check.
     */
    protected RemoteProxy(final Impl impl) {
        this.impl = impl;
    }

    /**
     * Reads an instance field of this object, chosen by ReflectionCache from a fixed id and the
     * key, and casts it to ActionPresentation. A failed lookup, a failed access or a failed cast
     * reaches the caller unchanged through rethrow, not wrapped in another exception.
     */
    public ActionPresentation resolveTarget(final long key) {
        try {
            return (ActionPresentation) ReflectionCache.field(3591321492308715472L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(final long key) {
        final String flag = sessionKey();
        final AWTEvent event = EventQueue.getCurrentEvent();
        // AWT's EventQueue.getCurrentEvent gives null when no event is being dispatched on the
        // calling thread. The event is returned when it is an ActionEvent, or whenever sessionKey
        // is set. A null event passes the cast, so with a set key and no current event the result
        // is null.
        if (flag != null || event instanceof ActionEvent) {
            return (ActionEvent) event;
        }
        return null;
    }

    protected @NotNull Descriptor2 resolveDescriptor(final long key) {
        try {
            // The constant fits in 48 bits, so the XOR changes only the low 48 bits and ordinalKey
            // keeps the key's top 16 bits. ordinalKey selects the argument array for the layout
            // call below.
            final long ordinalKey = key ^ 0x31e8a041c46eL;
            // A static int array, read with get(null) and indexed below by the layout's ordinal.
            // Its entries choose the case of the switch.
            final int[] VALS = (int[]) ReflectionCache.field(-351759586278256541L, key).get(null);
            final Object[] args = ReflectionCache.args(ordinalKey);
            final Method method = ReflectionCache.method(-351688287117155944L, key);
            final BannerLayout layout;
            try {
                // The layout comes from a method invoked on this object itself, not on a delegate.
                // Unwrapping InvocationTargetException lets that method's own exception propagate.
                layout = (BannerLayout) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Descriptor2 result;
            // Entries 1 and 2 each pick one of two static Descriptor2 constants, and any other
            // entry throws MatchException. A null layout fails at ordinal() with
            // NullPointerException, which also reaches the caller through rethrow.
            switch (VALS[layout.ordinal()]) {
                case 1: {
                    result = (Descriptor2) ReflectionCache.field(-267682649730556404L, key).get(null);
                    break;
                }
                case 2: {
                    result = (Descriptor2) ReflectionCache.field(-163393468364547402L, key).get(null);
                    break;
                }
                default: {
                    throw new MatchException(null, null);
                }
            }
            // For a non-negative key, a null result triggers a static method resolved by id with
            // argument 1. A negative key skips this check and the value is returned as it is.
            if (key >= 0L && result == null) {
                final Object[] failArgs = ReflectionCache.args(1);
                final Method failMethod = ReflectionCache.method(-351810328720653132L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    public Binding lookupBinding(final long key) {
        try {
            // The XOR constant is below 2^48, so forwarded keeps the key's top 16 bits, which are
            // passed as the short argument. The low 48 bits are zero-extended by the shift pair.
            // Example: key 0x0003_0000_0000_0000 forwards the short 3 and the low value
            // 0x2f45d47c4595.
            final long forwarded = key ^ 0x2f45d47c4595L;
            // The third argument is an instance field of this object, also resolved by key.
            final Object[] args = ReflectionCache.args((short) (int) (forwarded >>> 48), forwarded << 16 >>> 16,
                    ReflectionCache.field(-6973303693200799425L, key).get(this));
            final Method method = ReflectionCache.method(-6972578306262261887L, key);
            try {
                // The invocation has a null target, so the binding is computed by a static method
                // from the split key and the field value.
                return (Binding) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Picks the binding for the kind of the given descriptor; each stage is entered only while the
     * session key is unset and the key passes its sign check.
     */
    @Nullable
    protected static Binding findBinding(@Nullable final short code, final long key, @Nullable final ActionPresentation descriptor) {
        try {
            // Packing example: code -1 and key 5 give (long) -1 << 48 = 0xFFFF_0000_0000_0000 and
            // 5 << 16 >>> 16 = 5, so combined = 0xFFFF_0000_0000_0005. Then combined >>> 48 is
            // 0xFFFF, which the cast to short turns back into -1. The key's own top 16 bits are
            // dropped.
            final long combined = (long) code << 48 | key << 16 >>> 16;
            // argumentKey is passed as the second argument of every conversion call below. Since
            // the constant is below 2^48, it differs from combined only in the low 48 bits.
            final long argumentKey = combined ^ 0x44b2a23262d8L;
            final int forwardedHigh = (int) (combined >>> 48);
            final long forwardedLow = combined << 16 >>> 16;
            // Every stage below requires this to be null. With a set sessionKey no stage runs, and
            // only the closing conversion after them can run, with matched still holding the
            // Provider test.
            final String flag = sessionKey();
            // matched carries one type test from stage to stage: each stage first returns the
            // binding for the type tested in the stage before, then tests the next type. A stage
            // whose guard is false leaves matched unchanged for the next stage that runs. A null
            // descriptor fails every instanceof, so the method returns null without any reflective
            // call.
            boolean matched = descriptor instanceof Provider;
            if (flag == null) {
                if (matched) {
                    // get(null) reads a static field. Each lookup uses combined, so both the code
                    // and the key's low 48 bits take part in choosing the member.
                    return (Binding) ReflectionCache.field(-2682002817880439052L, combined).get(null);
                }
                matched = descriptor instanceof Factory;
            }
            // The stages use three guards beside the null sessionKey: key > 0, key >= 0 and code
            // >= 0. A key of 0 passes the >= 0 guards but not the > 0 ones.
            if (key > 0L && flag == null) {
                if (matched) {
                    return (Binding) ReflectionCache.field(-2590494255124048710L, combined).get(null);
                }
                matched = descriptor instanceof Context;
            }
            if (key > 0L && flag == null) {
                if (matched) {
                    return (Binding) ReflectionCache.field(-2590354534408743865L, combined).get(null);
                }
                matched = descriptor instanceof Callback;
            }
            if (code >= 0 && flag == null) {
                if (matched) {
                    // This is the same field as the Context stage, so Context and Callback
                    // descriptors receive the same binding.
                    return (Binding) ReflectionCache.field(-2590354534408743865L, combined).get(null);
                }
                matched = descriptor instanceof Channel;
            }
            if (key > 0L && flag == null) {
                if (matched) {
                    return (Binding) ReflectionCache.field(-2681920731987291546L, combined).get(null);
                }
                matched = descriptor instanceof Listener2;
            }
            if (key >= 0L && flag == null) {
                if (matched) {
                    return (Binding) ReflectionCache.field(-2590282537006133897L, combined).get(null);
                }
                matched = descriptor instanceof Handler;
            }
            if (code >= 0 && flag == null) {
                if (matched) {
                    return (Binding) ReflectionCache.field(-2682908071042081158L, combined).get(null);
                }
                matched = descriptor instanceof ConnectionModel;
            }
            if (code >= 0 && flag == null) {
                if (matched) {
                    return (Binding) ReflectionCache.field(-2474296658676844443L, combined).get(null);
                }
                matched = descriptor instanceof LicenseCheck;
            }
            if (key >= 0L && flag == null) {
                if (matched) {
                    // This is the same field as the ConnectionModel stage, so ConnectionModel and
                    // LicenseCheck share a binding.
                    return (Binding) ReflectionCache.field(-2474296658676844443L, combined).get(null);
                }
                matched = descriptor instanceof Listener;
            }
            // The last typed steps return no stored binding. They convert the descriptor with a
            // method invoked on it, passing a static field and argumentKey, then build the Binding
            // through a static method from the split key and the converted presentation.
            if (flag == null) {
                boolean holderStage = true;
                if (key >= 0L) {
                    if (matched) {
                        final Object[] convertArgs = ReflectionCache.args(
                                ReflectionCache.field(-2543285665839374028L, combined).get(null), argumentKey);
                        final Method convert = ReflectionCache.method(-2570734774407403117L, combined);
                        final Object converted;
                        try {
                            // The conversion runs on the descriptor itself. Its result is cast to
                            // ActionPresentation for bindArgs, so a result of another type fails
                            // with ClassCastException, which is rethrown as is.
                            converted = convert.invoke(descriptor, convertArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // (short) forwardedHigh restores the original code, because forwardedHigh
                        // holds its 16 bits. forwardedLow equals the key's low 48 bits.
                        final Object[] bindArgs = ReflectionCache.args((short) forwardedHigh, forwardedLow, (ActionPresentation) converted);
                        final Method bind = ReflectionCache.method(-2690544824106821100L, combined);
                        try {
                            return (Binding) bind.invoke(null, bindArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    matched = descriptor instanceof Holder;
                    // holderStage decides whether the Holder step runs. With key >= 0 it runs only
                    // for key > 0, so a key of 0 stops after the Listener step. With a negative
                    // key the Listener step is skipped and holderStage stays true, so the Holder
                    // branch acts on whatever test matched still holds.
                    holderStage = key > 0L;
                }
                if (holderStage) {
                    if (matched) {
                        final Object[] convertArgs = ReflectionCache.args(
                                ReflectionCache.field(-2521504692287353252L, combined).get(null), argumentKey);
                        final Method convert = ReflectionCache.method(-2570734774407403117L, combined);
                        final Object converted;
                        try {
                            converted = convert.invoke(descriptor, convertArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        final Object[] bindArgs = ReflectionCache.args((short) forwardedHigh, forwardedLow, (ActionPresentation) converted);
                        final Method bind = ReflectionCache.method(-2690544824106821100L, combined);
                        try {
                            return (Binding) bind.invoke(null, bindArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    matched = descriptor instanceof ActionSupport;
                }
            }
            // No test is pending, so the method returns null, which @Nullable allows.
            if (!matched) {
                return null;
            }
            // The closing conversion uses its own static field and the same conversion and bind
            // methods as the stages above. It is reached for an ActionSupport match, or, with
            // sessionKey set, for a Provider match, since no stage ran.
            final Object[] convertArgs = ReflectionCache.args(
                    ReflectionCache.field(-2548168140646665363L, combined).get(null), argumentKey);
            final Method convert = ReflectionCache.method(-2570734774407403117L, combined);
            final Object converted;
            try {
                converted = convert.invoke(descriptor, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final ActionPresentation res = (ActionPresentation) converted;
            final Object[] bindArgs = ReflectionCache.args((short) forwardedHigh, forwardedLow, res);
            final Method bind = ReflectionCache.method(-2690544824106821100L, combined);
            try {
                return (Binding) bind.invoke(null, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void store(final StringTable owner, final long key, final Object value) {
        try {
            final Object target = ReflectionCache.field(462450335574675564L, key).get(this);
            final Object[] args = ReflectionCache.args(owner, key, value);
            final Method method = ReflectionCache.method(43005527797579335L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object load(final StringTable owner, final long key) {
        try {
            final Object target = ReflectionCache.field(-5155299085236375950L, key).get(this);
            final Object[] args = ReflectionCache.args(owner, key);
            final Method method = ReflectionCache.method(-4716765359309223093L, key);
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Result2 apply(final StringTable prev, final StringTable to, final short code, final long aColumn, final Function mapper) {
        try {
            // The top 16 bits of aColumn are replaced by code before forwarding. Example: aColumn
            // = -1 and code = 0 give p = 0x0000_FFFF_FFFF_FFFF, so the delegate receives
            // 281474976710655 as the column and 0 as the code.
            final long p = (long) code << 48 | aColumn << 16 >>> 16;
            final Object target = ReflectionCache.field(-662977051058265910L, p).get(this);
            // The arguments keep this method's parameter order, with code and column taken back
            // out of p.
            final Object[] args = ReflectionCache.args(prev, to, (short) (int) (p >>> 48), p << 16 >>> 16, mapper);
            final Method method = ReflectionCache.method(-675046323804876805L, p);
            try {
                return (Result2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Result2 applyBi(final StringTable key, final short code, final StringTable prev, final long aColumn, final StringTable from,
            final BiFunction mapper) {
        try {
            // Packs the values as apply does. The short and the 48-bit column go back at positions
            // two and four, between the tables, matching this method's parameter order.
            final long p = (long) code << 48 | aColumn << 16 >>> 16;
            final Object target = ReflectionCache.field(-6294078479041167712L, p).get(this);
            final Object[] args = ReflectionCache.args(key, (short) (int) (p >>> 48), prev, p << 16 >>> 16, from, mapper);
            final Method method = ReflectionCache.method(-6285814639043651708L, p);
            try {
                return (Result2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Result2 forEachItem(final StringTable dict, final short op, final Consumer cons, final long where) {
        try {
            // Packs op and where the same way, so the delegate gets op unchanged and only the low
            // 48 bits of where.
            final long p = (long) op << 48 | where << 16 >>> 16;
            final Object target = ReflectionCache.field(-9001115355772103405L, p).get(this);
            final Object[] args = ReflectionCache.args(dict, (short) (int) (p >>> 48), cons, p << 16 >>> 16);
            final Method method = ReflectionCache.method(-8797760075313822714L, p);
            try {
                return (Result2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Result2 forEachPair(final StringTable m1, final StringTable m2, final long column, final Consumer consumer) {
        try {
            // There is no packing here: column selects both members and is forwarded whole, so all
            // 64 bits reach the delegate.
            final Object target = ReflectionCache.field(-8574862521416098055L, column).get(this);
            final Object[] args = ReflectionCache.args(m1, m2, column, consumer);
            final Method method = ReflectionCache.method(-8143444251519346231L, column);
            try {
                return (Result2) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public BannerLayout invokeBanner(final long key) {
        try {
            final Object target = ReflectionCache.field(4547941403880417563L, key).get(this);
            final Object[] args = ReflectionCache.args(key);
            final Method method = ReflectionCache.method(4067735559898196411L, key);
            final BannerLayout _res$;
            try {
                // The layout comes from the delegate held in a field of this object, not from this
                // object's own method.
                _res$ = (BannerLayout) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // As in resolveDescriptor, a null result with a non-negative key triggers a static
            // method resolved by id, here with argument 0 instead of 1.
            if (key >= 0L && _res$ == null) {
                final Object[] failArgs = ReflectionCache.args(0);
                final Method failMethod = ReflectionCache.method(4571206080914981082L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return _res$;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds the error message selected by the code and throws it.
    private static void fail(final int code) {
        final long p = 123382020687868L;
        final String flag = sessionKey();
        // (int) p keeps only the low 32 bits of p, and that same value is the key for all three
        // decode calls in this method.
        final String format = decode(-495182460 - -24475, -495182460 - 4394, (int) p);
        final Object[] data = new Object[2];
        data[0] = decode(-495182460 - -24474, -495182460 - -15642, (int) p);
        // data[1] is filled only while sessionKey is null: code 1 selects one string and any other
        // code another. With a set sessionKey it stays null.
        if (flag == null) {
            switch (code) {
                case 1: {
                    data[1] = decode(-495182460 - -24472, -495182460 - -12819, (int) p);
                    break;
                }
                default: {
                    data[1] = decode(-495182460 - -24473, 495182460 + 4379, (int) p);
                    break;
                }
            }
        }
        final String message = String.format(format, data);
        // Every path ends here, so this method never returns normally.
        throw new IllegalStateException(message);
    }

    /**
     * Static, so one value is shared by every instance. Null lets findBinding's stages run and
     * lets fail fill its second message argument.
     */
    private static String sessionKey;

    /**
     * Setting null restores the null-key paths in findBinding and fail. Any other value disables
     * them.
     */
    public static void setSessionKey(final String sessionKey) {
        RemoteProxy.sessionKey = sessionKey;
    }

    public static String sessionKey() {
        return RemoteProxy.sessionKey;
    }

    /**
     * Returns its argument unchanged.
     */
    private static MatchException unwrap(final MatchException e) {
        return e;
    }

    /**
     * encoded holds the table built by the static block. cache is the same size and is filled slot
     * by slot on first use by decode.
     */
    private static final String[] encoded, cache;

    // Decrypts the packed string table read by decode().
    static {
        // Four slots, with count pointing at the next free one; each decoded chunk takes one slot.
        final String[] table = new String[4];
        int count = 0;
        // order holds length-prefixed chunks. inc is the length of the next chunk and index sits
        // one before its start, so the index++ at the top of the loop skips the length character.
        String order = "";
        int length = "".length();
        char inc = '*';
        int index = -1;
        // sessionKey is cleared during class initialization, before any chunk is processed.
        setSessionKey(null);
        int offset = 72;
        int phase = -1;
        while (true) {
            index++;
            final char[] chars = order.substring(index, index + inc).toCharArray();
            int flag = 0;
            do {
                final int mask;
                // Each character is XORed with offset ^ mask, where mask cycles through seven
                // values by position. Example: position 8 uses 8 % 7 = 1, so mask 64, and with
                // offset 72 the XOR value is 72 ^ 64 = 8.
                switch (flag % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 64;
                        break;
                    case 2:
                        mask = 35;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 90;
                        break;
                    case 5:
                        mask = 1;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                chars[flag] = (char) (chars[flag] ^ (offset ^ mask));
                flag++;
            } while (flag < chars.length);
            // Interned so that equal table entries share one instance.
            table[count++] = new String(chars).intern();
            // After a chunk, index lands on the next length character while chunks remain;
            // otherwise the current pass ends.
            if ((index += inc) < length) {
                inc = order.charAt(index);
                continue;
            }
            // There are two passes. The first runs with offset 72 and phase -1; the variables are
            // then reset for a second source with offset 89 and a first chunk length of 9 ('\t').
            // Once the second pass ends, phase is 0 and the loop exits.
            if (phase == 0) {
                break;
            }
            order = "";
            length = "".length();
            inc = '\t';
            index = -1;
            offset = 89;
            phase = 0;
        }
        // Published only after both passes, so decode always sees the full table. cache starts
        // with every slot null.
        encoded = table;
        cache = new String[4];
    }

    private static String decode(final int selector, final int seed, final int key) {
        // Only the low 16 bits of selector ^ key ^ constant choose the slot, so inputs that differ
        // above bit 15 map to the same slot.
        final int index = (selector ^ key ^ 0xffffbae3) & 0xffff;
        // Each slot is decoded on first use and then served from the cache as the interned string.
        if (RemoteProxy.cache[index] == null) {
            int c;
            final char[] result = RemoteProxy.encoded[index].toCharArray();
            // The low byte of the first character is mapped through a fixed 256-entry substitution
            // to c, which then offsets both stream states.
            if ((c = (int)result[0] & 255) == 0)
                c = 195;
            else if (c == 1)
                c = 101;
            else if (c == 2)
                c = 181;
            else if (c == 3)
                c = 252;
            else if (c == 4)
                c = 98;
            else if (c == 5)
                c = 110;
            else if (c == 6)
                c = 247;
            else if (c == 7)
                c = 186;
            else if (c == 8)
                c = 255;
            else if (c == 9)
                c = 109;
            else if (c == 10)
                c = 3;
            else if (c == 11)
                c = 233;
            else if (c == 12)
                c = 15;
            else if (c == 13)
                c = 73;
            else if (c == 14)
                c = 176;
            else if (c == 15)
                c = 126;
            else if (c == 16)
                c = 99;
            else if (c == 17)
                c = 124;
            else if (c == 18)
                c = 239;
            else if (c == 19)
                c = 220;
            else if (c == 20)
                c = 177;
            else if (c == 21)
                c = 240;
            else if (c == 22)
                c = 49;
            else if (c == 23)
                c = 106;
            else if (c == 24)
                c = 74;
            else if (c == 25)
                c = 104;
            else if (c == 26)
                c = 194;
            else if (c == 27)
                c = 38;
            else if (c == 28)
                c = 10;
            else if (c == 29)
                c = 71;
            else if (c == 30)
                c = 228;
            else if (c == 31)
                c = 2;
            else if (c == 32)
                c = 76;
            else if (c == 33)
                c = 53;
            else if (c == 34)
                c = 134;
            else if (c == 35)
                c = 96;
            else if (c == 36)
                c = 234;
            else if (c == 37)
                c = 202;
            else if (c == 38)
                c = 174;
            else if (c == 39)
                c = 88;
            else if (c == 40)
                c = 193;
            else if (c == 41)
                c = 52;
            else if (c == 42)
                c = 204;
            else if (c == 43)
                c = 69;
            else if (c == 44)
                c = 145;
            else if (c == 45)
                c = 68;
            else if (c == 46)
                c = 158;
            else if (c == 47)
                c = 78;
            else if (c == 48)
                c = 81;
            else if (c == 49)
                c = 103;
            else if (c == 50)
                c = 146;
            else if (c == 51)
                c = 108;
            else if (c == 52)
                c = 179;
            else if (c == 53)
                c = 156;
            else if (c == 54)
                c = 0;
            else if (c == 55)
                c = 7;
            else if (c == 56)
                c = 32;
            else if (c == 57)
                c = 165;
            else if (c == 58)
                c = 63;
            else if (c == 59)
                c = 208;
            else if (c == 60)
                c = 161;
            else if (c == 61)
                c = 248;
            else if (c == 62)
                c = 231;
            else if (c == 63)
                c = 100;
            else if (c == 64)
                c = 203;
            else if (c == 65)
                c = 246;
            else if (c == 66)
                c = 217;
            else if (c == 67)
                c = 11;
            else if (c == 68)
                c = 172;
            else if (c == 69)
                c = 237;
            else if (c == 70)
                c = 77;
            else if (c == 71)
                c = 132;
            else if (c == 72)
                c = 121;
            else if (c == 73)
                c = 133;
            else if (c == 74)
                c = 244;
            else if (c == 75)
                c = 79;
            else if (c == 76)
                c = 1;
            else if (c == 77)
                c = 55;
            else if (c == 78)
                c = 168;
            else if (c == 79)
                c = 147;
            else if (c == 80)
                c = 27;
            else if (c == 81)
                c = 153;
            else if (c == 82)
                c = 30;
            else if (c == 83)
                c = 28;
            else if (c == 84)
                c = 205;
            else if (c == 85)
                c = 8;
            else if (c == 86)
                c = 105;
            else if (c == 87)
                c = 137;
            else if (c == 88)
                c = 190;
            else if (c == 89)
                c = 85;
            else if (c == 90)
                c = 201;
            else if (c == 91)
                c = 166;
            else if (c == 92)
                c = 180;
            else if (c == 93)
                c = 23;
            else if (c == 94)
                c = 232;
            else if (c == 95)
                c = 93;
            else if (c == 96)
                c = 148;
            else if (c == 97)
                c = 36;
            else if (c == 98)
                c = 183;
            else if (c == 99)
                c = 87;
            else if (c == 100)
                c = 236;
            else if (c == 101)
                c = 18;
            else if (c == 102)
                c = 117;
            else if (c == 103)
                c = 111;
            else if (c == 104)
                c = 89;
            else if (c == 105)
                c = 125;
            else if (c == 106)
                c = 72;
            else if (c == 107)
                c = 14;
            else if (c == 108)
                c = 51;
            else if (c == 109)
                c = 159;
            else if (c == 110)
                c = 35;
            else if (c == 111)
                c = 141;
            else if (c == 112)
                c = 94;
            else if (c == 113)
                c = 173;
            else if (c == 114)
                c = 22;
            else if (c == 115)
                c = 66;
            else if (c == 116)
                c = 6;
            else if (c == 117)
                c = 189;
            else if (c == 118)
                c = 75;
            else if (c == 119)
                c = 184;
            else if (c == 120)
                c = 128;
            else if (c == 121)
                c = 150;
            else if (c == 122)
                c = 151;
            else if (c == 123)
                c = 187;
            else if (c == 124)
                c = 136;
            else if (c == 125)
                c = 235;
            else if (c == 126)
                c = 216;
            else if (c == 127)
                c = 92;
            else if (c == 128)
                c = 129;
            else if (c == 129)
                c = 19;
            else if (c == 130)
                c = 167;
            else if (c == 131)
                c = 149;
            else if (c == 132)
                c = 215;
            else if (c == 133)
                c = 116;
            else if (c == 134)
                c = 225;
            else if (c == 135)
                c = 250;
            else if (c == 136)
                c = 209;
            else if (c == 137)
                c = 223;
            else if (c == 138)
                c = 131;
            else if (c == 139)
                c = 24;
            else if (c == 140)
                c = 207;
            else if (c == 141)
                c = 114;
            else if (c == 142)
                c = 16;
            else if (c == 143)
                c = 67;
            else if (c == 144)
                c = 130;
            else if (c == 145)
                c = 5;
            else if (c == 146)
                c = 34;
            else if (c == 147)
                c = 206;
            else if (c == 148)
                c = 70;
            else if (c == 149)
                c = 178;
            else if (c == 150)
                c = 40;
            else if (c == 151)
                c = 251;
            else if (c == 152)
                c = 115;
            else if (c == 153)
                c = 140;
            else if (c == 154)
                c = 154;
            else if (c == 155)
                c = 44;
            else if (c == 156)
                c = 243;
            else if (c == 157)
                c = 86;
            else if (c == 158)
                c = 57;
            else if (c == 159)
                c = 29;
            else if (c == 160)
                c = 33;
            else if (c == 161)
                c = 199;
            else if (c == 162)
                c = 210;
            else if (c == 163)
                c = 119;
            else if (c == 164)
                c = 20;
            else if (c == 165)
                c = 171;
            else if (c == 166)
                c = 95;
            else if (c == 167)
                c = 41;
            else if (c == 168)
                c = 25;
            else if (c == 169)
                c = 224;
            else if (c == 170)
                c = 122;
            else if (c == 171)
                c = 64;
            else if (c == 172)
                c = 123;
            else if (c == 173)
                c = 54;
            else if (c == 174)
                c = 37;
            else if (c == 175)
                c = 46;
            else if (c == 176)
                c = 102;
            else if (c == 177)
                c = 182;
            else if (c == 178)
                c = 143;
            else if (c == 179)
                c = 113;
            else if (c == 180)
                c = 118;
            else if (c == 181)
                c = 45;
            else if (c == 182)
                c = 185;
            else if (c == 183)
                c = 155;
            else if (c == 184)
                c = 253;
            else if (c == 185)
                c = 230;
            else if (c == 186)
                c = 226;
            else if (c == 187)
                c = 91;
            else if (c == 188)
                c = 245;
            else if (c == 189)
                c = 227;
            else if (c == 190)
                c = 213;
            else if (c == 191)
                c = 58;
            else if (c == 192)
                c = 160;
            else if (c == 193)
                c = 218;
            else if (c == 194)
                c = 60;
            else if (c == 195)
                c = 80;
            else if (c == 196)
                c = 42;
            else if (c == 197)
                c = 142;
            else if (c == 198)
                c = 112;
            else if (c == 199)
                c = 197;
            else if (c == 200)
                c = 17;
            else if (c == 201)
                c = 65;
            else if (c == 202)
                c = 13;
            else if (c == 203)
                c = 152;
            else if (c == 204)
                c = 107;
            else if (c == 205)
                c = 191;
            else if (c == 206)
                c = 83;
            else if (c == 207)
                c = 222;
            else if (c == 208)
                c = 47;
            else if (c == 209)
                c = 229;
            else if (c == 210)
                c = 26;
            else if (c == 211)
                c = 219;
            else if (c == 212)
                c = 211;
            else if (c == 213)
                c = 48;
            else if (c == 214)
                c = 56;
            else if (c == 215)
                c = 221;
            else if (c == 216)
                c = 31;
            else if (c == 217)
                c = 39;
            else if (c == 218)
                c = 21;
            else if (c == 219)
                c = 170;
            else if (c == 220)
                c = 82;
            else if (c == 221)
                c = 249;
            else if (c == 222)
                c = 84;
            else if (c == 223)
                c = 144;
            else if (c == 224)
                c = 192;
            else if (c == 225)
                c = 12;
            else if (c == 226)
                c = 175;
            else if (c == 227)
                c = 212;
            else if (c == 228)
                c = 214;
            else if (c == 229)
                c = 90;
            else if (c == 230)
                c = 62;
            else if (c == 231)
                c = 169;
            else if (c == 232)
                c = 196;
            else if (c == 233)
                c = 198;
            else if (c == 234)
                c = 157;
            else if (c == 235)
                c = 162;
            else if (c == 236)
                c = 163;
            else if (c == 237)
                c = 188;
            else if (c == 238)
                c = 200;
            else if (c == 239)
                c = 97;
            else if (c == 240)
                c = 43;
            else if (c == 241)
                c = 241;
            else if (c == 242)
                c = 61;
            else if (c == 243)
                c = 4;
            else if (c == 244)
                c = 120;
            else if (c == 245)
                c = 254;
            else if (c == 246)
                c = 9;
            else if (c == 247)
                c = 138;
            else if (c == 248)
                c = 164;
            else if (c == 249)
                c = 139;
            else if (c == 250)
                c = 127;
            else if (c == 251)
                c = 59;
            else if (c == 252)
                c = 242;
            else if (c == 253)
                c = 50;
            else if (c == 254)
                c = 238;
            else
                c = 135;
            // mix combines the caller's seed and key. Its low byte and its second byte, each
            // reduced by c modulo 256, seed two separate states. Example: a low byte of 10 with c
            // = 20 gives -10, corrected to 246.
            final int mix = seed ^ key;
            int state0 = (mix & 0xff) - c;
            if (state0 < 0)
                state0 += 256;
            int state1 = ((mix & 0xffff) >>> 8) - c;
            if (state1 < 0)
                state1 += 256;
            // Even positions use state0 and odd positions state1, and position 0 is transformed
            // too. After each character its state is rotated right by 3 within 8 bits and XORed
            // with the character just produced. Example: a state of 0x01 rotates to 0x20, since
            // 0x01 >>> 3 is 0 and (0x01 << 5) & 0xff is 0x20.
            for (int j = 0; j < result.length; j++) {
                if (j % 2 == 0) {
                    result[j] = (char) (result[j] ^ state0);
                    state0 = (((state0 >>> 3) | (state0 << 5)) ^ result[j]) & 0xff;
                }
                else {
                    result[j] = (char) (result[j] ^ state1);
                    state1 = (((state1 >>> 3) | (state1 << 5)) ^ result[j]) & 0xff;
                }
            }
            // The string is interned and stored, so later calls for the same slot skip the work
            // above.
            RemoteProxy.cache[index] = new String(result).intern();
        }
        return RemoteProxy.cache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast to the type parameter T is erased, so any Throwable, checked or not,
        // is thrown as is without being declared. The RuntimeException return type is never
        // produced; it lets callers write throw rethrow(x), so the compiler treats that path as
        // ending there.
        throw (T) thrown;
    }
}
