/*
 * Implements the c interface by routing its calls through reflection. Most methods first invoke a
 * Method on this to get a delegate, then invoke a second Method on that delegate with the caller's
 * arguments and seed, and cast what comes back. Four methods skip the first step and call into an
 * object read from this through i.c(...).get(this). The five @NotNull String methods check for a
 * null result when the seed passes a sign test, and then invoke a static Method with an integer
 * code. Any Throwable raised in a public method leaves through sneakyThrow unchanged, after
 * InvocationTargetException has been replaced by its target.
 */
package com.intellij.ide.M.M;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards every call to the provider that matches the given argument; the provider
 * lookup and the forwarded calls go through reflectively resolved methods.
 */
class Pz implements com.intellij.ide.M.c {
    /**
     * Holds the PB passed as the constructor's second argument. It is final, so it stays fixed for
     * the life of this instance.
     */
    final com.intellij.ide.M.P.PB val$defaultMessages;
    /**
     * Holds the PY passed as the constructor's first argument. It is final and set only by the
     * constructor.
     */
    final PY this$0;
    /**
     * Filled once, at the end of the static initializer, with the 11-entry table of chunks still
     * in their encoded form. decodeString only reads it, by a slot index it computes from its own
     * arguments.
     */
    private static final String[] encodedStrings;
    /**
     * Decoded cache parallel to encodedStrings. It is created with 11 null slots, and decodeString
     * fills each slot the first time that slot is requested. Later requests return the stored
     * interned String without decoding again.
     */
    private static final String[] decodedStrings;

