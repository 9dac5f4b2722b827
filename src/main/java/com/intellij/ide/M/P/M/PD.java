/*
 * Builds a model over a list of Pk elements. The constructor first rejects null arguments, then
 * checks the list, groups chosen elements into the map h, resolves the required f element into g,
 * runs a setup step and wires listeners between this object and each element. Almost every call,
 * to its own private methods and to the lists and iterators it holds alike, goes through a Method
 * looked up from a numeric id mixed with a seed; each InvocationTargetException is unwrapped so
 * the target's own exception escapes through rethrow. Many branches depend on whether the String[]
 * from t.P() is null, and several on the sign of a seed. Message texts come from the table a,
 * decoded lazily by a() and cached in b, and argument failures are raised through P(int).
 */
package com.intellij.ide.M.P.M;

import com.intellij.ide.M.O.P;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class PD extends a implements g {
    /**
     * Assigned once in the constructor from the Map that the (items, key2) call returns. The
     * declared type allows one Pk per H key.
     */
    private final Map<com.intellij.ide.M.P.H, Pk> h;
    /**
     * Assigned in the constructor from the value resolved for f.class. If that resolution yields
     * no element, the constructor throws an IllegalStateException whose message holds
     * String.valueOf(info).
     */
    private final f g;
    private boolean f;
    /**
     * Holds the 22 encoded entries that the static initializer fills. a() reads one slot at a time
     * and never writes to it.
     */
    private static final String[] a;
    /**
     * Cache parallel to a, with the same length 22. A null slot means that entry has not been
     * decoded yet; once set, a() returns the stored interned string.
     */
    private static final String[] b;

    // Decodes the encrypted string table.
    static {
        // Both data runs store into this one array through count, so the two runs together may
        // hold at most 22 chunks, or the store throws ArrayIndexOutOfBoundsException.
        String[] decoded = new String[22];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first chunk's length is given here. After each chunk, the char at the next offset is
        // read as the following chunk's length, so the data alternates length char, chunk, length
        // char, chunk.
        char chunkLength = '\u0012';
        int offset = -1;
        outer: while (true) {
            int key = 48;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // stage tells the runs apart in the switch at 335: -1 while the first run is read
            // (default branch), 0 once the second run has started.
            int stage = -1;
            while (true) {
                int mode = stage;
                int unusedMode = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mixKey = key;
                int decoding;
                // Both values lead into the XOR loop. The flag only decides whether the completion
                // test at 332 runs before the first character is processed.
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int savedLimit = limit;
                        char[] savedBuffer = buffer;
                        int savedKey = mixKey;
                        limit = savedLimit;
                        // position counts characters already XORed. When it reaches the chunk
                        // length the buffer is complete, and interning lets equal strings share
                        // one instance.
                        if (savedLimit <= position) {
                            String value = new String(buffer).intern();
                            int finalLimit = limit;
                            switch (mode) {
                                // Second run: store the string. If more data is left, read the
                                // next length and fall through to 358. Otherwise publish the array
                                // to a, create the empty cache b with the same size, and leave the
                                // whole initializer.
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    a = decoded;
                                    b = new String[22];
                                    break outer;
                                default:
                                    // First run: store the string and continue with the next chunk
                                    // while data remains. When it runs out, the second data run
                                    // starts with chunk length 10 and offset -1, and control
                                    // reaches 358.
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            // offset points at the length char (or -1 at the start of a run), so
                            // incrementing it moves to the first character of the chunk. stage 0
                            // marks every later chunk as part of the second run.
                            key = 114;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int xorBase = mixKey;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetChars = target;
                        int charIndex = index;
                        int base = xorBase;
                        char current = target[index];
                        int salt;
                        // The salt cycles through seven values by position mod 7, so character i
                        // is XORed with key ^ salt(i mod 7). For example, with key 48 at position
                        // 3 the salt is 123 and the character is XORed with 48 ^ 123 = 75.
                        switch (position % 7) {
                            case 0:
                                salt = 79;
                                break;
                            case 1:
                                salt = 7;
                                break;
                            case 2:
                                salt = 20;
                                break;
                            case 3:
                                salt = 123;
                                break;
                            case 4:
                                salt = 38;
                                break;
                            case 5:
                                salt = 15;
                                break;
                            default:
                                salt = 127;
                                break;
                        }
                        targetChars[charIndex] = (char) (current ^ (base ^ salt));
                        position++;
                        // mixKey is 48 or 114 here, never zero, so after each character control
                        // goes back to the completion test before the next one is XORed.
                        if (mixKey != 0) {
                            decoding = 1;
                            break;
                        }
                        xorBase = mixKey;
                        target = buffer;
                        index = mixKey;
                    }
                }
            }
        }
    }

    /**
     * The arguments are checked for null in the order context, info, level, items, before any
     * reflective call. The setup and wiring steps then run in a fixed order. Any failure leaves
     * the object unusable, because the constructor throws.
     */
    public PD(@NotNull com.intellij.ide.M.s context, @NotNull com.intellij.ide.M.n info, @NotNull long seed,
            @NotNull com.intellij.ide.M.P.Pv level, @NotNull List items) throws IllegalAccessException {
        // seed is XORed with the same constant as key0 on 418, and the result is split into its
        // top 16 bits (as a short) and its low 48 bits. For example, 0x0001_0000_0000_0005 splits
        // into short 1 and low part 5. The last super argument is a static value read through a
        // handle and cast to h.
        super((short) (int) ((seed ^ 0x7c1a831cd210L) >>> 48), context, info, level, (seed ^ 0x7c1a831cd210L) << 16 >>> 16,
                (com.intellij.ide.M.P.h) com.jetbrains.codeWithMe.model.i.c(-6242305574770274023L, seed).get(null));
        long key0 = seed ^ 0x7c1a831cd210L;
        int port = (int) (key0 >>> 48);
        long connectionTime = key0 << 16 >>> 16;
        // Each derived key is the seed XORed with its own constant and is passed as a trailing
        // argument to one reflective call. The look-up ids themselves are always paired with the
        // raw seed.
        long key1 = seed ^ 0x3eb727f20718L;
        long key2 = seed ^ 0x156b8b218b53L;
        long key3 = seed ^ 0x203b3205c3f0L;
        long key4 = seed ^ 0x605b44e3f84dL;
        // key5 and key6 use the same constant, so clientState equals implementation and itemsCount
        // equals index. Every listener registration below therefore receives the same short and
        // long pair.
        long key5 = seed ^ 0x3c52a3532c56L;
        int clientState = (int) (key5 >>> 48);
        long itemsCount = key5 << 16 >>> 16;
        long key6 = seed ^ 0x3c52a3532c56L;
        int implementation = (int) (key6 >>> 48);
        long index = key6 << 16 >>> 16;
        // Read once and reused for the loop guard at 567, so the whole constructor sees one
        // consistent null or non-null table.
        String[] checks = t.P();
        // P(int) throws at once. Check numbers 0 to 3 stand for context, info, level and items,
        // and none of them is 7, so each becomes an IllegalArgumentException.
        if (context == null) {
            P(0);
        }
        if (info == null) {
            P(1);
        }
        if (level == null) {
            P(2);
        }
        if (items == null) {
            P(3);
        }
        try {
            // A boolean of this is reset to false through a handle before any other state is
            // touched.
            com.jetbrains.codeWithMe.model.i.c(-6247944126194046908L, seed).setBoolean(this, false);
            // The (items, key1) call runs first and has the same shape as P(List, long). If the
            // list is rejected here, h and g are never assigned.
            Object[] validateArgs = com.jetbrains.codeWithMe.model.i.a(items, key1);
            Method validateMethod = com.jetbrains.codeWithMe.model.i.d(-6247282983368299910L, seed);
            try {
                validateMethod.invoke(this, validateArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping means callers see the target's own exception rather than
                // InvocationTargetException. The outer catch at 603 passes it through rethrow
                // unchanged.
                throw e.getTargetException();
            }
            Object[] groupArgs = com.jetbrains.codeWithMe.model.i.a(items, key2);
            Method groupMethod = com.jetbrains.codeWithMe.model.i.d(-6247233138045816318L, seed);
            Map grouped;
            try {
                // The (items, key2) call must return a Map, because the cast here fails otherwise.
                // Its shape matches P_4(List, long).
                grouped = (Map) groupMethod.invoke(this, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            h = grouped;
            // The (items, key3, f.class) arguments match P(List, long, Class), which returns the
            // first element of the requested type wrapped in an Optional.
            Object[] findArgs = com.jetbrains.codeWithMe.model.i.a(items, key3, f.class);
            Method findMethod = com.jetbrains.codeWithMe.model.i.d(-6247167694009132055L, seed);
            Object found;
            try {
                found = findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Supplier only builds the exception and runs only when the looked-up method calls
            // it. The message is two table strings around String.valueOf(info), so a null info
            // would print as "null". The lambda uses its own fixed key, not the constructor's
            // seed.
            Object[] orElseThrowArgs = com.jetbrains.codeWithMe.model.i.a((Supplier<IllegalStateException>) () -> {
                long messageKey = 36201338494956L;
                String peer = String.valueOf(info);
                return new IllegalStateException(a(-940820460 + -(char) -28524, 940820460 + (char) -31859, (int) messageKey)
                        + peer + a(-940820460 + -(char) -28526, 940820460 + 30750, (int) messageKey));
            });
            Method orElseThrowMethod = com.jetbrains.codeWithMe.model.i.d(-6247080122289321610L, seed);
            Object resolved;
            try {
                resolved = orElseThrowMethod.invoke(found, orElseThrowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The resolved value must be an f, or the cast throws ClassCastException.
            g = (f) resolved;
            // The (info, key4, level) call matches P(n, long, Pv). By the time it runs, h and g
            // are already assigned.
            Object[] setupArgs = com.jetbrains.codeWithMe.model.i.a(info, key4, level);
            Method setupMethod = com.jetbrains.codeWithMe.model.i.d(-6247614461751262890L, seed);
            try {
                setupMethod.invoke(this, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This registers on this, through the look-up with id -6228024826094552393L, a
            // Consumer<Pk> together with the short clientState and the long itemsCount. The
            // look-up at 596 uses the same id.
            Object[] listenerArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-6247546021998639486L,
                    seed).get(null), (short) clientState, (Consumer<Pk>) added -> {
                try {
                    long key7 = 67919490228750L;
                    long key8 = key7 ^ 0x2738a315a5f6L;
                    // key8 is split into a short high part and a 48-bit low part. The (Pk, short,
                    // long) arguments match M(Pk, short, long), which rebuilds key8 exactly at
                    // 997: a top part of 0xFFFF becomes short -1, and (long) -1 << 48 restores
                    // 0xFFFF000000000000.
                    Object[] attachArgs = com.jetbrains.codeWithMe.model.i.a(added, (short) (int) (key8 >>> 48),
                            key8 << 16 >>> 16);
                    Method attachMethod = com.jetbrains.codeWithMe.model.i.d(-6875245850879647279L, key7);
                    try {
                        attachMethod.invoke(this, attachArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    // Consumer.accept cannot declare checked exceptions, so rethrow lets the
                    // unwrapped Throwable leave the lambda unchanged.
                    throw rethrow(thrown);
                }
            }, itemsCount);
            Method listenerMethod = com.jetbrains.codeWithMe.model.i.d(-6228024826094552393L, seed);
            try {
                listenerMethod.invoke(this, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(-6156553786793694815L, seed);
            Iterator iterator;
            try {
                // items is walked through reflective iterator, hasNext and next calls instead of a
                // for-each loop. The Iterator and Boolean casts must succeed.
                iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.i.d(-6157281368517254890L, seed);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
                Method nextMethod = com.jetbrains.codeWithMe.model.i.d(-6156659392724965491L, seed);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Every element must be a Pk, or the cast throws ClassCastException partway
                // through the loop, after earlier elements were already subscribed.
                Pk element = (Pk) next;
                // Each element receives a Consumer<P> that forwards every payload to this, along
                // with a static value and a fixed key. All elements share the same short
                // implementation and long index.
                Object[] subscribeArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-6216003580261559154L,
                        seed).get(null), (short) implementation, (Consumer<P>) payload -> {
                    try {
                        long key9 = 105113580930739L;
                        Object[] forwardArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(348483000708479460L,
                                key9).get(null), key9 ^ 0xbe9dd090443L, payload);
                        Method forwardMethod = com.jetbrains.codeWithMe.model.i.d(325105627622201566L, key9);
                        try {
                            forwardMethod.invoke(this, forwardArgs);
                            return;
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, index);
                Method subscribeMethod = com.jetbrains.codeWithMe.model.i.d(-6215478207569893296L, seed);
                try {
                    subscribeMethod.invoke(element, subscribeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // If the table is non-null, the loop runs until hasNext is false. If it is null,
                // only the first element is subscribed: with seed >= 0 the constructor returns at
                // once and skips the update registration; with a negative seed the loop breaks and
                // the registration still runs.
                String[] guard = checks;
                if (seed >= 0L) {
                    if (guard == null) {
                        return;
                    }
                    guard = checks;
                }
                if (guard == null) {
                    break;
                }
            }
            // Same registration target as 509 (same look-up id), now with a Consumer<u>. It fans
            // each update out to every member of items, calling a looked-up method on each.
            Object[] updateArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-6215854680768685230L,
                    seed).get(null), (short) clientState,
                    (Consumer<com.intellij.ide.M.P.u>) update -> items.forEach((Consumer<Pk>) member -> {
                try {
                    long key10 = 116437295706470L;
                    Object[] notifyArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(3675977135364620781L,
                            key10).get(null), key10 ^ 0x3d965f083396L, update);
                    Method notifyMethod = com.jetbrains.codeWithMe.model.i.d(3679147166653779409L, key10);
                    try {
                        notifyMethod.invoke(member, notifyArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }), itemsCount);
            Method updateMethod = com.jetbrains.codeWithMe.model.i.d(-6228024826094552393L, seed);
            try {
                updateMethod.invoke(this, updateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective layer, such as IllegalAccessException, also
            // leave here unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Rejects the element list with an IllegalStateException unless every stage passes. With a
     * non-null table and seed > 0, the no-arg call on list must return false, an f must be
     * present, and an M must be present. Each stage has its own message around
     * String.valueOf(info).
     */
    private void P(@NotNull List list, long seed) {
        try {
            long key = seed ^ 0x2d6859d4102fL;
            String[] checks = t.P();
            Object source;
            if (checks == null) {
                source = list;
            } else {
                if (list == null) {
                    // Check number 4 is passed to a static method looked up with the seed.
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(4);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(-5884823517437837864L, seed);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // info is obtained from this with a static value and key. Within this method it is
                // used only in the exception messages.
                Object[] infoArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-5856686319713722110L,
                        seed).get(null), key);
                Method infoMethod = com.jetbrains.codeWithMe.model.i.d(-5868718675977088996L, seed);
                try {
                    source = infoMethod.invoke(this, infoArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.M.n info = (com.intellij.ide.M.n) source;
            Object[] emptyArgs = com.jetbrains.codeWithMe.model.i.d();
            // The no-arg boolean call on list decides the first stage. Its outcome is then
            // overwritten by the f and M membership tests.
            Method emptyMethod = com.jetbrains.codeWithMe.model.i.d(-5954340928674652052L, seed);
            boolean result;
            try {
                result = (Boolean) emptyMethod.invoke(list, emptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String[] guard = checks;
            // This stage runs only with a positive seed and a non-null table. A true result throws
            // the first message; otherwise result becomes whether any element is an f.
            if (seed > 0L) {
                if (guard != null) {
                    if (result) {
                        String text = String.valueOf(info);
                        throw new IllegalStateException(a(-1495508700 - -31621, 1495508700 - 12126,
                                (int) seed) + text
                                + a(-1495508700 - -31620, -1495508700 - -(char) -25003, (int) seed));
                    }
                    // The (Pk) cast runs before instanceof, so a non-Pk element throws
                    // ClassCastException instead of counting as absent.
                    result = ContainerUtil.exists(list, element -> (Pk) element instanceof f);
                }
                guard = checks;
            }
            // With a non-null table, a missing f throws the second message. result then becomes
            // whether any element is an M.
            if (guard != null) {
                if (!result) {
                    String text = String.valueOf(info);
                    throw new IllegalStateException(a(-1495508700 - -31623, 1495508700 - (char) -28318,
                            (int) seed) + text + a(-1495508700 - -31622, 1495508700 - (char) -32123, (int) seed));
                }
                result = ContainerUtil.exists(list, element -> (Pk) element instanceof M);
            }
            // Final stage: result false throws the third message. For example, a list holding one
            // f and no M passes the first two stages and fails here.
            if (!result) {
                String text = String.valueOf(info);
                throw new IllegalStateException(a(-1495508700 - -31625, 1495508700 - 28296, (int) seed) + text
                        + a(-1495508700 - -31624, 1495508700 - (char) -27199, (int) seed));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The setup step, run once from the constructor. It installs a factory on this, registers key
     * lists, and, if the owner object returned by level is the very same info object, wires each
     * element returned by the key9 call to this in both directions.
     */
    private void P(@NotNull com.intellij.ide.M.n info, @NotNull long seed, @NotNull com.intellij.ide.M.P.Pv level) {
        try {
            long key0 = seed ^ 0x31b77f02ffa8L;
            int clientState = (int) (key0 >>> 48);
            long connectionTime = key0 << 16 >>> 16;
            long key4 = seed ^ 0x356eb1635164L;
            long key5 = seed ^ 0x7b4667f6e810L;
            long key6 = seed ^ 0x21fef593507eL;
            long key7 = seed ^ 0xd3254fae1b5L;
            int implementation = (int) (key7 >>> 48);
            long index = key7 << 16 >>> 16;
            long key9 = seed ^ 0x3a5c9b130616L;
            // key10 and key12 use the same constant, so begin equals end and stepSize equals
            // endStep. Both directions of the wiring get the same short and long pair.
            long key10 = seed ^ 0x5c09e7b0d41bL;
            int begin = (int) (key10 >>> 48);
            long stepSize = key10 << 16 >>> 16;
            long key12 = seed ^ 0x5c09e7b0d41bL;
            int end = (int) (key12 >>> 48);
            long endStep = key12 << 16 >>> 16;
            String[] checks = t.P();
            // Check number 5 is the null test for info. It is passed to a static method looked up
            // with the seed.
            if (info == null) {
                Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(5);
                Method reportMethod = com.jetbrains.codeWithMe.model.i.d(5837147651385148045L, seed);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The null level test (check number 6) and the factory registration run only when seed
            // is non-negative.
            if (seed >= 0L) {
                if (level == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(6);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(5837147651385148045L, seed);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Registers a BiFunction<Px, H, Pk> on this. The lambda maps a state and a type to
                // an element, using its own fixed key rather than the method's seed.
                Object[] factoryArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(5836983585478688463L,
                        seed).get(null), (short) clientState,
                        com.jetbrains.codeWithMe.model.i.c(5907539856070526685L, seed).get(null), connectionTime,
                        com.jetbrains.codeWithMe.model.i.c(5837349321734247948L, seed).get(null),
                        (BiFunction<Px, com.intellij.ide.M.P.H, Pk>) (state, type) -> {
                    try {
                        long key1 = 21993328946879L;
                        long stateKey = key1 ^ 0x75f9aaebbf84L;
                        String[] lambdaChecks = t.P();
                        Object[] stateArgs = com.jetbrains.codeWithMe.model.i.a(stateKey);
                        Method stateMethod = com.jetbrains.codeWithMe.model.i.d(3229302484365231070L, key1);
                        Object created;
                        try {
                            created = stateMethod.invoke(state, stateArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        // With a non-null table and a non-null result from the state call, the
                        // lambda returns the f held by a field of this, whatever that result was.
                        // With a null result, it looks up type in an object read from another
                        // field. With a null table it returns the state call's result itself.
                        if (lambdaChecks != null) {
                            if (created != null) {
                                return (f) com.jetbrains.codeWithMe.model.i.c(3181828677490908084L, key1).get(this);
                            }
                            Object registered = com.jetbrains.codeWithMe.model.i.c(3182224502324556978L, key1).get(this);
                            Object[] lookupArgs = com.jetbrains.codeWithMe.model.i.a(type);
                            Method lookupMethod = com.jetbrains.codeWithMe.model.i.d(3448770931202966632L, key1);
                            try {
                                created = lookupMethod.invoke(registered, lookupArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        }
                        return (Pk) created;
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method factoryMethod = com.jetbrains.codeWithMe.model.i.d(5837218241621063117L, seed);
                try {
                    factoryMethod.invoke(this, factoryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A field of this holds the object whose key set is taken here. The keys are copied
            // into a new ArrayList, so the list passed on does not change if that map changes
            // later.
            Object keysField = com.jetbrains.codeWithMe.model.i.c(5837297770041605989L, seed).get(null);
            Object handlerMap = com.jetbrains.codeWithMe.model.i.c(5837506575754529177L, seed).get(this);
            Object[] keySetArgs = com.jetbrains.codeWithMe.model.i.d();
            Method keySetMethod = com.jetbrains.codeWithMe.model.i.d(5924506996529985906L, seed);
            Set keys;
            try {
                keys = (Set) keySetMethod.invoke(handlerMap, keySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] idsArgs = com.jetbrains.codeWithMe.model.i.a(keysField, key4, new ArrayList(keys));
            Method idsMethod = com.jetbrains.codeWithMe.model.i.d(5882896694341570041L, seed);
            try {
                idsMethod.invoke(this, idsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Same look-up id as 765 and the same key4. The method receives the key list first and
            // then a second static value, always in this order.
            Object[] defaultsArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(5837349321734247948L,
                    seed).get(null), key4, com.jetbrains.codeWithMe.model.i.c(5913797070527838643L, seed).get(null));
            Method defaultsMethod = com.jetbrains.codeWithMe.model.i.d(5882896694341570041L, seed);
            try {
                defaultsMethod.invoke(this, defaultsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] ownerArgs = com.jetbrains.codeWithMe.model.i.a(key5);
            Method ownerMethod = com.jetbrains.codeWithMe.model.i.d(5875784478787615323L, seed);
            com.intellij.ide.M.n connectionInfo;
            try {
                // The result is compared with info by reference (==), not by equals. An equal but
                // distinct object skips all the wiring, and the method ends without doing anything
                // more.
                connectionInfo = (com.intellij.ide.M.n) ownerMethod.invoke(level, ownerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (info == connectionInfo) {
                Object[] nameArgs = com.jetbrains.codeWithMe.model.i.a(key6);
                Method nameMethod = com.jetbrains.codeWithMe.model.i.d(5887419328587771144L, seed);
                String presentableName;
                try {
                    presentableName = (String) nameMethod.invoke(level, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object source = presentableName;
                // With a positive seed, a non-null name is passed on together with an empty l[]
                // array, a static value and the implementation and index pair. The elements to
                // wire are then replaced by the key9 call on this, whose shape matches P_3(long).
                if (seed > 0L) {
                    if (source != null) {
                        Object[] bannerArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(5845572914711615903L,
                                seed).get(null), (short) implementation, index, presentableName, new l[0]);
                        Method bannerMethod = com.jetbrains.codeWithMe.model.i.d(5900817970521325469L, seed);
                        try {
                            bannerMethod.invoke(this, bannerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] elementsArgs = com.jetbrains.codeWithMe.model.i.a(key9);
                    Method elementsMethod = com.jetbrains.codeWithMe.model.i.d(5837370082761552918L, seed);
                    try {
                        source = elementsMethod.invoke(this, elementsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
                Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(5963582467522728428L, seed);
                Iterator iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(source, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Every element is wired both ways. A Consumer<PW> registered on this forwards
                // events to the element, and one registered on the element forwards events back to
                // this. The loop ends by return when hasNext is false, and with a null table after
                // the first element.
                do {
                    Object[] hasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                    Method hasNextMethod = com.jetbrains.codeWithMe.model.i.d(5963207276998564187L, seed);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasNext) {
                        return;
                    }
                    Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
                    Method nextMethod = com.jetbrains.codeWithMe.model.i.d(5963406636594601920L, seed);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Pk element = (Pk) next;
                    // The same static handle id as at 799 is read, and the lambda uses its own
                    // fixed key when forwarding to the element.
                    Object[] forwardArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(5845572914711615903L,
                            seed).get(null), (short) begin, (Consumer<PW>) event -> {
                        try {
                            long forwardKey = 73459056765030L;
                            Object[] deliverArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-1518409851209686419L,
                                    forwardKey).get(null), forwardKey ^ 0x16bff055ea96L, event);
                            Method deliverMethod = com.jetbrains.codeWithMe.model.i.d(-1581080183189449519L, forwardKey);
                            try {
                                deliverMethod.invoke(element, deliverArgs);
                                return;
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, stepSize);
                    Method forwardMethod = com.jetbrains.codeWithMe.model.i.d(5898866896256762618L, seed);
                    try {
                        forwardMethod.invoke(this, forwardArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The element-side registration also uses that static handle value, but
                    // forwards each event to this through another looked-up method.
                    Object[] listenArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(5845572914711615903L,
                            seed).get(null), (short) end, (Consumer<PW>) event -> {
                        try {
                            long listenKey = 33974329062845L;
                            Object[] handleArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-5244764606884593738L,
                                    listenKey).get(null), listenKey ^ 0x4a96377eb74dL, event);
                            Method handleMethod = com.jetbrains.codeWithMe.model.i.d(-5220445305395123248L, listenKey);
                            try {
                                handleMethod.invoke(this, handleArgs);
                                return;
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, endStep);
                    Method listenMethod = com.jetbrains.codeWithMe.model.i.d(5905151338773123101L, seed);
                    try {
                        listenMethod.invoke(element, listenArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } while (checks != null);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a new list holding one value read from a field of this, followed by all values of
     * the map held in another field. For example, three map entries give a capacity of 4 and a
     * list of [fieldValue, v1, v2, v3] in the map's own iteration order.
     */
    @NotNull
    private List P_3(long seed) {
        try {
            Object handlerMap = com.jetbrains.codeWithMe.model.i.c(6274859059997314959L, seed).get(this);
            Object[] sizeArgs = com.jetbrains.codeWithMe.model.i.d();
            Method sizeMethod = com.jetbrains.codeWithMe.model.i.d(6078663174058920719L, seed);
            int size;
            try {
                size = (Integer) sizeMethod.invoke(handlerMap, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The capacity size + 1 leaves room for the single leading value plus every map value,
            // so the list never needs to grow.
            ArrayList itemsList = new ArrayList<>(size + 1);
            Object[] addArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(6275043770852335753L,
                    seed).get(this));
            Method addMethod = com.jetbrains.codeWithMe.model.i.d(6315159112586830330L, seed);
            try {
                addMethod.invoke(itemsList, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Same handle id as 901, so both reads refer to the same field.
            Object handlers = com.jetbrains.codeWithMe.model.i.c(6274859059997314959L, seed).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.i.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.i.d(6116583100656143793L, seed);
            Object values;
            try {
                values = valuesMethod.invoke(handlers, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] addAllArgs = com.jetbrains.codeWithMe.model.i.a(values);
            Method addAllMethod = com.jetbrains.codeWithMe.model.i.d(6275189342344726544L, seed);
            try {
                addAllMethod.invoke(itemsList, addAllArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Check number 7 is the one P(int) turns into an IllegalStateException, which marks it
            // as a failed result check rather than a bad argument.
            if (seed >= 0L && itemsList == null) {
                Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(7);
                Method reportMethod = com.jetbrains.codeWithMe.model.i.d(6275639088712402075L, seed);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return itemsList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reassembles the 64-bit key from its two parts, reads info from this, and passes a converted
     * form of it to a looked-up method with a static target. It does nothing when the table is
     * null or info is null.
     */
    @Override
    public void U(short keyPart, long seed) {
        try {
            // The keyPart fills the top 16 bits and the low 48 bits come from seed. For example,
            // keyPart 0x0012 with a seed whose low 48 bits are 0x1234_5678_9abc gives key
            // 0x0012_1234_5678_9abc.
            long key = (long) keyPart << 48 | seed << 16 >>> 16;
            long key0 = key ^ 0x5fb06d4e74a2L;
            long key1 = key ^ 0x195ae6e8cabcL;
            String[] checks = t.P();
            Object[] infoArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-3876002742312335985L,
                    key).get(null), key0);
            Method infoMethod = com.jetbrains.codeWithMe.model.i.d(-3890145063133170543L, key);
            Object found;
            try {
                found = infoMethod.invoke(this, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.M.n info = (com.intellij.ide.M.n) found;
            // info is always fetched. With a null table the method returns before conversion, and
            // likewise when info is null.
            if (checks == null) {
                return;
            }
            if (info == null) {
                return;
            }
            Object target = com.jetbrains.codeWithMe.model.i.c(-3881012131885196027L, key).get(null);
            Object[] convertArgs = com.jetbrains.codeWithMe.model.i.a(info);
            Method convertMethod = com.jetbrains.codeWithMe.model.i.d(-3829319134888770335L, key);
            Object converted;
            try {
                converted = convertMethod.invoke(this, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The conversion result goes into the apply call unchanged, together with the static
            // target value and key1.
            Object[] applyArgs = com.jetbrains.codeWithMe.model.i.a(target, key1, converted);
            Method applyMethod = com.jetbrains.codeWithMe.model.i.d(-3856185827649972703L, key);
            try {
                applyMethod.invoke(this, applyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Applies something to an M element at most once per object: the boolean behind handle
     * 390630449729930341 is set only after the apply call returns. For this to run, the element's
     * kind must be the expected static p value, and under a non-null table the static check must
     * also pass.
     */
    private void M(Pk element, short keyPart, long seed) {
        try {
            long key = (long) keyPart << 48 | seed << 16 >>> 16;
            long key0 = key ^ 0x867e10bbb16L;
            long key1 = key ^ 0x6ae05be9ba6bL;
            long key2 = key ^ 0x7d53b3b8739dL;
            long key3 = key ^ 0x7b040c6796c3L;
            long key4 = key ^ 0x5f2b93473205L;
            String[] checks = t.P();
            // With a non-null table, an already-set flag returns at once, so later elements are
            // ignored. A failed apply leaves the flag false and lets a later element try again.
            boolean matches = com.jetbrains.codeWithMe.model.i.c(390630449729930341L, key).getBoolean(this);
            if (checks != null) {
                if (matches) {
                    return;
                }
                matches = element instanceof M;
            }
            if (!matches) {
                return;
            }
            M target = (M) element;
            Object[] kindArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(400045532018638243L,
                    key).get(null), key0);
            Method kindMethod = com.jetbrains.codeWithMe.model.i.d(404381146190327901L, key);
            Object kind;
            try {
                kind = kindMethod.invoke(element, kindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The kind is compared by reference to a static value, so only that exact instance
            // passes.
            if (kind != (p) com.jetbrains.codeWithMe.model.i.c(399062975364145702L, key).get(null)) {
                return;
            }
            Object source = target;
            if (checks != null) {
                // The receiver is null, so this is a static method taking (element, key1). Its
                // shape matches the static P(v, long) below. A false result skips the element.
                Object[] allowedArgs = com.jetbrains.codeWithMe.model.i.a(source, key1);
                Method allowedMethod = com.jetbrains.codeWithMe.model.i.d(391655506436014077L, key);
                boolean allowed;
                try {
                    allowed = (Boolean) allowedMethod.invoke(null, allowedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!allowed) {
                    return;
                }
                Object[] stateArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(400065333629059229L,
                        key).get(null), key0);
                // Same look-up id as the kind call at 1017 but a different static argument. Here
                // it yields the element's Px state.
                Method stateMethod = com.jetbrains.codeWithMe.model.i.d(404381146190327901L, key);
                try {
                    source = stateMethod.invoke(element, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Px state = (Px) source;
            Object value = state;
            String[] guard = checks;
            boolean readResult = false;
            // With a non-negative keyPart and a non-null table, a true result from the state's
            // first boolean call returns early; otherwise value becomes the state's entries. With
            // a non-negative seed the guard stays the table.
            if (keyPart >= 0) {
                if (guard != null) {
                    Object[] doneArgs = com.jetbrains.codeWithMe.model.i.a(key2);
                    Method doneMethod = com.jetbrains.codeWithMe.model.i.d(399053454450175689L, key);
                    boolean done;
                    try {
                        done = (Boolean) doneMethod.invoke(value, doneArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (done) {
                        return;
                    }
                    Object[] entriesArgs = com.jetbrains.codeWithMe.model.i.a(key3);
                    Method entriesMethod = com.jetbrains.codeWithMe.model.i.d(403010054349679257L, key);
                    try {
                        value = entriesMethod.invoke(state, entriesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (seed < 0L) {
                    readResult = true;
                } else {
                    guard = checks;
                }
            }
            boolean apply;
            if (readResult) {
                apply = (Boolean) value;
            } else if (guard != null && value == null) {
                apply = true;
            } else {
                if (guard != null) {
                    Object[] entriesArgs = com.jetbrains.codeWithMe.model.i.a(key3);
                    Method entriesMethod = com.jetbrains.codeWithMe.model.i.d(403010054349679257L, key);
                    try {
                        value = entriesMethod.invoke(state, entriesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                List entries = (List) value;
                Object[] emptyArgs = com.jetbrains.codeWithMe.model.i.d();
                Method emptyMethod = com.jetbrains.codeWithMe.model.i.d(460716772553165653L, key);
                try {
                    value = emptyMethod.invoke(entries, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                apply = (Boolean) value;
            }
            if (!apply) {
                return;
            }
            // The apply call goes to the element itself with key4. The flag is set only
            // afterwards, which keeps the apply at most once per object.
            Object[] applyArgs = com.jetbrains.codeWithMe.model.i.a(key4);
            Method applyMethod = com.jetbrains.codeWithMe.model.i.d(395342517785365050L, key);
            try {
                applyMethod.invoke(target, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.jetbrains.codeWithMe.model.i.c(390630449729930341L, key).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true only when a value read from the policy's state is the very same object as a
     * static constant. It returns false for a null state and when the state's first boolean call
     * is true, both only when seed > 0 and the table is non-null.
     */
    private static boolean P(@NotNull v policy, long seed) {
        try {
            long key0 = seed ^ 0x6287bae2017dL;
            long key1 = seed ^ 0x17b3e851c9f6L;
            long key2 = seed ^ 0x11e4578e2ca8L;
            String[] checks = t.P();
            Object source;
            if (checks == null) {
                source = policy;
            } else {
                // Check number 8 is the null test for policy. It is passed to a static method
                // looked up with the seed.
                if (policy == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(8);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(-4681870185203323766L, seed);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] stateArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-4616586944907601669L,
                        seed).get(null), key0);
                Method stateMethod = com.jetbrains.codeWithMe.model.i.d(-4613994568325297610L, seed);
                try {
                    source = stateMethod.invoke(policy, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Px state = (Px) source;
            Object value = state;
            Object expected = checks;
            if (seed > 0L) {
                if (expected != null) {
                    if (value == null) {
                        return false;
                    }
                    value = state;
                }
                expected = checks;
            }
            if (seed > 0L) {
                if (expected != null) {
                    Object[] doneArgs = com.jetbrains.codeWithMe.model.i.a(key1);
                    Method doneMethod = com.jetbrains.codeWithMe.model.i.d(-4619897304457112414L, seed);
                    boolean done;
                    try {
                        done = (Boolean) doneMethod.invoke(value, doneArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (done) {
                        return false;
                    }
                    Object[] levelArgs = com.jetbrains.codeWithMe.model.i.a(key2);
                    Method levelMethod = com.jetbrains.codeWithMe.model.i.d(-4612621281890283278L, seed);
                    try {
                        value = levelMethod.invoke(state, levelArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The static constant is read only when seed > 0. Otherwise expected keeps the
                // table reference, and the final == compares against that instead.
                expected = com.jetbrains.codeWithMe.model.i.c(-4623067647466558057L, seed).get(null);
            }
            // This is a reference comparison, so only the exact constant instance counts as a
            // match.
            return value == (com.intellij.ide.M.m.M) expected;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds an ordered map of up to three entries. For each of V, M and Pm, the first matching
     * element of list goes through a Consumer into handlers under its own static key.
     */
    private Map P_4(@NotNull List list, long seed) {
        try {
            long key = seed ^ 0x3550b92448a3L;
            if (list == null) {
                // Check number 9 is the null test for list. It is passed to a static method looked
                // up with the seed.
                Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(9);
                Method reportMethod = com.jetbrains.codeWithMe.model.i.d(2458899340107919763L, seed);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // LinkedHashMap keeps insertion order, so any entries appear in the order V, M, Pm,
            // whatever their order in list.
            LinkedHashMap handlers = new LinkedHashMap<>();
            Object[] firstArgs = com.jetbrains.codeWithMe.model.i.a(list, key, V.class);
            Method firstFind = com.jetbrains.codeWithMe.model.i.d(2458560223312056506L, seed);
            Object firstMatch;
            try {
                firstMatch = firstFind.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each Consumer puts the element under a key read from its own static handle. If two
            // handles yielded the same key, the later put would replace the earlier one.
            Object[] firstConsumerArgs = com.jetbrains.codeWithMe.model.i.a((Consumer<Pk>) added -> {
                try {
                    long key10 = 103572985835639L;
                    Object[] putArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(8206074612345762702L,
                            key10).get(null), added);
                    Method putMethod = com.jetbrains.codeWithMe.model.i.d(8151947593004320963L, key10);
                    try {
                        putMethod.invoke(handlers, putArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method firstIfPresent = com.jetbrains.codeWithMe.model.i.d(2512364538973866398L, seed);
            try {
                firstIfPresent.invoke(firstMatch, firstConsumerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Same look-up id and key as the first search; only the class argument changes.
            Object[] secondArgs = com.jetbrains.codeWithMe.model.i.a(list, key, M.class);
            Method secondFind = com.jetbrains.codeWithMe.model.i.d(2458560223312056506L, seed);
            Object secondMatch;
            try {
                secondMatch = secondFind.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondConsumerArgs = com.jetbrains.codeWithMe.model.i.a((Consumer<Pk>) added -> {
                try {
                    long key12 = 103851003682442L;
                    Object[] putArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(2237225199343563949L,
                            key12).get(null), added);
                    Method putMethod = com.jetbrains.codeWithMe.model.i.d(2295860974147069502L, key12);
                    try {
                        putMethod.invoke(handlers, putArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method secondIfPresent = com.jetbrains.codeWithMe.model.i.d(2512364538973866398L, seed);
            try {
                secondIfPresent.invoke(secondMatch, secondConsumerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = com.jetbrains.codeWithMe.model.i.a(list, key, Pm.class);
            Method thirdFind = com.jetbrains.codeWithMe.model.i.d(2458560223312056506L, seed);
            Object thirdMatch;
            try {
                thirdMatch = thirdFind.invoke(this, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdConsumerArgs = com.jetbrains.codeWithMe.model.i.a((Consumer<Pk>) added -> {
                try {
                    long key11 = 33785837960918L;
                    Object[] putArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-4676835368649471647L,
                            key11).get(null), added);
                    Method putMethod = com.jetbrains.codeWithMe.model.i.d(-4647493068243188126L, key11);
                    try {
                        putMethod.invoke(handlers, putArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method thirdIfPresent = com.jetbrains.codeWithMe.model.i.d(2512364538973866398L, seed);
            try {
                thirdIfPresent.invoke(thirdMatch, thirdConsumerArgs);
                // The map is returned only after the third Consumer has been handed over. An
                // exception from any of the three steps propagates instead.
                return handlers;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the first element whose runtime class is type or a subtype of it, wrapped by a
     * static call looked up with the seed. For example, with type M and the list [fElement,
     * mElement1, mElement2], it returns mElement1.
     */
    private Optional P(List list, long seed, Class type) {
        try {
            // ContainerUtil.find gives null when nothing matches, including an empty list. A null
            // element in the list throws NullPointerException at getClass().
            Object[] args = com.jetbrains.codeWithMe.model.i.a((Pk) ContainerUtil.find(list,
                    element -> type.isAssignableFrom(((Pk) element).getClass())));
            Method ofNullableMethod = com.jetbrains.codeWithMe.model.i.d(7673623300185488522L, seed);
            try {
                return (Optional) ofNullableMethod.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reports a violated argument or result contract identified by the given check number.
    private static void P(int index) {
        // A fixed seed for this helper. Every table string it reads is decoded with this seed, so
        // the ids below must match it.
        long seed = 2829298968669L;
        String[] checks = t.P();

        // Check 7 has its own format string. Every other number shares one format.
        String format = switch (index) {
            case 7 -> a(-1084473180 - -3993, -1084473180 - 11723, (int) seed);
            default -> a(-1084473180 - -3982, -1084473180 - -15288, (int) seed);
        };
        int size = index;
        if (checks != null) {
            // With a non-null table, check 7 formats two arguments and every other check formats
            // three.
            size = switch (index) {
                case 7 -> 2;
                default -> 3;
            };
        }
        Object[] args = new Object[size];

        if (checks != null) {
            switch (index) {
                // Checks 1 and 5 share a label, and both come from null-info tests. Checks 2 and 6
                // come from level, and 3, 4 and 9 from the list arguments. Check 7 and check 8
                // (policy) each have their own label, and 0 (context) takes the default.
                case 1, 5 -> args[0] = a(-1084473180 - -3995, -1084473180 - -635, (int) seed);
                case 2, 6 -> args[0] = a(-1084473180 - -3994, -1084473180 - 7079, (int) seed);
                case 3, 4, 9 -> args[0] = a(-1084473180 - -3989, -1084473180 - 6932, (int) seed);
                case 7 -> args[0] = a(-1084473180 - -3988, 1084473180 - 6026, (int) seed);
                case 8 -> args[0] = a(-1084473180 - -3991, -1084473180 - 4375, (int) seed);
                default -> args[0] = a(-1084473180 - -3992, 1084473180 - 2559, (int) seed);
            }
        }

        // Without the check table the later cases are filled in as well.
        switch (index) {
            // With a non-null table, check 7 gets its own second argument and every other check
            // gets the default one.
            default:
                args[1] = a(-1084473180 - -3990, 1084473180 + 10017, (int) seed);
                if (checks != null) {
                    break;
                }
            case 7:
                args[1] = a(-1084473180 - -3969, -1084473180 - 6732, (int) seed);
        }

        // With a non-null table, args[2] is set by check: checks 0 to 3 use the default string, 4
        // has its own, 5 and 6 share one, 8 and 9 each have their own, and 7 writes nothing, which
        // fits its two-slot array.
        switch (index) {
            default:
                args[2] = a(-1084473180 - -3968, -1084473180 - 3604, (int) seed);
                if (checks != null) {
                    break;
                }
            case 4:
                args[2] = a(-1084473180 - -3971, 1084473180 + 11053, (int) seed);
                if (checks != null) {
                    break;
                }
            case 5:
            case 6:
                args[2] = a(-1084473180 - -3970, 1084473180 + 3154, (int) seed);
                if (checks != null) {
                    break;
                }
            case 7:
                if (checks != null) {
                    break;
                }
            case 8:
                args[2] = a(-1084473180 - -3965, 1084473180 + 4977, (int) seed);
                if (checks != null) {
                    break;
                }
            case 9:
                args[2] = a(-1084473180 - -3964, 1084473180 + 12052, (int) seed);
        }

        String message = String.format(format, args);

        // Check 7 raises an IllegalStateException. Every other check raises an
        // IllegalArgumentException with the same formatted message.
        throw switch (index) {
            case 7 -> new IllegalStateException(message);
            default -> new IllegalArgumentException(message);
        };
    }

    // Decrypts one entry of the string table and caches the result.
    private static String a(int id, int key, int seed) {
        // The slot must fall within 0 to 21, the length of a and b, or the lookup throws
        // ArrayIndexOutOfBoundsException. For example, an id ^ seed of 0x7869 selects slot 1.
        int slot = (id ^ seed ^ 0x7868) & 0xffff;
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char chooses an offset from this fixed table. That
            // offset is subtracted from both starting keys.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 148;
                    break;
                case 1:
                    shift = 157;
                    break;
                case 2:
                    shift = 3;
                    break;
                case 3:
                    shift = 84;
                    break;
                case 4:
                    shift = 182;
                    break;
                case 5:
                    shift = 32;
                    break;
                case 6:
                    shift = 213;
                    break;
                case 7:
                    shift = 254;
                    break;
                case 8:
                    shift = 17;
                    break;
                case 9:
                    shift = 167;
                    break;
                case 10:
                    shift = 203;
                    break;
                case 11:
                    shift = 15;
                    break;
                case 12:
                    shift = 209;
                    break;
                case 13:
                    shift = 2;
                    break;
                case 14:
                    shift = 40;
                    break;
                case 15:
                    shift = 107;
                    break;
                case 16:
                    shift = 179;
                    break;
                case 17:
                    shift = 36;
                    break;
                case 18:
                    shift = 126;
                    break;
                case 19:
                    shift = 133;
                    break;
                case 20:
                    shift = 162;
                    break;
                case 21:
                    shift = 204;
                    break;
                case 22:
                    shift = 220;
                    break;
                case 23:
                    shift = 76;
                    break;
                case 24:
                    shift = 67;
                    break;
                case 25:
                    shift = 54;
                    break;
                case 26:
                    shift = 75;
                    break;
                case 27:
                    shift = 24;
                    break;
                case 28:
                    shift = 81;
                    break;
                case 29:
                    shift = 146;
                    break;
                case 30:
                    shift = 237;
                    break;
                case 31:
                    shift = 225;
                    break;
                case 32:
                    shift = 250;
                    break;
                case 33:
                    shift = 38;
                    break;
                case 34:
                    shift = 97;
                    break;
                case 35:
                    shift = 184;
                    break;
                case 36:
                    shift = 83;
                    break;
                case 37:
                    shift = 145;
                    break;
                case 38:
                    shift = 227;
                    break;
                case 39:
                    shift = 60;
                    break;
                case 40:
                    shift = 155;
                    break;
                case 41:
                    shift = 65;
                    break;
                case 42:
                    shift = 176;
                    break;
                case 43:
                    shift = 173;
                    break;
                case 44:
                    shift = 234;
                    break;
                case 45:
                    shift = 89;
                    break;
                case 46:
                    shift = 231;
                    break;
                case 47:
                    shift = 85;
                    break;
                case 48:
                    shift = 228;
                    break;
                case 49:
                    shift = 136;
                    break;
                case 50:
                    shift = 26;
                    break;
                case 51:
                    shift = 188;
                    break;
                case 52:
                    shift = 119;
                    break;
                case 53:
                    shift = 141;
                    break;
                case 54:
                    shift = 120;
                    break;
                case 55:
                    shift = 183;
                    break;
                case 56:
                    shift = 214;
                    break;
                case 57:
                    shift = 37;
                    break;
                case 58:
                    shift = 10;
                    break;
                case 59:
                    shift = 116;
                    break;
                case 60:
                    shift = 117;
                    break;
                case 61:
                    shift = 64;
                    break;
                case 62:
                    shift = 181;
                    break;
                case 63:
                    shift = 232;
                    break;
                case 64:
                    shift = 11;
                    break;
                case 65:
                    shift = 255;
                    break;
                case 66:
                    shift = 185;
                    break;
                case 67:
                    shift = 132;
                    break;
                case 68:
                    shift = 135;
                    break;
                case 69:
                    shift = 139;
                    break;
                case 70:
                    shift = 66;
                    break;
                case 71:
                    shift = 215;
                    break;
                case 72:
                    shift = 144;
                    break;
                case 73:
                    shift = 88;
                    break;
                case 74:
                    shift = 134;
                    break;
                case 75:
                    shift = 153;
                    break;
                case 76:
                    shift = 27;
                    break;
                case 77:
                    shift = 205;
                    break;
                case 78:
                    shift = 55;
                    break;
                case 79:
                    shift = 100;
                    break;
                case 80:
                    shift = 161;
                    break;
                case 81:
                    shift = 14;
                    break;
                case 82:
                    shift = 82;
                    break;
                case 83:
                    shift = 239;
                    break;
                case 84:
                    shift = 242;
                    break;
                case 85:
                    shift = 137;
                    break;
                case 86:
                    shift = 53;
                    break;
                case 87:
                    shift = 114;
                    break;
                case 88:
                    shift = 123;
                    break;
                case 89:
                    shift = 152;
                    break;
                case 90:
                    shift = 0;
                    break;
                case 91:
                    shift = 102;
                    break;
                case 92:
                    shift = 236;
                    break;
                case 93:
                    shift = 196;
                    break;
                case 94:
                    shift = 164;
                    break;
                case 95:
                    shift = 4;
                    break;
                case 96:
                    shift = 140;
                    break;
                case 97:
                    shift = 235;
                    break;
                case 98:
                    shift = 143;
                    break;
                case 99:
                    shift = 229;
                    break;
                case 100:
                    shift = 138;
                    break;
                case 101:
                    shift = 193;
                    break;
                case 102:
                    shift = 197;
                    break;
                case 103:
                    shift = 151;
                    break;
                case 104:
                    shift = 131;
                    break;
                case 105:
                    shift = 49;
                    break;
                case 106:
                    shift = 211;
                    break;
                case 107:
                    shift = 243;
                    break;
                case 108:
                    shift = 246;
                    break;
                case 109:
                    shift = 158;
                    break;
                case 110:
                    shift = 238;
                    break;
                case 111:
                    shift = 28;
                    break;
                case 112:
                    shift = 163;
                    break;
                case 113:
                    shift = 87;
                    break;
                case 114:
                    shift = 128;
                    break;
                case 115:
                    shift = 73;
                    break;
                case 116:
                    shift = 22;
                    break;
                case 117:
                    shift = 149;
                    break;
                case 118:
                    shift = 33;
                    break;
                case 119:
                    shift = 150;
                    break;
                case 120:
                    shift = 125;
                    break;
                case 121:
                    shift = 248;
                    break;
                case 122:
                    shift = 48;
                    break;
                case 123:
                    shift = 218;
                    break;
                case 124:
                    shift = 118;
                    break;
                case 125:
                    shift = 86;
                    break;
                case 126:
                    shift = 99;
                    break;
                case 127:
                    shift = 192;
                    break;
                case 128:
                    shift = 124;
                    break;
                case 129:
                    shift = 253;
                    break;
                case 130:
                    shift = 13;
                    break;
                case 131:
                    shift = 190;
                    break;
                case 132:
                    shift = 74;
                    break;
                case 133:
                    shift = 172;
                    break;
                case 134:
                    shift = 177;
                    break;
                case 135:
                    shift = 30;
                    break;
                case 136:
                    shift = 200;
                    break;
                case 137:
                    shift = 70;
                    break;
                case 138:
                    shift = 72;
                    break;
                case 139:
                    shift = 101;
                    break;
                case 140:
                    shift = 39;
                    break;
                case 141:
                    shift = 50;
                    break;
                case 142:
                    shift = 217;
                    break;
                case 143:
                    shift = 16;
                    break;
                case 144:
                    shift = 240;
                    break;
                case 145:
                    shift = 45;
                    break;
                case 146:
                    shift = 21;
                    break;
                case 147:
                    shift = 241;
                    break;
                case 148:
                    shift = 230;
                    break;
                case 149:
                    shift = 244;
                    break;
                case 150:
                    shift = 168;
                    break;
                case 151:
                    shift = 147;
                    break;
                case 152:
                    shift = 111;
                    break;
                case 153:
                    shift = 142;
                    break;
                case 154:
                    shift = 170;
                    break;
                case 155:
                    shift = 202;
                    break;
                case 156:
                    shift = 104;
                    break;
                case 157:
                    shift = 68;
                    break;
                case 158:
                    shift = 112;
                    break;
                case 159:
                    shift = 18;
                    break;
                case 160:
                    shift = 206;
                    break;
                case 161:
                    shift = 63;
                    break;
                case 162:
                    shift = 42;
                    break;
                case 163:
                    shift = 95;
                    break;
                case 164:
                    shift = 110;
                    break;
                case 165:
                    shift = 20;
                    break;
                case 166:
                    shift = 109;
                    break;
                case 167:
                    shift = 52;
                    break;
                case 168:
                    shift = 201;
                    break;
                case 169:
                    shift = 127;
                    break;
                case 170:
                    shift = 130;
                    break;
                case 171:
                    shift = 7;
                    break;
                case 172:
                    shift = 174;
                    break;
                case 173:
                    shift = 223;
                    break;
                case 174:
                    shift = 62;
                    break;
                case 175:
                    shift = 47;
                    break;
                case 176:
                    shift = 106;
                    break;
                case 177:
                    shift = 51;
                    break;
                case 178:
                    shift = 93;
                    break;
                case 179:
                    shift = 165;
                    break;
                case 180:
                    shift = 23;
                    break;
                case 181:
                    shift = 210;
                    break;
                case 182:
                    shift = 169;
                    break;
                case 183:
                    shift = 61;
                    break;
                case 184:
                    shift = 105;
                    break;
                case 185:
                    shift = 171;
                    break;
                case 186:
                    shift = 199;
                    break;
                case 187:
                    shift = 103;
                    break;
                case 188:
                    shift = 58;
                    break;
                case 189:
                    shift = 219;
                    break;
                case 190:
                    shift = 41;
                    break;
                case 191:
                    shift = 186;
                    break;
                case 192:
                    shift = 5;
                    break;
                case 193:
                    shift = 249;
                    break;
                case 194:
                    shift = 46;
                    break;
                case 195:
                    shift = 122;
                    break;
                case 196:
                    shift = 44;
                    break;
                case 197:
                    shift = 90;
                    break;
                case 198:
                    shift = 251;
                    break;
                case 199:
                    shift = 247;
                    break;
                case 200:
                    shift = 129;
                    break;
                case 201:
                    shift = 43;
                    break;
                case 202:
                    shift = 25;
                    break;
                case 203:
                    shift = 156;
                    break;
                case 204:
                    shift = 57;
                    break;
                case 205:
                    shift = 59;
                    break;
                case 206:
                    shift = 94;
                    break;
                case 207:
                    shift = 198;
                    break;
                case 208:
                    shift = 212;
                    break;
                case 209:
                    shift = 113;
                    break;
                case 210:
                    shift = 19;
                    break;
                case 211:
                    shift = 159;
                    break;
                case 212:
                    shift = 121;
                    break;
                case 213:
                    shift = 194;
                    break;
                case 214:
                    shift = 78;
                    break;
                case 215:
                    shift = 252;
                    break;
                case 216:
                    shift = 233;
                    break;
                case 217:
                    shift = 29;
                    break;
                case 218:
                    shift = 108;
                    break;
                case 219:
                    shift = 175;
                    break;
                case 220:
                    shift = 221;
                    break;
                case 221:
                    shift = 9;
                    break;
                case 222:
                    shift = 191;
                    break;
                case 223:
                    shift = 71;
                    break;
                case 224:
                    shift = 187;
                    break;
                case 225:
                    shift = 115;
                    break;
                case 226:
                    shift = 224;
                    break;
                case 227:
                    shift = 222;
                    break;
                case 228:
                    shift = 216;
                    break;
                case 229:
                    shift = 195;
                    break;
                case 230:
                    shift = 160;
                    break;
                case 231:
                    shift = 69;
                    break;
                case 232:
                    shift = 96;
                    break;
                case 233:
                    shift = 79;
                    break;
                case 234:
                    shift = 31;
                    break;
                case 235:
                    shift = 178;
                    break;
                case 236:
                    shift = 92;
                    break;
                case 237:
                    shift = 226;
                    break;
                case 238:
                    shift = 56;
                    break;
                case 239:
                    shift = 80;
                    break;
                case 240:
                    shift = 1;
                    break;
                case 241:
                    shift = 207;
                    break;
                case 242:
                    shift = 208;
                    break;
                case 243:
                    shift = 180;
                    break;
                case 244:
                    shift = 98;
                    break;
                case 245:
                    shift = 245;
                    break;
                case 246:
                    shift = 189;
                    break;
                case 247:
                    shift = 154;
                    break;
                case 248:
                    shift = 35;
                    break;
                case 249:
                    shift = 91;
                    break;
                case 250:
                    shift = 12;
                    break;
                case 251:
                    shift = 77;
                    break;
                case 252:
                    shift = 166;
                    break;
                case 253:
                    shift = 8;
                    break;
                case 254:
                    shift = 6;
                    break;
                default:
                    shift = 34;
                    break;
            }
            int offset = shift;
            int mixed;
            // Example: if key ^ seed has low bits 0x1234 and the offset is 64, evenKey is 0x34 -
            // 64 = -12, wrapped to 244, and oddKey is 0x12 - 64 = -46, wrapped to 210.
            int evenKey = ((mixed = key ^ seed) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions use oddKey. After each character its
            // key is rotated right by 3 within a byte and XORed with the character just decoded,
            // so every later key depends on earlier output. For example, 244 rotates to 158 before
            // that XOR.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded string is interned and kept in b, so each slot is decoded at most once.
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and has no effect at run time, so any Throwable, checked or
        // not, leaves unwrapped. The RuntimeException return type lets callers write throw
        // rethrow(x) so the compiler sees the path end.
        throw (T) thrown;
    }
}
