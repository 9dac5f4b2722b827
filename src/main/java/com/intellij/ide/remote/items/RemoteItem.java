/*
 * Keeps the state of one remote-backed item: it reports a description, readiness, activity and
 * disposal, builds a localized title, attaches result payloads to its children and listeners, and
 * starts or cancels a background request. Each field read and method call goes through
 * ReflectionCache, which resolves a member from a fixed id and the caller's long key. Each
 * reflected call unwraps InvocationTargetException and passes the cause through rethrow, so
 * checked exceptions leave undeclared. Keys travel either whole or split into a 16-bit high part
 * and a 48-bit low part, which the receiving method joins again. refresh and attach both hand a
 * payload to a method with attachInternal's parameter list, with the notify flag true or false,
 * and refresh and updateState may cancel an unfinished task held in a field before going on.
 */
package com.intellij.ide.remote.items;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.cache.Listener;
import com.intellij.ide.cache.PendingResult;
import com.intellij.ide.remote.cache.RemoteCallException;
import com.intellij.ide.cache.ResultPayload;
import com.intellij.ide.codewithme.dialog.ActionFactory2;
import com.intellij.ide.remote2.RemoteProxy;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods of this class are reached through ReflectionCache lookups keyed by opaque ids.
public class RemoteItem extends AbstractRemoteItem {

    /**
     * Pending result of the action factory, fixed at construction and never reassigned.
     */
    @NotNull
    private final PendingResult<ActionFactory2> owner;
    private final boolean initialized;
    @Nullable private final String title;
    /**
     * Not assigned by name anywhere in this class; boolean state is read and written through
     * ReflectionCache field handles instead.
     */
    private boolean disposed;

    /**
     * Typed as a Future so any task type can be held; reads and writes in this class go through
     * reflected field handles rather than this name.
     */
    private Future<?> pendingTask;