    static {
        // Receives each decoded chunk in order. count is the next free index and keeps running
        // across both source passes, so the two passes together fill the table from index 0
        // upward.
        String[] table = new String[11];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        // Length of the first chunk, the char '*' read as the number 42. Every later chunk length
        // is read instead from the source character just before that chunk.
        char chunkLength = '*';
        // Starts at -1 because the loop increments it before each substring, so the first chunk
        // begins at index 0.
        int offset = -1;
        outer: while (true) {
            // Chunks of the first source are XORed with key 5. The second source switches to key
            // 15 further down and never comes back here to reset it.
            int key = 5;
            // Moves past the length character that the previous chunk left offset pointing at, or
            // from -1 to 0 on first entry.
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            // mode -1 means the first source is being read and 0 means the second. The switch
            // after each chunk uses it to decide whether running out of input moves on to the
            // second source or finishes the initializer.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int unusedMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int limit = charCount;
                char[] buffer = chars;
                int keyCopy = key;
                int decoding;
                // A chunk of one character starts directly at the XOR step, and a longer one
                // starts at the end check. For any chunk of at least one character the outcome is
                // the same: each position is XORed exactly once, in order.
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int currentLimit = limit;
                        char[] unusedBuffer = buffer;
                        int unusedKey = keyCopy;
                        limit = currentLimit;
                        // pos counts the characters already XORed. Once it reaches the chunk
                        // length, the buffer holds the decoded chunk and is turned into a String.
                        if (currentLimit <= pos) {
                            // Interned so that the stored value is the canonical instance for that
                            // text, which decodeString-style comparisons by reference would also
                            // see.
                            String decoded = new String(buffer).intern();
                            int unusedLimit = limit;
                            // Both branches store the chunk and advance offset past it. They
                            // differ only in what happens when the current source has no
                            // characters left.
                            switch (currentMode) {
                                case 0:
                                    table[count++] = decoded;
                                    // offset now points just after the chunk, and that character's
                                    // numeric value is the next chunk's length. Example: a
                                    // 42-character chunk starting at 0 leaves offset at 42. The
                                    // length is read from index 42, and after the increment the
                                    // next chunk is cut from index 43.
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    // The second source is used up, so the filled table is
                                    // published, the empty 11-slot cache is created, and the
                                    // initializer loop ends.
                                    encodedStrings = table;
                                    decodedStrings = new String[11];
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        continue outer;
                                    }
                                    // The first source is used up. Reading restarts on a second
                                    // source whose first chunk is 20 characters long, with offset
                                    // reset to -1 for the same increment-before-read pattern.
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = '\u0014';
                                    offset = -1;
                                    break;
                            }
                            // Shared tail for the switch to the second source and for each further
                            // chunk of it: set key 15, skip the length character, cut the chunk,
                            // and mark mode 0 so that later chunks take case 0.
                            key = 15;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            mode = 0;
                            // Leaves only the XOR loop. The surrounding loop then runs again with
                            // the new chunk, mode and key, instead of returning to the top, where
                            // key would be set back to 5.
                            break;
                        }
                        // The chunk end has not been reached yet, so control falls through to XOR
                        // the character at pos.
                        decoding = 0;
                        continue;
                    }
                    int xorKey = keyCopy;
                    char[] target = buffer;
                    int targetIndex = pos;
                    while (true) {
                        char[] targetChars = target;
                        int index = targetIndex;
                        int keyPart = xorKey;
                        char current = target[targetIndex];
                        int mask;
                        // The mask repeats every 7 positions within a chunk and is combined with
                        // the key. Example with key 5: position 3 uses mask 103, so that character
                        // is XORed with 5 ^ 103 = 98. Position 10 also gives 10 % 7 = 3 and gets
                        // the same 98.
                        switch (pos % 7) {
                            case 0:
                                mask = 94;
                                break;
                            case 1:
                                mask = 106;
                                break;
                            case 2:
                                mask = 81;
                                break;
                            case 3:
                                mask = 103;
                                break;
                            case 4:
                                mask = 125;
                                break;
                            case 5:
                                mask = 106;
                                break;
                            default:
                                mask = 19;
                                break;
                        }
                        // XOR is its own inverse, so applying key ^ mask once per position turns
                        // the stored character into its decoded form.
                        targetChars[index] = (char) (current ^ (keyPart ^ mask));
                        pos++;
                        // The only keys set in this initializer are 5 and 15, both nonzero, so
                        // after each character control goes back to the end-of-chunk check.
                        if (keyCopy != 0) {
                            decoding = 1;
                            break;
                        }
                        xorKey = keyCopy;
                        target = buffer;
                        targetIndex = keyCopy;
                    }
                }
            }
        }
    }

    /**
     * Stores the PY and the PB in the two final fields and does no other work.
     */
    Pz(PY py, com.intellij.ide.M.P.PB pb) {
        this$0 = py;
        val$defaultMessages = pb;
    }

    /**
     * Returns the g that the delegate produces. The delegate is whatever the first reflective call
     * on this returns for info and flag. otherFlag is passed only to the second call.
     */
    @Override
    public com.intellij.ide.M.g P(long seed, com.intellij.ide.M.n info, boolean flag, boolean otherFlag) {
        try {
            // The seed is XORed with a constant specific to this method, then split into a 16-bit
            // high part and a 48-bit low part for the lookup call. Example: 0x0003_0000_0000_0009
            // splits into high 3 and low 9, because shifting left by 16 and then unsigned-right by
            // 16 clears the top 16 bits.
            long innerSeed = seed ^ 0x173d0fcbc014L;
            int innerHigh = (int) (innerSeed >>> 48);
            long innerLow = innerSeed << 16 >>> 16;
            // XOR with 0 leaves the value unchanged, so the delegate receives the caller's seed
            // exactly as given.
            long outerSeed = seed ^ 0L;
            // The Object[] from i.a is the argument array for invoke. Its order, short, info,
            // flag, long, has to line up with the parameters of the Method it is handed to.
            Object[] args = com.jetbrains.codeWithMe.model.i.a((short) innerHigh, info, flag, innerLow);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(-3936711767160184738L, seed);
            Object delegate;
            try {
                // this is the receiver here, and the returned object becomes the receiver of the
                // second invoke. If that object is null and the second Method is an instance
                // method, Method.invoke throws NullPointerException.
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                // Method.invoke wraps whatever the target throws. Unwrapping means the caller sees
                // the original exception type rather than InvocationTargetException.
                throw e.getTargetException();
            }
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(outerSeed, info, flag, otherFlag);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-3953234398752510762L, seed);
            try {
                // The cast to g throws ClassCastException if the delegate answers with another
                // type. A null answer passes through the cast and is returned.
                return (com.intellij.ide.M.g) delegateMethod.invoke(delegate, delegateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Rethrows the Throwable unchanged, including checked exceptions this method does not
            // declare.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the same two-step routing as the g overload, but the seed is the last parameter and
     * the delegate's answer is unboxed from Boolean.
     */
    @Override
    public boolean P(com.intellij.ide.M.n info, boolean flag, boolean otherFlag, long seed) {
        try {
            // Example: seed 0 gives innerSeed 0x17252fd7a1af. That constant fits in 48 bits, so
            // the high part is 0 and the whole constant lands in the low part.
            long innerSeed = seed ^ 0x17252fd7a1afL;
            int innerHigh = (int) (innerSeed >>> 48);
            long innerLow = innerSeed << 16 >>> 16;
            long outerSeed = seed ^ 0L;
            Object[] args = com.jetbrains.codeWithMe.model.i.a((short) innerHigh, info, flag, innerLow);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(-6276050194986614299L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The second call receives info, flag, otherFlag and then the seed, matching this
            // method's own parameter order rather than the seed-first order of the g overload.
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(info, flag, otherFlag, outerSeed);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-6304204091975337108L, seed);
            try {
                // Unboxing a null Boolean throws NullPointerException, so a null from the delegate
                // does not reach the caller as false.
                return (Boolean) delegateMethod.invoke(delegate, delegateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Void counterpart of the g overload. The delegate's return value, if any, is discarded, so
     * only its side effects and exceptions reach the caller.
     */
    @Override
    public void P_3(long seed, com.intellij.ide.M.n info, boolean flag, boolean otherFlag) {
        try {
            // Each method uses a different XOR constant, so the lookup in each method gets a
            // distinct inner seed even when callers pass the same seed. Example: seed 0 gives high
            // 0 and low 0x75089f133c50.
            long innerSeed = seed ^ 0x75089f133c50L;
            int innerHigh = (int) (innerSeed >>> 48);
            long innerLow = innerSeed << 16 >>> 16;
            long outerSeed = seed ^ 0L;
            Object[] args = com.jetbrains.codeWithMe.model.i.a((short) innerHigh, info, flag, innerLow);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(3826264957352795162L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(outerSeed, info, flag, otherFlag);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(3854992400262095254L, seed);
            try {
                delegateMethod.invoke(delegate, delegateArgs);
                // Returns as soon as the delegate call completes without throwing.
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes only seed and info. Both reflective calls get two-element argument arrays, and the
     * long is passed whole rather than split into a short and a long.
     */
    @Override
    public void P_4(long seed, com.intellij.ide.M.n info) {
        try {
            // No split is made here: the XORed seed goes to the lookup call as a single long
            // alongside info.
            long innerSeed = seed ^ 0x4b0cbb183e50L;
            long outerSeed = seed ^ 0L;
            Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(8998899023600435083L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(outerSeed, info);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(8979613364364593286L, seed);
            try {
                delegateMethod.invoke(delegate, delegateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The value argument is not given to the lookup call. Only the second call receives it, after
     * info and the unchanged seed.
     */
    @Override
    public void P(com.intellij.ide.M.n info, long seed, PX value) {
        try {
            long innerSeed = seed ^ 0x15649985501L;
            long outerSeed = seed ^ 0L;
            Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(1707929278153250010L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The order info, seed, value follows this method's own parameter order.
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(info, outerSeed, value);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(1696406866999549651L, seed);
            try {
                delegateMethod.invoke(delegate, delegateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Receives its seed already split. It recombines the halves, then splits the unchanged outer
     * seed again so that the second call gets the same short and long shape a caller would pass.
     */
    @Override
    public List P(short seedHigh, com.intellij.ide.M.n info, com.intellij.P.M.m option, long seedLow) {
        try {
            // The short is sign-extended to long and shifted into the top 16 bits, and only the
            // low 48 bits of seedLow are kept. Example: seedHigh 2 and seedLow 7 give
            // 0x0002_0000_0000_0007. A seedHigh of -1 puts 0xFFFF into the top 16 bits.
            long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
            long innerSeed = seed ^ 0x4d0af864c05bL;
            long outerSeed = seed ^ 0L;
            // outerSeed equals seed, so outerHigh cast back to short reproduces seedHigh,
            // including negative values. Example: -1 becomes 0xFFFF after the unsigned shift and
            // -1 again after the short cast.
            int outerHigh = (int) (outerSeed >>> 48);
            long outerLow = outerSeed << 16 >>> 16;
            // The lookup gets the unsplit inner seed together with info. option is held back for
            // the second call.
            Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(-9013526954557783680L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a((short) outerHigh, info, option, outerLow);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-9030976176811635056L, seed);
            try {
                // Returned as a raw List, so the element types are not checked here.
                return (List) delegateMethod.invoke(delegate, delegateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * flag is not among the lookup arguments here. The lookup gets only the XORed seed and info,
     * and flag goes to the second call after info.
     */
    @Override
    public String P(com.intellij.ide.M.n info, boolean flag, long seed) {
        try {
            long innerSeed = seed ^ 0x566f61a5677fL;
            long outerSeed = seed ^ 0L;
            Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(2724008825046525604L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order is info, flag, seed, the same as this method's parameters.
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(info, flag, outerSeed);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(2716580038899467877L, seed);
            try {
                return (String) delegateMethod.invoke(delegate, delegateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both seed halves arrive separately and are recombined. The lookup receives a split inner
     * seed with info and flag, and the second call receives the split outer seed first, then info
     * and flag.
     */
    @Override
    public String x(short seedHigh, long seedLow, com.intellij.ide.M.n info, boolean flag) {
        try {
            long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
            long innerSeed = seed ^ 0x1381d3e058cbL;
            int innerHigh = (int) (innerSeed >>> 48);
            long innerLow = innerSeed << 16 >>> 16;
            long outerSeed = seed ^ 0L;
            int outerHigh = (int) (outerSeed >>> 48);
            long outerLow = outerSeed << 16 >>> 16;
            Object[] args = com.jetbrains.codeWithMe.model.i.a((short) innerHigh, info, flag, innerLow);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(5873530906638727297L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The outer halves reproduce the caller's seedHigh and the low 48 bits of seedLow. Any
            // bits of seedLow above 48 were dropped during recombination and do not reach the
            // delegate.
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a((short) outerHigh, outerLow, info, flag);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(5900939784175102909L, seed);
            try {
                return (String) delegateMethod.invoke(delegate, delegateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses the same lookup argument shape as x (short, info, flag, long), but the second call gets
     * info, the whole seed and flag.
     */
    @Override
    public String m(com.intellij.ide.M.n info, long seed, boolean flag) {
        try {
            long innerSeed = seed ^ 0x6d37ee006589L;
            int innerHigh = (int) (innerSeed >>> 48);
            long innerLow = innerSeed << 16 >>> 16;
            long outerSeed = seed ^ 0L;
            Object[] args = com.jetbrains.codeWithMe.model.i.a((short) innerHigh, info, flag, innerLow);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(7836412385892664771L, seed);
            Object delegate;
            try {
                delegate = lookup.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The seed is passed whole here, with info before it and flag after it.
            Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(info, outerSeed, flag);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(7837141896005920254L, seed);
            try {
                return (String) delegateMethod.invoke(delegate, delegateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Makes a single reflective call with no lookup step. Its receiver is the object read from
     * this through i.c(...).get(this), and the call gets seed, info and flag.
     */
    @Override
    public String M(long seed, com.intellij.ide.M.n info, boolean flag) {
        try {
            long outerSeed = seed ^ 0L;
            // The read happens before the arguments are built, so any exception from it ends the
            // method before the second Method is resolved or invoked.
            Object holder = com.jetbrains.codeWithMe.model.i.c(-3969918133043795678L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.i.a(outerSeed, info, flag);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-3969195175689554311L, seed);
            try {
                // The answer is cast to String, and a null result is returned as is, since this
                // method has no null check.
                return (String) delegateMethod.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same single-call pattern as M(long, info, flag), with its own keys and with info passed
     * before the seed.
     */
    @Override
    public String o(com.intellij.ide.M.n info, long seed, boolean flag) {
        try {
            long outerSeed = seed ^ 0L;
            Object holder = com.jetbrains.codeWithMe.model.i.c(5058220258958796792L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.i.a(info, outerSeed, flag);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(5057695399541128744L, seed);
            try {
                return (String) delegateMethod.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the Q produced by the object read from this. Only the seed is forwarded, in a
     * one-element argument array.
     */
    @Override
    public com.intellij.ide.M.P.Q P(long seed) {
        try {
            long outerSeed = seed ^ 0L;
            Object holder = com.jetbrains.codeWithMe.model.i.c(-4775410565085488016L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.i.a(outerSeed);
            Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-4774020234797373247L, seed);
            try {
                return (com.intellij.ide.M.P.Q) delegateMethod.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Two-step routing for a String marked non-null. After the delegate answers, a null result
     * combined with a positive seed leads to a static reflective call with the integer 0 before
     * the result is returned.
     */
    @Override
    @NotNull
    public String P(@Nullable long seed, @Nullable com.intellij.ide.M.n info) {
        try {
            long innerSeed = seed ^ 0x7545ee2d8dd6L;
            long outerSeed = seed ^ 0L;
            try {
                Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
                Method lookup = com.jetbrains.codeWithMe.model.i.d(-3502467135309509619L, seed);
                Object delegate;
                try {
                    delegate = lookup.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(outerSeed, info);
                Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-3501791530130859891L, seed);
                String result;
                try {
                    result = (String) delegateMethod.invoke(delegate, delegateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The null check runs only for seed > 0. For a zero or negative seed, a null
                // result is returned to the caller as is.
                if (seed > 0L && result == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.i.a(0);
                    Method errorMethod = com.jetbrains.codeWithMe.model.i.d(-3501599915160879522L, seed);
                    try {
                        // The receiver is null, so the Method handed here is called as a static
                        // method. If it returns normally instead of throwing, the null result is
                        // still returned afterwards.
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                // passThrough returns its argument, so this rethrows the same
                // IllegalStateException. The outer catch then passes it to sneakyThrow unchanged.
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as P(long, info), with info first and the integer 1 in its null-result call.
     */
    @Override
    @NotNull
    public String M(@Nullable com.intellij.ide.M.n info, long seed) {
        try {
            long innerSeed = seed ^ 0x3d0ecc605106L;
            long outerSeed = seed ^ 0L;
            try {
                Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
                Method lookup = com.jetbrains.codeWithMe.model.i.d(1420029135499579613L, seed);
                Object delegate;
                try {
                    delegate = lookup.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(info, outerSeed);
                Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(1420874470877529579L, seed);
                String result;
                try {
                    result = (String) delegateMethod.invoke(delegate, delegateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The test is again seed > 0, so a zero seed skips the null check.
                if (seed > 0L && result == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.i.a(1);
                    Method errorMethod = com.jetbrains.codeWithMe.model.i.d(1420772599385940622L, seed);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same two-step routing and null check as its neighbours, but the test is seed >= 0, so a zero
     * seed also triggers the call with the integer 2.
     */
    @Override
    @NotNull
    public String o(@Nullable long seed, @Nullable com.intellij.ide.M.n info) {
        try {
            long innerSeed = seed ^ 0x48498c6f2a25L;
            long outerSeed = seed ^ 0L;
            try {
                Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
                Method lookup = com.jetbrains.codeWithMe.model.i.d(7536635158232247294L, seed);
                Object delegate;
                try {
                    delegate = lookup.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(outerSeed, info);
                Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(7536013096760158820L, seed);
                String result;
                try {
                    result = (String) delegateMethod.invoke(delegate, delegateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Example: seed 0 with a null result passes this test, where the seed > 0 test in
                // P(long, info) would not.
                if (seed >= 0L && result == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.i.a(2);
                    Method errorMethod = com.jetbrains.codeWithMe.model.i.d(7535907980220209581L, seed);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns text unchanged or the delegate's rewrite of it, depending on the value from PH.h().
     * A null text and a null final result each trigger a static reflective call, with the integers
     * 3 and 4.
     */
    @Override
    @NotNull
    public String P(@Nullable com.intellij.ide.M.n info, @NotNull String text, long seed) {
        try {
            long innerSeed = seed ^ 0x2fe87705b6e7L;
            long outerSeed = seed ^ 0L;
            // When this is false, text itself becomes the result and no lookup or delegate call is
            // made. Only the final null check can still run.
            boolean enabled = PH.h();
            String result;
            resolved: {
                validated: {
                    IllegalStateException failure;
                    try {
                        result = text;
                        if (!enabled) {
                            break resolved;
                        }
                        // With enabled true, a non-null text goes straight to the delegate.
                        if (result != null) {
                            break validated;
                        }
                    } catch (IllegalStateException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (IllegalStateException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    // A null text with enabled true first invokes the static Method with the
                    // integer 3. If that returns normally, control still goes on to the delegate
                    // with the null text.
                    try {
                        Object[] errorArgs = com.jetbrains.codeWithMe.model.i.a(3);
                        Method errorMethod = com.jetbrains.codeWithMe.model.i.d(-840330621721770641L, seed);
                        try {
                            errorMethod.invoke(null, errorArgs);
                            break validated;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalStateException ex) {
                        failure = ex;
                    }
                    throw passThrough(failure);
                }
                Object[] args = com.jetbrains.codeWithMe.model.i.a(innerSeed, info);
                Method lookup = com.jetbrains.codeWithMe.model.i.d(-840512734158276804L, seed);
                Object delegate;
                try {
                    delegate = lookup.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The delegate gets info, the original text and the unchanged seed, and its answer
                // replaces text as the result.
                Object[] delegateArgs = com.jetbrains.codeWithMe.model.i.a(info, text, outerSeed);
                Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-840130450034359513L, seed);
                try {
                    result = (String) delegateMethod.invoke(delegate, delegateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                // This final check covers both paths and uses the integer 4. When enabled is
                // false, text is null and the seed is positive, this is the only check that runs.
                if (seed > 0L && result == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.i.a(4);
                    Method errorMethod = com.jetbrains.codeWithMe.model.i.d(-840330621721770641L, seed);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Single-call routing like M(long, info, flag), using the object read from this, plus the
     * null-result check with the integer 5.
     */
    @Override
    @NotNull
    public String P(long seed, String text) {
        try {
            long outerSeed = seed ^ 0L;
            try {
                Object holder = com.jetbrains.codeWithMe.model.i.c(-1717709156059592221L, seed).get(this);
                Object[] args = com.jetbrains.codeWithMe.model.i.a(outerSeed, text);
                Method delegateMethod = com.jetbrains.codeWithMe.model.i.d(-1716942144844429989L, seed);
                String result;
                try {
                    result = (String) delegateMethod.invoke(holder, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The null check again requires seed > 0. A zero or negative seed returns a null
                // result without the extra call.
                if (seed > 0L && result == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.i.a(5);
                    Method errorMethod = com.jetbrains.codeWithMe.model.i.d(-1717302334434567917L, seed);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Looks up the provider without the flag first and retries with it when the default was returned.
    private com.intellij.ide.M.c P_5(long seed, com.intellij.ide.M.n info) {
        try {
            long innerSeed = seed ^ 0x54aa40ff4bfbL;
            int innerHigh = (int) (innerSeed >>> 48);
            long innerLow = innerSeed << 16 >>> 16;
            // enabled is read before the first lookup. When it is false, the first provider is
            // returned whatever it is.
            boolean enabled = PH.h();
            // The first attempt passes false as the boolean and keeps the split inner seed. The
            // retry below reuses the same halves and the same Method key, changing only that
            // boolean to true.
            Object[] args = com.jetbrains.codeWithMe.model.i.a((short) innerHigh, info, false, innerLow);
            Method lookup = com.jetbrains.codeWithMe.model.i.d(4806112754331397041L, seed);
            com.intellij.ide.M.c provider;
            boolean enabledCopy;
            try {
                provider = (com.intellij.ide.M.c) lookup.invoke(this, args);
                enabledCopy = enabled;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.M.c candidate;
            fallback: {
                IllegalStateException failure;
                try {
                    candidate = provider;
                    if (!enabledCopy) {
                        return candidate;
                    }
                    // The comparison uses reference identity (==) with the PB read from this, not
                    // equals. Only that exact instance triggers the retry, and any other provider
                    // is returned as found.
                    if (candidate == (com.intellij.ide.M.P.PB) com.jetbrains.codeWithMe.model.i.c(4805963227803706232L, seed)
                            .get(this)) {
                        break fallback;
                    }
                } catch (IllegalStateException ex) {
                    try {
                        throw passThrough(ex);
                    } catch (IllegalStateException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    return provider;
                } catch (IllegalStateException ex) {
                    failure = ex;
                }
                throw passThrough(failure);
            }
            // The retry is made once. Its answer is returned even if it is the same PB again, and
            // no further attempt follows.
            Object[] retryArgs = com.jetbrains.codeWithMe.model.i.a((short) innerHigh, info, true, innerLow);
            Method retryLookup = com.jetbrains.codeWithMe.model.i.d(4806112754331397041L, seed);
            try {
                candidate = (com.intellij.ide.M.c) retryLookup.invoke(this, retryArgs);
                return candidate;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Walks the registered holders and returns the provider whose entry matches info, else the default messages.
    private com.intellij.ide.M.c P(short seedHigh, com.intellij.ide.M.n info, boolean flag, long seedLow) {
        try {
            // Recombines the seed halves the same way the List overload does: a sign-extended
            // short goes in the top 16 bits and the low 48 bits come from seedLow.
            long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
            // Four derived seeds, each XORed with its own constant. itemsSeed goes to the entries
            // call, idSeed to each entry's info call, resultSeed to the final result call, and
            // entrySeed, split in two, to the single-entry call.
            long itemsSeed = seed ^ 0x38a82cba5a6eL;
            long idSeed = seed ^ 0x26f852946eb6L;
            long resultSeed = seed ^ 0x706ea5fe96fL;
            long entrySeed = seed ^ 0x1073cd7f3eadL;
            int entryHigh = (int) (entrySeed >>> 48);
            long entryLow = entrySeed << 16 >>> 16;
            // alternate is read once per call. When it is true and seedHigh is non-negative, no
            // entries are compared: the first candidate's result is returned if flag is true, and
            // the PB read from this otherwise.
            boolean alternate = PH.J();
            try {
                // A null info never reaches equals. The PB read from this is returned immediately.
                if (info == null) {
                    return (com.intellij.ide.M.P.PB) com.jetbrains.codeWithMe.model.i.c(669174587626039427L, seed)
                            .get(this);
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            // The candidates come from two chained reads, one value read from this and then one
            // read from that value. The resulting object's values are then iterated.
            Object owner = com.jetbrains.codeWithMe.model.i.c(669134256598712013L, seed).get(this);
            Object registry = com.jetbrains.codeWithMe.model.i.c(681174212030686423L, seed).get(owner);
            // The array from the no-argument d() is passed to each zero-parameter reflective call
            // in this method: the values, iterator, hasNext and next calls.
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.i.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.i.d(681334511551970648L, seed);
            Object values;
            try {
                values = valuesMethod.invoke(registry, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(718268025307626068L, seed);
            Iterator iterator;
            try {
                // The result is cast to java.util.Iterator, but hasNext and next are still called
                // through reflection below.
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            outerLoop: while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.i.d(719909816833294951L, seed);
                boolean state;
                try {
                    state = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                candidateLoop: while (true) {
                    Object current = null;
                    int useDefault;
                    // When the candidates run out, useDefault sends control to the PB read from
                    // this, which is returned when seedHigh is non-negative. An empty set of
                    // candidates therefore yields that PB.
                    if (state) {
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.i.d(720142711797171452L, seed);
                        try {
                            current = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        useDefault = 0;
                    } else {
                        useDefault = 1;
                    }
                    IllegalStateException failure;
                    pickLoop: while (true) {
                        if (useDefault != 0) {
                            current = (com.intellij.ide.M.P.PB) com.jetbrains.codeWithMe.model.i.c(669174587626039427L, seed)
                                    .get(this);
                            if (seedHigh >= 0) {
                                return (com.intellij.ide.M.c) current;
                            }
                            useDefault = 0;
                            continue;
                        }
                        PH candidate = (PH) current;
                        try {
                            // state starts as flag. true compares info against every entry of the
                            // candidate, and false compares it against one entry only.
                            state = flag;
                        } catch (IllegalStateException ex) {
                            failure = ex;
                            break;
                        }
                        checkLoop: while (true) {
                            resolved: {
                                unmatched: {
                                    compared: {
                                        IllegalStateException compareFailure;
                                        singleEntry: {
                                            try {
                                                // A negative seedHigh or a true alternate skips
                                                // comparing entries for this candidate.
                                                if (seedHigh < 0 || alternate) {
                                                    break compared;
                                                }
                                                if (!state) {
                                                    break singleEntry;
                                                }
                                            } catch (IllegalStateException ex) {
                                                failure = ex;
                                                break;
                                            }
                                            // Multi-entry path: the candidate's entries are read
                                            // with itemsSeed and walked in order, and each entry's
                                            // info is read with idSeed.
                                            Object[] entriesArgs = com.jetbrains.codeWithMe.model.i.a(itemsSeed);
                                            Method entriesMethod = com.jetbrains.codeWithMe.model.i.d(660335152223651748L, seed);
                                            Iterable entries;
                                            try {
                                                entries = (Iterable) entriesMethod.invoke(candidate, entriesArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            Iterator entryIterator = entries.iterator();
                                            while (true) {
                                                Object[] entryHasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                                                Method entryHasNextMethod = com.jetbrains.codeWithMe.model.i.d(719909816833294951L,
                                                        seed);
                                                boolean hasEntry;
                                                try {
                                                    hasEntry = (Boolean) entryHasNextMethod.invoke(entryIterator, entryHasNextArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                if (hasEntry) {
                                                    Object[] entryNextArgs = com.jetbrains.codeWithMe.model.i.d();
                                                    Method entryNextMethod = com.jetbrains.codeWithMe.model.i.d(720142711797171452L,
                                                            seed);
                                                    Object element;
                                                    try {
                                                        element = entryNextMethod.invoke(entryIterator, entryNextArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    com.intellij.ide.M.U entry = (com.intellij.ide.M.U) element;
                                                    Object[] idArgs = com.jetbrains.codeWithMe.model.i.a(idSeed);
                                                    Method idMethod = com.jetbrains.codeWithMe.model.i.d(707799632619737921L,
                                                            seed);
                                                    com.intellij.ide.M.n entryInfo;
                                                    try {
                                                        entryInfo = (com.intellij.ide.M.n) idMethod.invoke(entry, idArgs);
                                                    } catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                    }
                                                    // equals is called on the caller's info, which is
                                                    // non-null at this point, so an entry with a null
                                                    // info does not match.
                                                    state = info.equals(entryInfo);
                                                    if (alternate) {
                                                        continue candidateLoop;
                                                    }
                                                    try {
                                                        if (seedLow <= 0L) {
                                                            continue checkLoop;
                                                        }
                                                        // The first matching entry wins, with a positive
                                                        // seedLow: the candidate's result, read with
                                                        // resultSeed, is returned without checking later
                                                        // entries or candidates. Example: entries with infos
                                                        // A, B and C and a request for B return after two
                                                        // comparisons.
                                                        if (state) {
                                                            Object[] resultArgs = com.jetbrains.codeWithMe.model.i.a(resultSeed);
                                                            Method resultMethod = com.jetbrains.codeWithMe.model.i.d(660920216039462397L,
                                                                    seed);
                                                            try {
                                                                return (com.intellij.ide.M.c) resultMethod.invoke(candidate, resultArgs);
                                                            } catch (InvocationTargetException ex) {
                                                                throw ex.getTargetException();
                                                            }
                                                        }
                                                    } catch (IllegalStateException ex) {
                                                        throw passThrough(ex);
                                                    }
                                                    if (!alternate) {
                                                        continue;
                                                    }
                                                }
                                                // The entries ran out without a match. With seedLow
                                                // positive and alternate false, state is false, so
                                                // break unmatched leads to the next candidate.
                                                try {
                                                    state = alternate;
                                                    if (seedLow > 0L) {
                                                        if (seedLow > 0L) {
                                                            if (state) {
                                                                break;
                                                            }
                                                            break unmatched;
                                                        }
                                                        break resolved;
                                                    }
                                                    continue candidateLoop;
                                                } catch (IllegalStateException ex) {
                                                    compareFailure = ex;
                                                    throw passThrough(compareFailure);
                                                }
                                            }
                                        }
                                        // Single-entry path: one entry is read from the candidate
                                        // with the split entrySeed, and its info is compared with
                                        // the request through equals in the same way.
                                        try {
                                            Object[] entryArgs = com.jetbrains.codeWithMe.model.i.a((short) entryHigh, entryLow);
                                            Method entryMethod = com.jetbrains.codeWithMe.model.i.d(659807529518500369L, seed);
                                            Object single;
                                            try {
                                                single = entryMethod.invoke(candidate, entryArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            Object[] idArgs = com.jetbrains.codeWithMe.model.i.a(idSeed);
                                            Method idMethod = com.jetbrains.codeWithMe.model.i.d(707799632619737921L, seed);
                                            com.intellij.ide.M.n entryInfo;
                                            try {
                                                entryInfo = (com.intellij.ide.M.n) idMethod.invoke(single, idArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            state = info.equals(entryInfo);
                                            break compared;
                                        } catch (IllegalStateException ex) {
                                            compareFailure = ex;
                                        }
                                        throw passThrough(compareFailure);
                                    }
                                    try {
                                        if (seedHigh < 0) {
                                            break resolved;
                                        }
                                        // After a single-entry comparison, a match returns the
                                        // candidate's result read with resultSeed. No match falls
                                        // through to the next candidate.
                                        if (state) {
                                            Object[] resultArgs = com.jetbrains.codeWithMe.model.i.a(resultSeed);
                                            Method resultMethod = com.jetbrains.codeWithMe.model.i.d(660920216039462397L, seed);
                                            try {
                                                return (com.intellij.ide.M.c) resultMethod.invoke(candidate, resultArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        }
                                    } catch (IllegalStateException ex) {
                                        throw passThrough(ex);
                                    }
                                }
                                // state becomes alternate: false moves on to the next candidate,
                                // and true switches to the PB read from this.
                                state = alternate;
                            }
                            if (state) {
                                useDefault = 1;
                                continue pickLoop;
                            }
                            continue outerLoop;
                        }
                        break;
                    }
                    throw passThrough(failure);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds the formatted message for the given code and throws it.
    private static void P(int code) {
        // The low 32 bits of this constant, 40804728, serve as the salt for every decodeString
        // call below, so all the message slots are decoded with the same salt.
        long seed = 91542973751672L;
        // The branches below are described for enabled true. When enabled is false, the array size
        // becomes code itself and the argument assignments take other paths.
        boolean enabled = PH.h();
        String format;
        formatChosen: {
            try {
                // Code 3 takes its format from a different slot than every other code. Example for
                // the default call: the id is -40762770 - 59012 = -40821782, with low bits 0x1BEA,
                // and 0x1BEA ^ 0xA178 ^ 0xBA92 = 0, which is slot 0. The code 3 id differs by one
                // and lands on slot 1.
                switch (code) {
                    case 3:
                        break;
                    default:
                        format = decodeString(-40762770 + -(char) -6524, 40762770 + (char) -28775, (int) seed);
                        break formatChosen;
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            format = decodeString(-40762770 + -(char) -6525, 40762770 + (char) -29200, (int) seed);
        }
        int size;
        sizeChosen: {
            IllegalStateException failure;
            try {
                // With enabled true, code 3 gets three format arguments and every other code gets
                // two. The array below is sized from this value.
                size = code;
                if (!enabled) {
                    break sizeChosen;
                }
                switch (size) {
                    case 3:
                        size = 3;
                        break sizeChosen;
                    default:
                        break;
                }
            } catch (IllegalStateException ex) {
                try {
                    throw passThrough(ex);
                } catch (IllegalStateException rethrown) {
                    failure = rethrown;
                    throw passThrough(failure);
                }
            }
            try {
                size = 2;
                break sizeChosen;
            } catch (IllegalStateException ex) {
                failure = ex;
            }
            throw passThrough(failure);
        }
        Object[] formatArgs;
        firstArgSet: {
            IllegalStateException failure;
            firstArgAlternate: {
                IllegalStateException firstFailure;
                firstArgFailed: {
                    try {
                        formatArgs = new Object[size];
                        if (!enabled) {
                            break firstArgSet;
                        }
                        // The first argument likewise depends only on whether code is 3: slot 3
                        // for code 3 and slot 2 for any other code.
                        switch (code) {
                            case 3:
                                break firstArgAlternate;
                            default:
                                break;
                        }
                    } catch (IllegalStateException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (IllegalStateException rethrown) {
                            firstFailure = rethrown;
                            break firstArgFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[0] = decodeString(-40762770 + -(char) -6522, 40762770 + (char) -16808, (int) seed);
                            if (!enabled) {
                                break firstArgAlternate;
                            }
                            break firstArgSet;
                        } catch (IllegalStateException ex) {
                            firstFailure = ex;
                        }
                    } catch (IllegalStateException ex) {
                        failure = ex;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(firstFailure);
                } catch (IllegalStateException ex) {
                    failure = ex;
                    throw passThrough(failure);
                }
            }
            try {
                formatArgs[0] = decodeString(-40762770 + -(char) -6523, -40762770 + -(char) -5040, (int) seed);
                break firstArgSet;
            } catch (IllegalStateException ex) {
                failure = ex;
            }
            throw passThrough(failure);
        }
        secondArgSet: {
            IllegalStateException failure;
            caseFive: {
                IllegalStateException caseFourFailure;
                caseFourFailed: {
                    caseFour: {
                        IllegalStateException caseThreeFailure;
                        caseThreeFailed: {
                            caseThree: {
                                IllegalStateException caseTwoFailure;
                                caseTwoFailed: {
                                    caseTwo: {
                                        IllegalStateException caseOneFailure;
                                        caseOneFailed: {
                                            try {
                                                // The second argument is chosen per code. Codes 1 to
                                                // 5 read slots 5 to 9 in order, and any other code,
                                                // including 0, reads slot 4.
                                                switch (code) {
                                                    case 1:
                                                        break;
                                                    case 2:
                                                        break caseTwo;
                                                    case 3:
                                                        break caseThree;
                                                    case 4:
                                                        break caseFour;
                                                    case 5:
                                                        break caseFive;
                                                    default:
                                                        formatArgs[1] = decodeString(-40762770 + -(char) -6528, -40762770 + -(char) -14909,
                                                                (int) seed);
                                                        // When enabled is false, a case does not stop after
                                                        // its assignment. It falls into the next labelled
                                                        // block, so the assignments cascade and the code-5
                                                        // slot is the value left in place.
                                                        if (!enabled) {
                                                            break;
                                                        }
                                                        break secondArgSet;
                                                }
                                            } catch (IllegalStateException ex) {
                                                try {
                                                    throw passThrough(ex);
                                                } catch (IllegalStateException rethrown) {
                                                    caseOneFailure = rethrown;
                                                    break caseOneFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[1] = decodeString(-40762770 + -(char) -6529, -40762770 + -(char) -5872,
                                                            (int) seed);
                                                    if (!enabled) {
                                                        break caseTwo;
                                                    }
                                                    break secondArgSet;
                                                } catch (IllegalStateException ex) {
                                                    caseOneFailure = ex;
                                                }
                                            } catch (IllegalStateException ex) {
                                                caseTwoFailure = ex;
                                                break caseTwoFailed;
                                            }
                                        }
                                        try {
                                            throw passThrough(caseOneFailure);
                                        } catch (IllegalStateException ex) {
                                            caseTwoFailure = ex;
                                            break caseTwoFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[1] = decodeString(-40762770 + -(char) -6526, 40762770 + (char) -7586, (int) seed);
                                            if (!enabled) {
                                                break caseThree;
                                            }
                                            break secondArgSet;
                                        } catch (IllegalStateException ex) {
                                            caseTwoFailure = ex;
                                        }
                                    } catch (IllegalStateException ex) {
                                        caseThreeFailure = ex;
                                        break caseThreeFailed;
                                    }
                                }
                                try {
                                    throw passThrough(caseTwoFailure);
                                } catch (IllegalStateException ex) {
                                    caseThreeFailure = ex;
                                    break caseThreeFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[1] = decodeString(-40762770 + -(char) -6527, 40762770 + (char) -17264, (int) seed);
                                    if (!enabled) {
                                        break caseFour;
                                    }
                                    break secondArgSet;
                                } catch (IllegalStateException ex) {
                                    caseThreeFailure = ex;
                                }
                            } catch (IllegalStateException ex) {
                                caseFourFailure = ex;
                                break caseFourFailed;
                            }
                        }
                        try {
                            throw passThrough(caseThreeFailure);
                        } catch (IllegalStateException ex) {
                            caseFourFailure = ex;
                            break caseFourFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[1] = decodeString(-40762770 + -(char) -6516, -40762770 + -(char) -22310, (int) seed);
                            if (!enabled) {
                                break caseFive;
                            }
                            break secondArgSet;
                        } catch (IllegalStateException ex) {
                            caseFourFailure = ex;
                        }
                    } catch (IllegalStateException ex) {
                        failure = ex;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(caseFourFailure);
                } catch (IllegalStateException ex) {
                    failure = ex;
                    throw passThrough(failure);
                }
            }
            try {
                formatArgs[1] = decodeString(-40762770 + -(char) -6517, -40762770 + -(char) -27969, (int) seed);
                break secondArgSet;
            } catch (IllegalStateException ex) {
                failure = ex;
            }
            throw passThrough(failure);
        }
        thirdArgSet: {
            IllegalStateException failure;
            try {
                // Only code 3 gets a third argument, read from slot 10. For other codes with
                // enabled true the array has just two elements, and nothing is written here.
                switch (code) {
                    case 3:
                        break;
                    default:
                        if (!enabled) {
                            break;
                        }
                        break thirdArgSet;
                }
            } catch (IllegalStateException ex) {
                try {
                    throw passThrough(ex);
                } catch (IllegalStateException rethrown) {
                    failure = rethrown;
                    throw passThrough(failure);
                }
            }
            try {
                formatArgs[2] = decodeString(-40762770 + -(char) -6514, 40762770 + (char) -4781, (int) seed);
                break thirdArgSet;
            } catch (IllegalStateException ex) {
                failure = ex;
            }
            throw passThrough(failure);
        }
        RuntimeException exception;
        exceptionChosen: {
            String message;
            try {
                // String.format fills the chosen format with the two or three decoded arguments.
                // Code 3 becomes an IllegalArgumentException and every other code an
                // IllegalStateException, and the method ends by throwing on every path.
                message = String.format(format, formatArgs);
                switch (code) {
                    case 3:
                        break;
                    default:
                        exception = new IllegalStateException(message);
                        break exceptionChosen;
                }
            } catch (IllegalStateException ex) {
                throw passThrough(ex);
            }
            exception = new IllegalArgumentException(message);
        }
        throw exception;
    }

    /**
     * Returns its argument unchanged, so each throw passThrough(e) rethrows the same exception
     * object with its original stack trace.
     */
    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }

    // Decodes the string at the slot derived from the arguments once and caches it.
    private static String decodeString(int id, int key, int salt) {
        // The slot is the low 16 bits of id ^ salt ^ 0xffffba92, and the callers' ids combined
        // with the fixed salt map onto slots 0 to 10. Example: id bits 0x1BE0 XOR salt bits 0xA178
        // gives 0xBA98, and XOR with 0xBA92 leaves 10.
        int slot = (id ^ salt ^ 0xffffba92) & 0xffff;
        // A filled slot is returned without decoding again. Only the first request for each slot
        // does the work.
        if (decodedStrings[slot] == null) {
            // toCharArray returns a new array, so decoding in place leaves the entry in
            // encodedStrings untouched for any later use.
            char[] chars = encodedStrings[slot].toCharArray();
            int base;
            // The low byte of the first encoded character selects a base value from a fixed
            // 256-entry table. That base is subtracted from both key bytes below, so the same key
            // decodes differently depending on this first character.
            switch (chars[0] & 0xff) {
                case 0: base = 95; break;
                case 1: base = 226; break;
                case 2: base = 147; break;
                case 3: base = 196; break;
                case 4: base = 140; break;
                case 5: base = 241; break;
                case 6: base = 167; break;
                case 7: base = 60; break;
                case 8: base = 55; break;
                case 9: base = 214; break;
                case 10: base = 107; break;
                case 11: base = 100; break;
                case 12: base = 160; break;
                case 13: base = 106; break;
                case 14: base = 215; break;
                case 15: base = 149; break;
                case 16: base = 117; break;
                case 17: base = 46; break;
                case 18: base = 191; break;
                case 19: base = 202; break;
                case 20: base = 40; break;
                case 21: base = 69; break;
                case 22: base = 110; break;
                case 23: base = 130; break;
                case 24: base = 97; break;
                case 25: base = 52; break;
                case 26: base = 43; break;
                case 27: base = 127; break;
                case 28: base = 109; break;
                case 29: base = 93; break;
                case 30: base = 192; break;
                case 31: base = 38; break;
                case 32: base = 193; break;
                case 33: base = 83; break;
                case 34: base = 168; break;
                case 35: base = 120; break;
                case 36: base = 71; break;
                case 37: base = 53; break;
                case 38: base = 242; break;
                case 39: base = 253; break;
                case 40: base = 209; break;
                case 41: base = 27; break;
                case 42: base = 50; break;
                case 43: base = 154; break;
                case 44: base = 98; break;
                case 45: base = 62; break;
                case 46: base = 228; break;
                case 47: base = 252; break;
                case 48: base = 68; break;
                case 49: base = 58; break;
                case 50: base = 210; break;
                case 51: base = 224; break;
                case 52: base = 113; break;
                case 53: base = 3; break;
                case 54: base = 99; break;
                case 55: base = 223; break;
                case 56: base = 194; break;
                case 57: base = 7; break;
                case 58: base = 207; break;
                case 59: base = 175; break;
                case 60: base = 96; break;
                case 61: base = 222; break;
                case 62: base = 165; break;
                case 63: base = 2; break;
                case 64: base = 177; break;
                case 65: base = 195; break;
                case 66: base = 152; break;
                case 67: base = 229; break;
                case 68: base = 112; break;
                case 69: base = 255; break;
                case 70: base = 233; break;
                case 71: base = 44; break;
                case 72: base = 170; break;
                case 73: base = 13; break;
                case 74: base = 218; break;
                case 75: base = 29; break;
                case 76: base = 245; break;
                case 77: base = 203; break;
                case 78: base = 186; break;
                case 79: base = 143; break;
                case 80: base = 234; break;
                case 81: base = 5; break;
                case 82: base = 23; break;
                case 83: base = 133; break;
                case 84: base = 64; break;
                case 85: base = 108; break;
                case 86: base = 162; break;
                case 87: base = 139; break;
                case 88: base = 114; break;
                case 89: base = 131; break;
                case 90: base = 250; break;
                case 91: base = 155; break;
                case 92: base = 221; break;
                case 93: base = 183; break;
                case 94: base = 185; break;
                case 95: base = 21; break;
                case 96: base = 42; break;
                case 97: base = 141; break;
                case 98: base = 49; break;
                case 99: base = 105; break;
                case 100: base = 136; break;
                case 101: base = 70; break;
                case 102: base = 80; break;
                case 103: base = 201; break;
                case 104: base = 142; break;
                case 105: base = 59; break;
                case 106: base = 82; break;
                case 107: base = 178; break;
                case 108: base = 206; break;
                case 109: base = 211; break;
                case 110: base = 74; break;
                case 111: base = 237; break;
                case 112: base = 161; break;
                case 113: base = 4; break;
                case 114: base = 189; break;
                case 115: base = 1; break;
                case 116: base = 135; break;
                case 117: base = 220; break;
                case 118: base = 18; break;
                case 119: base = 254; break;
                case 120: base = 126; break;
                case 121: base = 32; break;
                case 122: base = 91; break;
                case 123: base = 249; break;
                case 124: base = 111; break;
                case 125: base = 48; break;
                case 126: base = 54; break;
                case 127: base = 66; break;
                case 128: base = 169; break;
                case 129: base = 37; break;
                case 130: base = 248; break;
                case 131: base = 184; break;
                case 132: base = 188; break;
                case 133: base = 122; break;
                case 134: base = 230; break;
                case 135: base = 67; break;
                case 136: base = 89; break;
                case 137: base = 199; break;
                case 138: base = 30; break;
                case 139: base = 34; break;
                case 140: base = 123; break;
                case 141: base = 75; break;
                case 142: base = 72; break;
                case 143: base = 36; break;
                case 144: base = 179; break;
                case 145: base = 173; break;
                case 146: base = 172; break;
                case 147: base = 9; break;
                case 148: base = 85; break;
                case 149: base = 17; break;
                case 150: base = 134; break;
                case 151: base = 204; break;
                case 152: base = 246; break;
                case 153: base = 86; break;
                case 154: base = 182; break;
                case 155: base = 251; break;
                case 156: base = 213; break;
                case 157: base = 33; break;
                case 158: base = 145; break;
                case 159: base = 81; break;
                case 160: base = 10; break;
                case 161: base = 78; break;
                case 162: base = 247; break;
                case 163: base = 153; break;
                case 164: base = 16; break;
                case 165: base = 150; break;
                case 166: base = 77; break;
                case 167: base = 73; break;
                case 168: base = 116; break;
                case 169: base = 240; break;
                case 170: base = 26; break;
                case 171: base = 171; break;
                case 172: base = 231; break;
                case 173: base = 56; break;
                case 174: base = 137; break;
                case 175: base = 94; break;
                case 176: base = 239; break;
                case 177: base = 198; break;
                case 178: base = 232; break;
                case 179: base = 235; break;
                case 180: base = 76; break;
                case 181: base = 217; break;
                case 182: base = 132; break;
                case 183: base = 197; break;
                case 184: base = 57; break;
                case 185: base = 15; break;
                case 186: base = 35; break;
                case 187: base = 208; break;
                case 188: base = 25; break;
                case 189: base = 14; break;
                case 190: base = 151; break;
                case 191: base = 164; break;
                case 192: base = 225; break;
                case 193: base = 24; break;
                case 194: base = 159; break;
                case 195: base = 119; break;
                case 196: base = 176; break;
                case 197: base = 238; break;
                case 198: base = 88; break;
                case 199: base = 22; break;
                case 200: base = 47; break;
                case 201: base = 8; break;
                case 202: base = 104; break;
                case 203: base = 65; break;
                case 204: base = 51; break;
                case 205: base = 174; break;
                case 206: base = 157; break;
                case 207: base = 187; break;
                case 208: base = 144; break;
                case 209: base = 212; break;
                case 210: base = 12; break;
                case 211: base = 39; break;
                case 212: base = 128; break;
                case 213: base = 115; break;
                case 214: base = 92; break;
                case 215: base = 121; break;
                case 216: base = 227; break;
                case 217: base = 41; break;
                case 218: base = 90; break;
                case 219: base = 200; break;
                case 220: base = 205; break;
                case 221: base = 180; break;
                case 222: base = 148; break;
                case 223: base = 158; break;
                case 224: base = 79; break;
                case 225: base = 181; break;
                case 226: base = 163; break;
                case 227: base = 243; break;
                case 228: base = 129; break;
                case 229: base = 146; break;
                case 230: base = 0; break;
                case 231: base = 87; break;
                case 232: base = 45; break;
                case 233: base = 190; break;
                case 234: base = 11; break;
                case 235: base = 156; break;
                case 236: base = 61; break;
                case 237: base = 31; break;
                case 238: base = 63; break;
                case 239: base = 6; break;
                case 240: base = 138; break;
                case 241: base = 101; break;
                case 242: base = 124; break;
                case 243: base = 166; break;
                case 244: base = 102; break;
                case 245: base = 28; break;
                case 246: base = 236; break;
                case 247: base = 219; break;
                case 248: base = 84; break;
                case 249: base = 118; break;
                case 250: base = 19; break;
                case 251: base = 216; break;
                case 252: base = 103; break;
                case 253: base = 20; break;
                case 254: base = 125; break;
                default: base = 244; break;
            }
            int offsetBase = base;
            int mixed;
            // evenKey starts from the low byte of key ^ salt and oddKey from the next byte, each
            // minus base and wrapped into 0..255. Example: a byte of 10 with base 30 gives -20,
            // which wraps to 236.
            int evenKey = ((mixed = key ^ salt) & 0xff) - offsetBase;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offsetBase;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, and each key advances only on
            // characters of its own parity.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    // After each character, the key rotates right by three bits within a byte and
                    // is XORed with the character just decoded, so each later character depends on
                    // all earlier ones of the same parity. Example: key 244 (11110100) rotates to
                    // 158 (10011110) before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // The decoded value is interned and stored, so every later call for this slot returns
            // the same instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * The cast to T is unchecked after erasure, and the JVM does not enforce checked exceptions,
     * so any Throwable, checked or not, is thrown unchanged. The RuntimeException return type only
     * lets callers write throw sneakyThrow(e) so the compiler sees the path end, and no value is
     * ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