    /**
     * Filled once by the static initializer with 18 slots and indexed by decode.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings: a slot stays null until decode first resolves that
     * index, then holds the interned result.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table that decode() reads from.
    static {
        // Holds the chunks of both tables in one array; count is the next free slot, so the two
        // tables together must yield at most 18 chunks.
        String[] decoded = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Each chunk is preceded by a char giving its length; the first length is given here, and
        // later ones are read from the packed text itself.
        char chunkLength = '$';
        // Starts at -1 because the loop increments before reading, so the first chunk begins at
        // offset 0 and each later increment steps over a length char.
        int position = -1;
        int seed = 57;
        boolean lastTable = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix;
                // The mask cycles with period 7 over the chunk's positions and is XORed with the
                // seed; position 8 gives 8 % 7 = 1, mix 97, and with seed 57 the applied mask is
                // 57 ^ 97 = 88.
                switch (index % 7) {
                    case 0: mix = 69; break;
                    case 1: mix = 97; break;
                    case 2: mix = 104; break;
                    case 3: mix = 70; break;
                    case 4: mix = 70; break;
                    case 5: mix = 87; break;
                    default: mix = 11; break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mix));
                index++;
            } while (index < chars.length);
            // Interned so equal entries share one instance.
            decoded[count++] = new String(chars).intern();
            // Advance past this chunk; if text remains, the char there is the next chunk's length
            // and the next pass starts one after it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Reached when a table is used up; the second time it happens the loop ends.
            if (lastTable) {
                break;
            }
            // Switches to the second table with its own first length and seed, appending to the
            // same array.
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0011';
            position = -1;
            seed = 24;
            lastTable = true;
        }
        // encodedStrings receives the unpacked chunks, while decodedStrings starts empty and is
        // filled by decode.
        encodedStrings = decoded;
        decodedStrings = new String[18];
    }

    public RemoteItem(RemoteProxy remoteProxy, @NotNull final PendingResult<ActionFactory2> owner,
                      final boolean initialized, final @Nullable String title, long key) {
        // The proxy goes to AbstractRemoteItem; this class does not name it again.
        super(remoteProxy);
        this.owner = owner;
        this.initialized = initialized;
        this.title = title;
    }

    /**
     * Resolves a field of this item, then calls a resolved method on that field's value with only
     * the key XORed with a constant, and returns the String result as is, null included.
     */
    @Nullable
    public String getDescription(long key) {
        try {
            long callKey = key ^ 0x2a8643fb9d2dL;
            Object source = ReflectionCache.field(364332800065254045L, key).get(this);
            Object[] args = ReflectionCache.args(callKey);
            Method method = ReflectionCache.method(378904610314324454L, key);
            try {
                return (String) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                // Unwrapping lets the exception raised inside the invoked method, not the
                // reflection wrapper, reach the outer catch and the caller.
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow is declared to return RuntimeException so this can be written as a throw; it
            // never returns, and checked causes pass through undeclared.
            throw rethrow(t);
        }
    }

    /**
     * Splits the derived key so the receiving method can take it as a short and a long; notify is
     * false here, whereas refresh passes true in the same position.
     */
    @Override
    protected void attach(@NotNull ResultPayload resultPayload, long key) {
        try {
            long attachKey = key ^ 0x31e839dd5420L;
            // The top 16 bits become keyHigh and the shift pair clears them from keyLow; for
            // attachKey 0x0003_0000_0000_0007, keyHigh is 3 and keyLow is 7.
            int keyHigh = (int) (attachKey >>> 48);
            long keyLow = attachKey << 16 >>> 16;
            // Narrowing the int to short keeps the 16 bits unchanged, so the receiver can restore
            // the full key from both parts.
            Object[] args = ReflectionCache.args(resultPayload, (short) keyHigh, keyLow, false);
            Method method = ReflectionCache.method(-662720209159624718L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads the payload's readiness, may notify listeners of a value and attach the payload to
     * every child, then, if the payload is still not ready, sets a boolean field and passes notify
     * to each child.
     */
    private void attachInternal(@NotNull ResultPayload resultPayload, short keyHigh, long keyLow, boolean notify) {
        try {
            // The short is sign-extended to long, but shifting by 48 pushes those extension bits
            // out, so the top 16 bits equal keyHigh and the masked keyLow supplies the rest; a
            // negative keyHigh therefore means a negative key.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long readyKey = key ^ 0x29bada5ba94aL;
            // With a zero value from ControlFlags.primary() the listener and child steps are
            // skipped and the first readiness answer goes straight to the final test.
            int flag = ControlFlags.primary();
            Object[] readyArgs = ReflectionCache.args(readyKey);
            Method readyMethod = ReflectionCache.method(-6588022938602225452L, key);
            boolean ready;
            try {
                // The Boolean is unboxed, so the reflected method must not return null here.
                ready = (Boolean) readyMethod.invoke(resultPayload, readyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag != 0) {
                // Listeners are told only while the payload is not yet ready.
                if (!ready) {
                    ((Collection<?>) ReflectionCache.field(-6517851919787124167L, key).get(this))
                            .forEach(listener -> {
                        try {
                            // The lambda uses its own fixed key, so these lookups do not depend on
                            // the key passed to attachInternal.
                            long lambdaKey = 110540936137756L;
                            long valueKey = lambdaKey ^ 0x28724abcfb49L;
                            // The value comes from an object held in another field of this item
                            // and is the single argument given to each listener.
                            Object source = ReflectionCache.field(5221542571890844971L, lambdaKey)
                                    .get(this);
                            Object[] valueArgs = ReflectionCache.args(valueKey);
                            Method valueMethod = ReflectionCache.method(5644080914150618766L, lambdaKey);
                            Object value;
                            try {
                                value = valueMethod.invoke(source, valueArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] listenerArgs = ReflectionCache.args(value);
                            Method listenerMethod = ReflectionCache.method(5697901852000721670L, lambdaKey);
                            try {
                                listenerMethod.invoke(listener, listenerArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    });
                }
                // Every child in this collection receives the payload, whether or not it was
                // ready.
                Collection<?> children = (Collection<?>) ReflectionCache.field(-6517966597349507333L, key)
                        .get(this);
                Consumer<Object> attachChild = child -> {
                    try {
                        long lambdaKey = 128594375127617L;
                        Object[] childArgs = ReflectionCache.args(resultPayload, lambdaKey ^ 0x7340bc12481cL);
                        Method childMethod = ReflectionCache.method(-5319368307014623455L, lambdaKey);
                        try {
                            childMethod.invoke(child, childArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                };
                // With a negative key the method ends after attaching the children, so neither the
                // second readiness check nor the not-ready handling runs.
                if (keyHigh < 0) {
                    children.forEach(attachChild);
                    return;
                }
                children.forEach(attachChild);
                // Readiness is read again after the children are attached, and this second answer,
                // not the first, decides the steps below.
                readyArgs = ReflectionCache.args(readyKey);
                readyMethod = ReflectionCache.method(-6588022938602225452L, key);
                try {
                    ready = (Boolean) readyMethod.invoke(resultPayload, readyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A ready payload ends the method here.
            if (ready) {
                return;
            }
            // Only a payload still not ready sets this boolean field to true before each child is
            // handed the notify flag.
            ReflectionCache.field(-6706616639092805399L, key).setBoolean(this, true);
            Collection<?> children = (Collection<?>) ReflectionCache.field(-6517966597349507333L, key).get(this);
            children.forEach(child -> {
                try {
                    long lambdaKey = 103293574485144L;
                    // notify is the caller's flag, passed on unchanged together with a fixed key.
                    Object[] childArgs = ReflectionCache.args(notify, lambdaKey ^ 0x9dd7ff4e870L);
                    Method childMethod = ReflectionCache.method(-8001727535031456141L, lambdaKey);
                    try {
                        childMethod.invoke(child, childArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Fetches a description and, when key and flag allow, wraps it in one of two status messages;
     * otherwise it formats a fallback message around a name taken from the description, a field or
     * a default bundle key.
     */
    @NotNull
    @Nls
    public String getTitle(long key) {
        try {
            // Two keys are derived up front: one for the description call and one for the status
            // call made only when showStatus is set.
            long descriptionKey = key ^ 0x54cbf6c4c445L;
            long statusKey = key ^ 0x34d0b3e452beL;
            int flag = ControlFlags.primary();
            Object[] descriptionArgs = ReflectionCache.args(descriptionKey);
            Method descriptionMethod = ReflectionCache.method(-4518993305647066196L, key);
            String description;
            try {
                // The description comes from a method invoked on this item itself, resolved by id.
                description = (String) descriptionMethod.invoke(this, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String result = null;
            boolean showStatus;
            // A non-negative key, a non-zero flag and a present description go straight to the
            // status messages without building the fallback.
            if (key >= 0L && flag != 0 && description != null) {
                showStatus = true;
            } else {
                String name = description;
                int argCount = flag;
                // In this branch a non-negative key with a non-zero flag means the description was
                // null, so the name is read from a field instead.
                if (key >= 0L && flag != 0) {
                    name = (String) ReflectionCache.field(-4519035169237395992L, key).get(this);
                }
                String shownName;
                // A negative key formats name with an argument array holding flag nulls; for a
                // flag of 2 that is two null arguments.
                if (key < 0L) {
                    shownName = IdeBundle.message(name, new Object[argCount]);
                } else if (flag == 0) {
                    shownName = IdeBundle.message(name, new Object[0]);
                } else if (name != null) {
                    shownName = (String) ReflectionCache.field(-4519035169237395992L, key).get(this);
                } else {
                    shownName = IdeBundle.message(decode(-1105444380 - 7680, 1105444380 + 9025, (int) key),
                            new Object[0]);
                }
                // The fallback text places the shown name first, followed by two further entries
                // from the string table.
                result = IdeBundle.message(decode(-1105444380 - 7679, 1105444380 + 14016, (int) key),
                        new Object[]{shownName, decode(-1105444380 - 7678, 1105444380 + 14430, (int) key),
                        decode(-1105444380 - 7677, -1105444380 - 14517, (int) key)});
                // From this branch only a non-negative key with a zero flag goes on to the status
                // step, where the messages below replace the fallback result.
                showStatus = key >= 0L && flag == 0;
            }
            if (showStatus) {
                Object[] statusArgs = ReflectionCache.args(statusKey);
                Method statusMethod = ReflectionCache.method(-4518821862950968641L, key);
                boolean status;
                try {
                    // Status comes from another method on this item, resolved by id.
                    status = (Boolean) statusMethod.invoke(this, statusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The first status message survives only when status holds and the flag is
                // non-zero; a zero flag replaces it with the second, so with flag 0 the outcome is
                // the second message either way.
                if (status) {
                    result = IdeBundle.message(decode(-1105444380 - 7684, 1105444380 + 8097, (int) key),
                            new Object[]{description});
                    if (flag == 0) {
                        result = IdeBundle.message(decode(-1105444380 - 7683, -1105444380 - -14084, (int) key),
                                new Object[]{description});
                    }
                } else {
                    result = IdeBundle.message(decode(-1105444380 - 7683, -1105444380 - -14084, (int) key),
                            new Object[]{description});
                }
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads a field of this item and asks its value, through a resolved method, whether it is
     * ready; the Boolean is unboxed on return, so a null answer cannot be passed through.
     */
    public boolean isReady(long key) {
        try {
            long callKey = key ^ 0x53bfcc45bd1aL;
            Object source = ReflectionCache.field(-8217352207386658203L, key).get(this);
            Object[] args = ReflectionCache.args(callKey);
            Method method = ReflectionCache.method(-8450462640392751682L, key);
            try {
                return (Boolean) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Cancels an unfinished earlier task when key and flag allow, requests a listener for the
     * operation from an object held in a field, schedules it and stores the returned task; a
     * RemoteCallException becomes an error payload reported on this item.
     */
    public void updateState(@NotNull short keyHigh, @NotNull String operation, long keyLow) {
        try {
            // Same join as in attachInternal: keyHigh supplies the top 16 bits, keyLow the lower
            // 48.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long requestKey = key ^ 0x51d3dbe29a37L;
            long scheduleKey = key ^ 0x63768796a932L;
            // The error key is split again because the error factory takes a short and a long
            // around the exception.
            long errorKey = key ^ 0xe40eaf7690dL;
            int errorKeyHigh = (int) (errorKey >>> 48);
            long errorKeyLow = errorKey << 16 >>> 16;
            long reportKey = key ^ 0x6b2811847f42L;
            // Unlike attachInternal and refresh, this path reads ControlFlags.secondary().
            int flag = ControlFlags.secondary();
            Object target = this;
            boolean skipRequest = false;
            // Cancels a still running task before a new one is requested
            prepare:
            {
                // A non-negative key with a non-zero flag leaves the block at once: nothing is
                // cancelled, and the request still runs.
                if (keyHigh >= 0) {
                    if (flag != 0) {
                        break prepare;
                    }
                    // With a zero flag target becomes the stored task, so the null test below asks
                    // whether a task exists; for a negative key target is still this and the test
                    // passes.
                    target = ReflectionCache.field(-8535302415263072911L, key).get(target);
                }
                if ((Future<?>) target != null) {
                    target = this;
                    // A keyLow of zero or below skips both cancellation and the request, going
                    // straight to scheduling.
                    if (keyLow <= 0L) {
                        skipRequest = true;
                        break prepare;
                    }
                    if (flag != 0) {
                        break prepare;
                    }
                    Object pending = ReflectionCache.field(-8535302415263072911L, key).get(target);
                    Object[] doneArgs = ReflectionCache.noArgs();
                    Method doneMethod = ReflectionCache.method(-8320115768869503127L, key);
                    boolean done;
                    try {
                        done = (Boolean) doneMethod.invoke(pending, doneArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Only an unfinished task reaches the resolved cancel call, which receives
                    // true as its argument.
                    if (!done) {
                        Object running = ReflectionCache.field(-8535302415263072911L, key).get(this);
                        Object[] cancelArgs = ReflectionCache.args(true);
                        Method cancelMethod = ReflectionCache.method(-8318556227224192388L, key);
                        try {
                            cancelMethod.invoke(running, cancelArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                // Whatever happened above, later lookups read fields of this item again.
                target = this;
            }
            RemoteCallException failure;
            try {
                if (!skipRequest) {
                    Object source = ReflectionCache.field(-8535391702558294497L, key).get(target);
                    // The request gets the derived key and the operation string; its result
                    // replaces target and is scheduled as the Listener.
                    Object[] requestArgs = ReflectionCache.args(requestKey, operation);
                    Method requestMethod = ReflectionCache.method(-8158533178228870642L, key);
                    try {
                        target = requestMethod.invoke(source, requestArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Listener listener = (Listener) target;
                Object[] scheduleArgs = ReflectionCache.args(scheduleKey, listener);
                Method scheduleMethod = ReflectionCache.method(-8535368734337341709L, key);
                Object task;
                try {
                    // Scheduling is a method of this item; it takes the listener and returns the
                    // task object.
                    task = scheduleMethod.invoke(this, scheduleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The new task is stored so a later call can find it and cancel it while it is
                // unfinished.
                ReflectionCache.field(-8535302415263072911L, key).set(this, task);
                return;
            } catch (RemoteCallException e) {
                failure = e;
            }
            Object[] errorArgs = ReflectionCache.args((short) errorKeyHigh, failure, errorKeyLow);
            Method errorMethod = ReflectionCache.method(-8160008031959720648L, key);
            Object errorPayload;
            try {
                // A null receiver is accepted by Method.invoke only for a static method, so the
                // error payload comes from a static factory.
                errorPayload = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] reportArgs = ReflectionCache.args(errorPayload, reportKey);
            Method reportMethod = ReflectionCache.method(-8534519050813909764L, key);
            try {
                // The error is reported through a method of this item instead of being thrown to
                // the caller.
                reportMethod.invoke(this, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads a boolean field of this item straight through its reflected handle; no method call is
     * made.
     */
    public boolean isDisposed(long key) {
        try {
            return ReflectionCache.field(-7784572441321023854L, key).getBoolean(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same shape as isDisposed, reading a field with a different id.
     */
    @Override
    public boolean isActive(long key) {
        try {
            return ReflectionCache.field(-7451956019552777583L, key).getBoolean(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Cancels an unfinished stored task when the primary flag is non-zero, creates a fresh payload
     * and passes it with the split key and a true notify flag to a method with attachInternal's
     * parameter list.
     */
    @Override
    public void refresh(long key) {
        try {
            long attachKey = key ^ 0x48df005c4c91L;
            int attachKeyHigh = (int) (attachKey >>> 48);
            long attachKeyLow = attachKey << 16 >>> 16;
            int flag = ControlFlags.primary();
            // A zero flag or an empty task field skips cancellation; the payload is still created
            // and attached.
            if (flag != 0 && (Future<?>) ReflectionCache.field(-1261129168499729790L, key).get(this) != null) {
                Object pending = ReflectionCache.field(-1261129168499729790L, key).get(this);
                Object[] doneArgs = ReflectionCache.noArgs();
                Method doneMethod = ReflectionCache.method(-1478851018838157158L, key);
                boolean done;
                try {
                    done = (Boolean) doneMethod.invoke(pending, doneArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!done) {
                    Object running = ReflectionCache.field(-1261129168499729790L, key).get(this);
                    Object[] cancelArgs = ReflectionCache.args(true);
                    Method cancelMethod = ReflectionCache.method(-1477850072317862513L, key);
                    try {
                        cancelMethod.invoke(running, cancelArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            Object[] createArgs = ReflectionCache.noArgs();
            // The payload comes from a no-argument static factory, as the null receiver below
            // requires.
            Method createMethod = ReflectionCache.method(-1682651766284206580L, key);
            Object payload;
            try {
                payload = createMethod.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // true is the notify flag; attach passes false in this position.
            Object[] attachArgs = ReflectionCache.args(payload, (short) attachKeyHigh, attachKeyLow, true);
            Method attachMethod = ReflectionCache.method(-1261867386901856445L, key);
            try {
                attachMethod.invoke(this, attachArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Calls a resolved method on each listener in a collection field, passing this item between
     * the two halves of a fixed event key.
     */
    @Override
    void fireEvents(long key) {
        try {
            ((Collection<?>) ReflectionCache.field(-2716085850272333506L, key).get(this))
                    .forEach(listener -> {
                try {
                    // The key inside the lambda is fixed, so every listener receives the same key
                    // halves whatever key fireEvents was given.
                    long lambdaKey = 72457934278064L;
                    long eventKey = lambdaKey ^ 0x4b4bc07995e6L;
                    // The short is the top 16 bits of eventKey and the long its lower 48 bits,
                    // with this item placed between them.
                    Object[] eventArgs = ReflectionCache.args((short) (int) (eventKey >>> 48), this,
                            eventKey << 16 >>> 16);
                    Method eventMethod = ReflectionCache.method(710544100820649078L, lambdaKey);
                    try {
                        eventMethod.invoke(listener, eventArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Decodes one entry of the string table and caches it
    private static String decode(int id, int salt, int key) {
        // id, key and a constant are XORed and the low 16 bits taken as the slot, which must lie
        // below 18, the size of both tables.
        int index = (id ^ key ^ 0xffffe6c6) & 0xffff;
        // The cache is keyed by slot alone, so once a slot is filled later calls return it
        // whatever salt and key they pass.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the entry's first char selects a shift from this table of cases 0 to
            // 254; the value 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0: shift = 90; break;
                case 1: shift = 62; break;
                case 2: shift = 86; break;
                case 3: shift = 129; break;
                case 4: shift = 174; break;
                case 5: shift = 244; break;
                case 6: shift = 26; break;
                case 7: shift = 219; break;
                case 8: shift = 15; break;
                case 9: shift = 123; break;
                case 10: shift = 224; break;
                case 11: shift = 130; break;
                case 12: shift = 132; break;
                case 13: shift = 50; break;
                case 14: shift = 97; break;
                case 15: shift = 246; break;
                case 16: shift = 126; break;
                case 17: shift = 134; break;
                case 18: shift = 139; break;
                case 19: shift = 177; break;
                case 20: shift = 136; break;
                case 21: shift = 37; break;
                case 22: shift = 13; break;
                case 23: shift = 191; break;
                case 24: shift = 184; break;
                case 25: shift = 122; break;
                case 26: shift = 107; break;
                case 27: shift = 21; break;
                case 28: shift = 34; break;
                case 29: shift = 23; break;
                case 30: shift = 78; break;
                case 31: shift = 7; break;
                case 32: shift = 6; break;
                case 33: shift = 111; break;
                case 34: shift = 248; break;
                case 35: shift = 25; break;
                case 36: shift = 175; break;
                case 37: shift = 124; break;
                case 38: shift = 150; break;
                case 39: shift = 12; break;
                case 40: shift = 14; break;
                case 41: shift = 9; break;
                case 42: shift = 140; break;
                case 43: shift = 38; break;
                case 44: shift = 179; break;
                case 45: shift = 212; break;
                case 46: shift = 147; break;
                case 47: shift = 193; break;
                case 48: shift = 146; break;
                case 49: shift = 77; break;
                case 50: shift = 4; break;
                case 51: shift = 22; break;
                case 52: shift = 187; break;
                case 53: shift = 104; break;
                case 54: shift = 255; break;
                case 55: shift = 54; break;
                case 56: shift = 159; break;
                case 57: shift = 125; break;
                case 58: shift = 39; break;
                case 59: shift = 33; break;
                case 60: shift = 213; break;
                case 61: shift = 223; break;
                case 62: shift = 144; break;
                case 63: shift = 3; break;
                case 64: shift = 156; break;
                case 65: shift = 165; break;
                case 66: shift = 20; break;
                case 67: shift = 98; break;
                case 68: shift = 254; break;
                case 69: shift = 47; break;
                case 70: shift = 10; break;
                case 71: shift = 236; break;
                case 72: shift = 167; break;
                case 73: shift = 128; break;
                case 74: shift = 121; break;
                case 75: shift = 109; break;
                case 76: shift = 40; break;
                case 77: shift = 238; break;
                case 78: shift = 87; break;
                case 79: shift = 64; break;
                case 80: shift = 138; break;
                case 81: shift = 227; break;
                case 82: shift = 217; break;
                case 83: shift = 72; break;
                case 84: shift = 113; break;
                case 85: shift = 81; break;
                case 86: shift = 221; break;
                case 87: shift = 218; break;
                case 88: shift = 192; break;
                case 89: shift = 74; break;
                case 90: shift = 148; break;
                case 91: shift = 199; break;
                case 92: shift = 52; break;
                case 93: shift = 241; break;
                case 94: shift = 0; break;
                case 95: shift = 155; break;
                case 96: shift = 253; break;
                case 97: shift = 80; break;
                case 98: shift = 237; break;
                case 99: shift = 110; break;
                case 100: shift = 76; break;
                case 101: shift = 49; break;
                case 102: shift = 1; break;
                case 103: shift = 60; break;
                case 104: shift = 200; break;
                case 105: shift = 91; break;
                case 106: shift = 48; break;
                case 107: shift = 61; break;
                case 108: shift = 229; break;
                case 109: shift = 131; break;
                case 110: shift = 252; break;
                case 111: shift = 204; break;
                case 112: shift = 206; break;
                case 113: shift = 152; break;
                case 114: shift = 8; break;
                case 115: shift = 182; break;
                case 116: shift = 127; break;
                case 117: shift = 31; break;
                case 118: shift = 63; break;
                case 119: shift = 85; break;
                case 120: shift = 58; break;
                case 121: shift = 28; break;
                case 122: shift = 73; break;
                case 123: shift = 27; break;
                case 124: shift = 145; break;
                case 125: shift = 170; break;
                case 126: shift = 115; break;
                case 127: shift = 196; break;
                case 128: shift = 178; break;
                case 129: shift = 88; break;
                case 130: shift = 69; break;
                case 131: shift = 226; break;
                case 132: shift = 108; break;
                case 133: shift = 106; break;
                case 134: shift = 116; break;
                case 135: shift = 180; break;
                case 136: shift = 215; break;
                case 137: shift = 168; break;
                case 138: shift = 35; break;
                case 139: shift = 154; break;
                case 140: shift = 45; break;
                case 141: shift = 158; break;
                case 142: shift = 173; break;
                case 143: shift = 59; break;
                case 144: shift = 96; break;
                case 145: shift = 220; break;
                case 146: shift = 202; break;
                case 147: shift = 189; break;
                case 148: shift = 183; break;
                case 149: shift = 235; break;
                case 150: shift = 101; break;
                case 151: shift = 83; break;
                case 152: shift = 68; break;
                case 153: shift = 225; break;
                case 154: shift = 231; break;
                case 155: shift = 181; break;
                case 156: shift = 250; break;
                case 157: shift = 65; break;
                case 158: shift = 100; break;
                case 159: shift = 160; break;
                case 160: shift = 36; break;
                case 161: shift = 53; break;
                case 162: shift = 67; break;
                case 163: shift = 11; break;
                case 164: shift = 211; break;
                case 165: shift = 141; break;
                case 166: shift = 190; break;
                case 167: shift = 185; break;
                case 168: shift = 103; break;
                case 169: shift = 93; break;
                case 170: shift = 208; break;
                case 171: shift = 169; break;
                case 172: shift = 105; break;
                case 173: shift = 164; break;
                case 174: shift = 172; break;
                case 175: shift = 102; break;
                case 176: shift = 94; break;
                case 177: shift = 194; break;
                case 178: shift = 142; break;
                case 179: shift = 56; break;
                case 180: shift = 133; break;
                case 181: shift = 30; break;
                case 182: shift = 70; break;
                case 183: shift = 112; break;
                case 184: shift = 205; break;
                case 185: shift = 234; break;
                case 186: shift = 41; break;
                case 187: shift = 249; break;
                case 188: shift = 79; break;
                case 189: shift = 214; break;
                case 190: shift = 24; break;
                case 191: shift = 66; break;
                case 192: shift = 162; break;
                case 193: shift = 201; break;
                case 194: shift = 55; break;
                case 195: shift = 99; break;
                case 196: shift = 247; break;
                case 197: shift = 92; break;
                case 198: shift = 18; break;
                case 199: shift = 117; break;
                case 200: shift = 143; break;
                case 201: shift = 157; break;
                case 202: shift = 43; break;
                case 203: shift = 240; break;
                case 204: shift = 207; break;
                case 205: shift = 84; break;
                case 206: shift = 137; break;
                case 207: shift = 166; break;
                case 208: shift = 209; break;
                case 209: shift = 195; break;
                case 210: shift = 197; break;
                case 211: shift = 120; break;
                case 212: shift = 153; break;
                case 213: shift = 114; break;
                case 214: shift = 210; break;
                case 215: shift = 95; break;
                case 216: shift = 203; break;
                case 217: shift = 44; break;
                case 218: shift = 2; break;
                case 219: shift = 57; break;
                case 220: shift = 230; break;
                case 221: shift = 29; break;
                case 222: shift = 32; break;
                case 223: shift = 242; break;
                case 224: shift = 16; break;
                case 225: shift = 19; break;
                case 226: shift = 245; break;
                case 227: shift = 17; break;
                case 228: shift = 198; break;
                case 229: shift = 163; break;
                case 230: shift = 232; break;
                case 231: shift = 239; break;
                case 232: shift = 216; break;
                case 233: shift = 186; break;
                case 234: shift = 251; break;
                case 235: shift = 82; break;
                case 236: shift = 188; break;
                case 237: shift = 222; break;
                case 238: shift = 42; break;
                case 239: shift = 5; break;
                case 240: shift = 89; break;
                case 241: shift = 51; break;
                case 242: shift = 161; break;
                case 243: shift = 243; break;
                case 244: shift = 75; break;
                case 245: shift = 119; break;
                case 246: shift = 151; break;
                case 247: shift = 149; break;
                case 248: shift = 135; break;
                case 249: shift = 228; break;
                case 250: shift = 171; break;
                case 251: shift = 71; break;
                case 252: shift = 233; break;
                case 253: shift = 176; break;
                case 254: shift = 118; break;
                default: shift = 46; break;
            }
            // salt XOR key supplies two bytes: the low byte seeds the key for even positions, the
            // next byte the key for odd positions.
            int mask = salt ^ key;
            // Each seed is reduced by shift and wrapped into 0..255; for a low byte of 10 and a
            // shift of 90, 10 - 90 = -80 becomes 176.
            int evenKey = (mask & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mask & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate running keys.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    // After each char the key is rotated right by three within eight bits and
                    // mixed with the char just produced; 176 rotates to 22, so each output depends
                    // on the earlier ones of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and stored so the work for this slot is done once.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Casts any Throwable to the type variable T, which these calls infer as RuntimeException, so
     * checked exceptions are thrown without a throws clause; the cast is erased, so the original
     * object is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
