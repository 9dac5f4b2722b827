/*
 * Reacts to IDE plugin load and unload callbacks by resolving each descriptor's plugin id to a
 * value and handing it, with a key derived separately per callback, to a handler method on this
 * tracker. A scheduling step passes a plugin-id set to calls on the tracker's own fields and,
 * depending on the booleans they return, gives a static scheduler a Runnable that runs
 * flushPendingPlugins. The flush copies and empties a set under that set's monitor, then hands the
 * copy on for batch unloading. Unloading runs between a call with true and a matching call with
 * false on one shared field, and may request a retry instead of processing. Message text for
 * thrown errors comes from decodeString, whose table the static initializer builds once per class
 * load.
 */
package com.intellij.ide.cache;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

// Calls are dispatched reflectively through ReflectionCache using encoded keys.
public class DynamicPluginTracker implements DynamicPluginListener {
  
  /**
   * Both flags are created false. After construction, every read or write of tracker state in this
   * class goes through ReflectionCache.field lookups by id rather than through these names.
   */
  private final AtomicBoolean loadingFlag;
  private final AtomicBoolean unloadingFlag;
  
  /**
   * Assigned exactly once, to whatever Set the reflective factory in the constructor returns for a
   * fresh HashSet argument.
   */
  private final Set<PluginId> pendingPlugins;
  /**
   * Package-private and copied straight from the constructor argument. Nothing in this class
   * validates it, so a null passed in is stored as null.
   */
  final FeatureFlags featureFlags;
  
  /**
   * The short and the long together form the lookup key for the set factory. The key is not kept
   * afterwards. Instance methods use keys that are hard-coded or passed in by their callers.
   */
  protected DynamicPluginTracker(FeatureFlags flags, short keyHigh, long keyLow) {
    try {
      // The top 16 bits come from keyHigh and the low 48 bits from keyLow, because the shift pair
      // clears keyLow's upper 16 bits. For example, keyHigh 1 and keyLow 5 give
      // 0x0001000000000005. A negative keyHigh still fills only bits 48 to 63, since its
      // sign-extended bits are shifted out past bit 63.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      this.featureFlags = flags;
      this.loadingFlag = new AtomicBoolean(false);
      this.unloadingFlag = new AtomicBoolean(false);
      // The new HashSet is the factory's only argument. Whatever the factory returns, rather than
      // this HashSet itself, is what pendingPlugins ends up holding.
      Object[] setArgs = ReflectionCache.args(new HashSet());
      Method setFactory = ReflectionCache.method(296278300980440617L, key);
      Set set;
      try {
        // A null receiver means the resolved method is invoked as a static method. It must be
        // static, or Method.invoke throws.
        set = (Set) setFactory.invoke(null, setArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping the reflection wrapper lets the exception thrown by the target method itself
        // reach the outer catch, instead of the InvocationTargetException around it.
        throw e.getTargetException();
      }
      this.pendingPlugins = set;
    } catch (Throwable t) {
      // A failure anywhere in construction, including a checked exception, leaves the constructor
      // as the original throwable and not wrapped. No partially built tracker is returned.
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Handles the loaded-plugin callback in three reflective steps, in a fixed order: a null report,
   * an id lookup, and a handler call on this. The result of the id lookup feeds the handler, so
   * the lookup must finish first. pluginUnloaded follows the same shape with its own ids and keys.
   */
  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 59959253264504L;
      // The derived key goes only to the handler, while the base key is used to resolve all three
      // methods. The two must therefore stay paired with the constants below.
      long derivedKey = key ^ 0x5f3bfca2f942L;
      try {
        // A null descriptor is sent to a static reporter with code 0. pluginUnloaded sends code 1,
        // so the two callbacks can be told apart. If the reporter returns normally, execution
        // carries on to getPluginId below.
        if (pluginDescriptor == null) {
          Object[] nullArgs = ReflectionCache.args(0);
          Method nullReport = ReflectionCache.method(-1535459778518040764L, key);
          try {
            nullReport.invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // The descriptor's PluginId is the sole argument to a static lookup. Its return value,
      // whatever its type, goes on untouched as the handler's second argument.
      Object[] idArgs = ReflectionCache.args(pluginDescriptor.getPluginId());
      Method idLookup = ReflectionCache.method(-1550814169248983527L, key);
      Object result;
      try {
        result = idLookup.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The handler is an instance method invoked on this, taking the derived long key first and
      // the lookup result second.
      Object[] handlerArgs = ReflectionCache.args(derivedKey, result);
      Method handler = ReflectionCache.method(-1531498336347117617L, key);
      try {
        handler.invoke(this, handlerArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Same three-step sequence as pluginLoaded, with its own base key, derived key and method ids.
   * The dynamic flag is not forwarded to any of the calls.
   */
  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean dynamic) {
    try {
      long key = 35683887641394L;
      // For example, if the base constant here changed, this derived value and all three method
      // resolutions would change together. The two are tied to the same literal.
      long derivedKey = key ^ 0x49c7e82d6208L;
      try {
        if (pluginDescriptor == null) {
          // Code 1 marks the unload callback, compared with 0 in pluginLoaded.
          Object[] nullArgs = ReflectionCache.args(1);
          Method nullReport = ReflectionCache.method(8213129257271403534L, key);
          try {
            nullReport.invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      Object[] idArgs = ReflectionCache.args(pluginDescriptor.getPluginId());
      Method idLookup = ReflectionCache.method(8156142374838996307L, key);
      Object result;
      try {
        result = idLookup.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlerArgs = ReflectionCache.args(derivedKey, result);
      Method handler = ReflectionCache.method(8211487759985163397L, key);
      try {
        handler.invoke(this, handlerArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Asks the object stored in a tracker field for a long, based on the plugin set. It then calls
   * an instance method on this with the set, that long and an epoch value derived from seed. The
   * same seed that resolves every member also feeds the epoch, so callers must pass the matching
   * seed.
   */
  void notifyPluginsChanged(long seed, Set<PluginId> plugins) {
    try {
      // epoch is seed XOR a fixed constant, so it changes whenever seed does.
      long epoch = seed ^ 0xeea135e88fdL;
      Object target = ReflectionCache.field(1440342309103203301L, seed).get(this);
      Object[] pluginArgs = ReflectionCache.args(plugins);
      Method valueMethod = ReflectionCache.method(1437580390794271827L, seed);
      long encodedKey;
      try {
        // The reflective result is cast to Long and unboxed into a primitive long.
        encodedKey = (Long) valueMethod.invoke(target, pluginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order is plugins, then the long returned above, then the epoch. The method
      // resolved here has to accept (Set, long, long) in that order.
      Object[] scheduleArgs = ReflectionCache.args(plugins, encodedKey, epoch);
      Method scheduleMethod = ReflectionCache.method(1385124218376759610L, seed);
      try {
        scheduleMethod.invoke(this, scheduleArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Passes pluginIds to a call on one tracker field and may then call a second field. Based on the
   * booleans returned, it hands a static scheduler the Runnable for flushPendingPlugins. Whether
   * scheduling happens depends on FeatureFlags.primaryCheck() and on those two booleans.
   */
  void scheduleDeferredUpdate(Set<PluginId> pluginIds, long interfaceId, long serialNumber) {
    try {
      // timestamp is serialNumber XOR a constant. It is passed only to the scheduler, not used for
      // member lookup.
      long timestamp = serialNumber ^ 0x3610812683e1L;
      // This flag is read once, so one value governs every branch below for the whole call.
      boolean flag = FeatureFlags.primaryCheck();
      boolean result;
      try {
        Object target = ReflectionCache.field(-7277450302435559979L, serialNumber).get(this);
        Object[] addArgs = ReflectionCache.args(pluginIds);
        Method addMethod = ReflectionCache.method(-7277529097108441353L, serialNumber);
        try {
          // The first call receives the whole plugin set, and its Boolean decides what follows.
          result = (Boolean) addMethod.invoke(target, addArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // With the flag set, a false from the first call ends the method with nothing scheduled. A
      // true leads to the second call, whose result replaces it. For example, true then false
      // schedules the flush, while true then true does not.
      if (flag) {
        if (!result) {
          return;
        }
        try {
          Object flagObject = ReflectionCache.field(-7277268841627937011L, serialNumber).get(this);
          // The second call is made on a different field, with true as its only argument. Its
          // Boolean return replaces result.
          Object[] setArgs = ReflectionCache.args(true);
          Method setMethod = ReflectionCache.method(-7445086271920286010L, serialNumber);
          try {
            result = (Boolean) setMethod.invoke(flagObject, setArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw wrapError(e);
        }
      }
      try {
        // Scheduling happens only on a false result. With the flag clear, that is the first call's
        // own answer.
        if (!result) {
          // The method reference keeps this tracker as the flush target. The scheduler receives
          // interfaceId first, the Runnable second and the derived timestamp third.
          Object[] monitorArgs = ReflectionCache.args(interfaceId, (Runnable) this::flushPendingPlugins, timestamp);
          Method monitorMethod = ReflectionCache.method(-7214118317633958501L, serialNumber);
          try {
            monitorMethod.invoke(null, monitorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Handles one batch of plugin ids. An empty batch, checked when the flag is set, returns at
   * once. Otherwise a shared field is marked with true, a static readiness check runs, and the
   * owner's state is compared with a static State value. The batch is passed to the owner's method
   * only when all checks pass. Any failed check sets retry, which leads to a call on this with the
   * reschedule key and the same batch.
   */
  private void unloadPlugins(Set<PluginId> pluginIds, long interfaceId) {
    try {
      // Three keys are derived from interfaceId, one each for the readiness check, the owner call
      // and the reschedule call. interfaceId also resolves every member, so it must match the
      // constants used here.
      long checkKey = interfaceId ^ 0x559f8d4250cdL;
      long processKey = interfaceId ^ 0x901d9b4e737L;
      long rescheduleKey = interfaceId ^ 0x144e0c8f8244L;
      // Like the check in scheduleDeferredUpdate, this is read once and reused in every branch
      // below.
      boolean flag = FeatureFlags.primaryCheck();
      boolean empty;
      try {
        Object[] emptyArgs = ReflectionCache.noArgs();
        Method emptyMethod = ReflectionCache.method(-7926277762450342125L, interfaceId);
        try {
          // A no-argument method is invoked on the batch itself, and its Boolean is kept as empty.
          empty = (Boolean) emptyMethod.invoke(pluginIds, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With the flag set, an empty batch returns before any shared state is touched. A
        // non-empty batch continues with empty set to false, so retry starts as false.
        if (flag) {
          if (empty) {
            return;
          }
          empty = false;
        }
      } catch (IllegalArgumentException e) {
        throw wrapError(e);
      }
      // retry records whether the batch should be offered again. Every branch below only ever sets
      // it to true or to a Boolean result, and it is read after the try block and in the catch.
      boolean retry = empty;
      boolean reschedule;
      finish: {
        try {
          // The call with true here is paired with the call with false in the finally block on the
          // same field id. Keeping both ids in step matters.
          Object lockFlag = ReflectionCache.field(-7946045990793661594L, interfaceId).get(this);
          Object[] lockArgs = ReflectionCache.args(true);
          Method lockMethod = ReflectionCache.method(-7920521266810004353L, interfaceId);
          boolean busy;
          try {
            busy = (Boolean) lockMethod.invoke(lockFlag, lockArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With the flag set, a true from the call above skips readiness and processing entirely
          // and marks the batch for retry. Otherwise the readiness check follows.
          if (!flag) {
            retry = busy;
          } else if (busy) {
            retry = true;
          } else {
            try {
              // The readiness check is a static method that takes only the derived check key.
              Object[] readyArgs = ReflectionCache.args(checkKey);
              Method readyMethod = ReflectionCache.method(-7946427176888856473L, interfaceId);
              boolean ready;
              try {
                ready = (Boolean) readyMethod.invoke(null, readyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!flag) {
                retry = ready;
              } else if (!ready) {
                retry = true;
              } else {
                // The owner field is read as FeatureFlags. Its state holder and its processing
                // method are then reached through that object.
                FeatureFlags owner = (FeatureFlags) ReflectionCache.field(-7946306886708465247L, interfaceId).get(this);
                process: {
                  // Only a non-negative interfaceId reaches processing. A negative one skips it,
                  // and the method later returns without rescheduling.
                  if (interfaceId >= 0L) {
                    if (flag) {
                      Object stateHolder = ReflectionCache.field(-7875243580488777585L, interfaceId).get(owner);
                      Object[] stateArgs = ReflectionCache.noArgs();
                      Method stateMethod = ReflectionCache.method(-7921132309731286629L, interfaceId);
                      Object state;
                      try {
                        state = stateMethod.invoke(stateHolder, stateArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // The owner's current state must be the exact instance held in a static
                      // State field, since this is a reference comparison. A mismatch marks retry
                      // and leaves the process block without processing.
                      if (state != (State) ReflectionCache.field(-7875111782227959637L, interfaceId).get(null)) {
                        retry = true;
                        break process;
                      }
                      // The owner is read again after the state check, so processing uses the
                      // field's current value, not the one read before the check.
                      owner = (FeatureFlags) ReflectionCache.field(-7946306886708465247L, interfaceId).get(this);
                    }
                    // The owner method receives the derived process key and the full batch.
                    Object[] processArgs = ReflectionCache.args(processKey, pluginIds);
                    Method processMethod = ReflectionCache.method(-7946163697489418209L, interfaceId);
                    try {
                      processMethod.invoke(owner, processArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  // With the flag set, a successful pass leaves retry unchanged. For a
                  // non-negative interfaceId with the flag set and every check passing, retry
                  // stays false and no reschedule follows.
                  boolean proceed = flag;
                  if (interfaceId < 0L) {
                    retry = proceed;
                  } else if (!proceed) {
                    retry = true;
                  }
                }
              }
            } finally {
              // This runs on every exit from the inner try, including exceptions from the
              // readiness check or processing, so the true set at 232 is always followed by false.
              Object releaseFlag = ReflectionCache.field(-7946045990793661594L, interfaceId).get(this);
              Object[] releaseArgs = ReflectionCache.args(false);
              Method releaseMethod = ReflectionCache.method(-7855150210898206160L, interfaceId);
              try {
                releaseMethod.invoke(releaseFlag, releaseArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // A negative interfaceId stops here without processing. It still goes through the
            // reschedule decision, using the flag value.
            if (interfaceId < 0L) {
              reschedule = flag;
              break finish;
            }
            if (!flag) {
              retry = true;
            }
          }
        } catch (Throwable e) {
          // On an exception, a non-negative interfaceId with retry already set first offers the
          // batch again. The original throwable is then rethrown unchanged.
          if (interfaceId >= 0L && retry) {
            Object[] retryArgs = ReflectionCache.args(rescheduleKey, pluginIds);
            Method retryMethod = ReflectionCache.method(-7946235313188184887L, interfaceId);
            try {
              retryMethod.invoke(this, retryArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
          throw e;
        }
        // This return is reached only when the field call at 232 returned true, because the other
        // branch leaves through break finish. A negative interfaceId therefore returns here
        // without offering the batch again.
        if (interfaceId < 0L) {
          return;
        }
        reschedule = retry;
      }
      // The reschedule call uses the same instance method, key and batch as the exception path at
      // 313.
      if (reschedule) {
        Object[] retryArgs = ReflectionCache.args(rescheduleKey, pluginIds);
        Method retryMethod = ReflectionCache.method(-7946235313188184887L, interfaceId);
        try {
          retryMethod.invoke(this, retryArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Runnable target handed to the scheduler. It resets one field with false, then under the
   * monitor of the set held in another field copies that set and clears it. Finally it passes the
   * copy with a derived key to an instance method on this. The slow call runs outside the monitor.
   */
  private void flushPendingPlugins() {
    try {
      long key = 60470655645086L;
      // The derived key goes only to the final call, and the base key resolves every member here.
      long derivedKey = key ^ 0x4b02c22266e0L;
      // The reset comes before the snapshot is taken.
      Object flagObject = ReflectionCache.field(-623569133341181100L, key).get(this);
      Object[] resetArgs = ReflectionCache.args(false);
      Method resetMethod = ReflectionCache.method(-856619052495174448L, key);
      try {
        resetMethod.invoke(flagObject, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet snapshot;
      // The monitor, the copied set and the cleared set all come from the same field id and key.
      // All three must name the same object for the copy and clear to be atomic with respect to
      // other holders of that monitor.
      synchronized ((Set) ReflectionCache.field(-623717593735784052L, key).get(this)) {
        // Copying before clearing means the final call gets a set that later additions to the
        // shared set do not change.
        snapshot = new HashSet<>((Set) ReflectionCache.field(-623717593735784052L, key).get(this));
        Object pending = ReflectionCache.field(-623717593735784052L, key).get(this);
        Object[] clearArgs = ReflectionCache.noArgs();
        Method clearMethod = ReflectionCache.method(-624241190628698498L, key);
        try {
          clearMethod.invoke(pending, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The final call receives the snapshot first and the derived key second.
      Object[] unloadArgs = ReflectionCache.args(snapshot, derivedKey);
      Method unloadMethod = ReflectionCache.method(-624210723237813723L, key);
      try {
        unloadMethod.invoke(this, unloadArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }
  
  /**
   * Builds a message from a decoded format string and three decoded arguments and throws it as an
   * IllegalArgumentException. Every string comes from decodeString with the same seed.
   */
  private static void throwFormattedError(int errorCode) {
    long seed = 11421443625352L;
    // Read once. When it is true, the errorCode switch is skipped and args[2] stays null.
    boolean alternate = FeatureFlags.secondaryCheck();
    String format;
    Object[] args;
    try {
      // Each pair of int expressions selects a table slot and the decoding key, as computed inside
      // decodeString.
      format = decodeString(1125629160 - 21508, -1125629160 - -15637, (int) seed);
      args = new Object[3];
      args[0] = decodeString(1125629160 - 21507, -1125629160 - -(char) -27747, (int) seed);
      args[1] = decodeString(1125629160 - 21506, 1125629160 - 21629, (int) seed);
    } catch (IllegalArgumentException illegalArgumentException) {
      throw wrapError(illegalArgumentException);
    } 
    // Code 1 picks one third argument, and any other code, including 0, picks the default one.
    if (!alternate) {
      switch (errorCode) {
        case 1:
          try {
            args[2] = decodeString(1125629160 - 21512, 1125629160 - (char) -20427, (int) seed);
          } catch (IllegalArgumentException illegalArgumentException) {
            throw wrapError(illegalArgumentException);
          } 
          break;
        default:
          try {
            args[2] = decodeString(1125629160 - 21505, -1125629160 - -17000, (int) seed);
          } catch (IllegalArgumentException illegalArgumentException) {
            throw wrapError(illegalArgumentException);
          } 
          break;
      } 
    }
    // String.format fills the decoded format with the three arguments before the exception is
    // built.
    String errorMessage = String.format(format, args);
    throw new IllegalArgumentException(errorMessage);
  }

  /**
   * Returns the same exception object it receives. Callers use it as `throw wrapError(e)`, so the
   * original stack trace is kept.
   */
  private static IllegalArgumentException wrapError(IllegalArgumentException ex) {
    return ex;
  }
  
  /**
   * Holds one undecoded entry per slot. It is assigned once, from the static initializer.
   */
  private static final String[] encryptedStrings;
  
  /**
   * A cache the same size as the table in the static initializer. A null slot means that entry has
   * not been decoded yet.
   */
  private static final String[] decryptedStrings;
  
  /**
   * Returns the decoded string for a slot, decoding it only on the first request and serving the
   * interned result from cache afterwards. firstPart and serial pick the slot, while secondPart
   * and serial seed the two rolling keys.
   */
  private static String decodeString(int firstPart, int secondPart, int serial) {
    // The slot is the low 16 bits of firstPart XOR serial XOR 0x796c. It must land inside the
    // cache array, whose length is set in the static initializer.
    int index = (firstPart ^ serial ^ 0x796c) & 0xFFFF;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int keySeed3;
      // The low byte of the first char picks a value from this 256-entry table. The default branch
      // covers 255, so every possible byte maps to a value.
      switch (chars[0] & 0xFF) {
        case 0:
          keySeed3 = 114;
          break;
        case 1:
          keySeed3 = 123;
          break;
        case 2:
          keySeed3 = 6;
          break;
        case 3:
          keySeed3 = 236;
          break;
        case 4:
          keySeed3 = 90;
          break;
        case 5:
          keySeed3 = 192;
          break;
        case 6:
          keySeed3 = 81;
          break;
        case 7:
          keySeed3 = 71;
          break;
        case 8:
          keySeed3 = 151;
          break;
        case 9:
          keySeed3 = 54;
          break;
        case 10:
          keySeed3 = 201;
          break;
        case 11:
          keySeed3 = 163;
          break;
        case 12:
          keySeed3 = 176;
          break;
        case 13:
          keySeed3 = 255;
          break;
        case 14:
          keySeed3 = 137;
          break;
        case 15:
          keySeed3 = 155;
          break;
        case 16:
          keySeed3 = 225;
          break;
        case 17:
          keySeed3 = 150;
          break;
        case 18:
          keySeed3 = 36;
          break;
        case 19:
          keySeed3 = 14;
          break;
        case 20:
          keySeed3 = 217;
          break;
        case 21:
          keySeed3 = 250;
          break;
        case 22:
          keySeed3 = 4;
          break;
        case 23:
          keySeed3 = 134;
          break;
        case 24:
          keySeed3 = 79;
          break;
        case 25:
          keySeed3 = 162;
          break;
        case 26:
          keySeed3 = 146;
          break;
        case 27:
          keySeed3 = 26;
          break;
        case 28:
          keySeed3 = 43;
          break;
        case 29:
          keySeed3 = 145;
          break;
        case 30:
          keySeed3 = 78;
          break;
        case 31:
          keySeed3 = 110;
          break;
        case 32:
          keySeed3 = 72;
          break;
        case 33:
          keySeed3 = 172;
          break;
        case 34:
          keySeed3 = 194;
          break;
        case 35:
          keySeed3 = 135;
          break;
        case 36:
          keySeed3 = 84;
          break;
        case 37:
          keySeed3 = 44;
          break;
        case 38:
          keySeed3 = 42;
          break;
        case 39:
          keySeed3 = 224;
          break;
        case 40:
          keySeed3 = 169;
          break;
        case 41:
          keySeed3 = 60;
          break;
        case 42:
          keySeed3 = 216;
          break;
        case 43:
          keySeed3 = 59;
          break;
        case 44:
          keySeed3 = 241;
          break;
        case 45:
          keySeed3 = 166;
          break;
        case 46:
          keySeed3 = 143;
          break;
        case 47:
          keySeed3 = 96;
          break;
        case 48:
          keySeed3 = 34;
          break;
        case 49:
          keySeed3 = 251;
          break;
        case 50:
          keySeed3 = 249;
          break;
        case 51:
          keySeed3 = 154;
          break;
        case 52:
          keySeed3 = 20;
          break;
        case 53:
          keySeed3 = 32;
          break;
        case 54:
          keySeed3 = 74;
          break;
        case 55:
          keySeed3 = 175;
          break;
        case 56:
          keySeed3 = 199;
          break;
        case 57:
          keySeed3 = 3;
          break;
        case 58:
          keySeed3 = 136;
          break;
        case 59:
          keySeed3 = 152;
          break;
        case 60:
          keySeed3 = 39;
          break;
        case 61:
          keySeed3 = 8;
          break;
        case 62:
          keySeed3 = 75;
          break;
        case 63:
          keySeed3 = 69;
          break;
        case 64:
          keySeed3 = 13;
          break;
        case 65:
          keySeed3 = 11;
          break;
        case 66:
          keySeed3 = 131;
          break;
        case 67:
          keySeed3 = 229;
          break;
        case 68:
          keySeed3 = 18;
          break;
        case 69:
          keySeed3 = 179;
          break;
        case 70:
          keySeed3 = 65;
          break;
        case 71:
          keySeed3 = 55;
          break;
        case 72:
          keySeed3 = 48;
          break;
        case 73:
          keySeed3 = 119;
          break;
        case 74:
          keySeed3 = 228;
          break;
        case 75:
          keySeed3 = 157;
          break;
        case 76:
          keySeed3 = 99;
          break;
        case 77:
          keySeed3 = 160;
          break;
        case 78:
          keySeed3 = 51;
          break;
        case 79:
          keySeed3 = 83;
          break;
        case 80:
          keySeed3 = 248;
          break;
        case 81:
          keySeed3 = 188;
          break;
        case 82:
          keySeed3 = 97;
          break;
        case 83:
          keySeed3 = 30;
          break;
        case 84:
          keySeed3 = 140;
          break;
        case 85:
          keySeed3 = 234;
          break;
        case 86:
          keySeed3 = 31;
          break;
        case 87:
          keySeed3 = 149;
          break;
        case 88:
          keySeed3 = 239;
          break;
        case 89:
          keySeed3 = 22;
          break;
        case 90:
          keySeed3 = 53;
          break;
        case 91:
          keySeed3 = 148;
          break;
        case 92:
          keySeed3 = 183;
          break;
        case 93:
          keySeed3 = 205;
          break;
        case 94:
          keySeed3 = 108;
          break;
        case 95:
          keySeed3 = 215;
          break;
        case 96:
          keySeed3 = 16;
          break;
        case 97:
          keySeed3 = 141;
          break;
        case 98:
          keySeed3 = 109;
          break;
        case 99:
          keySeed3 = 15;
          break;
        case 100:
          keySeed3 = 221;
          break;
        case 101:
          keySeed3 = 49;
          break;
        case 102:
          keySeed3 = 40;
          break;
        case 103:
          keySeed3 = 64;
          break;
        case 104:
          keySeed3 = 156;
          break;
        case 105:
          keySeed3 = 28;
          break;
        case 106:
          keySeed3 = 171;
          break;
        case 107:
          keySeed3 = 174;
          break;
        case 108:
          keySeed3 = 195;
          break;
        case 109:
          keySeed3 = 117;
          break;
        case 110:
          keySeed3 = 126;
          break;
        case 111:
          keySeed3 = 98;
          break;
        case 112:
          keySeed3 = 23;
          break;
        case 113:
          keySeed3 = 67;
          break;
        case 114:
          keySeed3 = 247;
          break;
        case 115:
          keySeed3 = 230;
          break;
        case 116:
          keySeed3 = 52;
          break;
        case 117:
          keySeed3 = 232;
          break;
        case 118:
          keySeed3 = 0;
          break;
        case 119:
          keySeed3 = 62;
          break;
        case 120:
          keySeed3 = 33;
          break;
        case 121:
          keySeed3 = 89;
          break;
        case 122:
          keySeed3 = 144;
          break;
        case 123:
          keySeed3 = 226;
          break;
        case 124:
          keySeed3 = 77;
          break;
        case 125:
          keySeed3 = 133;
          break;
        case 126:
          keySeed3 = 207;
          break;
        case 127:
          keySeed3 = 37;
          break;
        case 128:
          keySeed3 = 204;
          break;
        case 129:
          keySeed3 = 124;
          break;
        case 130:
          keySeed3 = 1;
          break;
        case 131:
          keySeed3 = 9;
          break;
        case 132:
          keySeed3 = 7;
          break;
        case 133:
          keySeed3 = 113;
          break;
        case 134:
          keySeed3 = 153;
          break;
        case 135:
          keySeed3 = 233;
          break;
        case 136:
          keySeed3 = 41;
          break;
        case 137:
          keySeed3 = 93;
          break;
        case 138:
          keySeed3 = 197;
          break;
        case 139:
          keySeed3 = 198;
          break;
        case 140:
          keySeed3 = 107;
          break;
        case 141:
          keySeed3 = 187;
          break;
        case 142:
          keySeed3 = 5;
          break;
        case 143:
          keySeed3 = 244;
          break;
        case 144:
          keySeed3 = 101;
          break;
        case 145:
          keySeed3 = 2;
          break;
        case 146:
          keySeed3 = 57;
          break;
        case 147:
          keySeed3 = 105;
          break;
        case 148:
          keySeed3 = 106;
          break;
        case 149:
          keySeed3 = 170;
          break;
        case 150:
          keySeed3 = 21;
          break;
        case 151:
          keySeed3 = 219;
          break;
        case 152:
          keySeed3 = 100;
          break;
        case 153:
          keySeed3 = 167;
          break;
        case 154:
          keySeed3 = 193;
          break;
        case 155:
          keySeed3 = 138;
          break;
        case 156:
          keySeed3 = 80;
          break;
        case 157:
          keySeed3 = 76;
          break;
        case 158:
          keySeed3 = 252;
          break;
        case 159:
          keySeed3 = 27;
          break;
        case 160:
          keySeed3 = 200;
          break;
        case 161:
          keySeed3 = 185;
          break;
        case 162:
          keySeed3 = 190;
          break;
        case 163:
          keySeed3 = 35;
          break;
        case 164:
          keySeed3 = 210;
          break;
        case 165:
          keySeed3 = 25;
          break;
        case 166:
          keySeed3 = 212;
          break;
        case 167:
          keySeed3 = 88;
          break;
        case 168:
          keySeed3 = 66;
          break;
        case 169:
          keySeed3 = 243;
          break;
        case 170:
          keySeed3 = 125;
          break;
        case 171:
          keySeed3 = 115;
          break;
        case 172:
          keySeed3 = 208;
          break;
        case 173:
          keySeed3 = 246;
          break;
        case 174:
          keySeed3 = 202;
          break;
        case 175:
          keySeed3 = 45;
          break;
        case 176:
          keySeed3 = 94;
          break;
        case 177:
          keySeed3 = 102;
          break;
        case 178:
          keySeed3 = 91;
          break;
        case 179:
          keySeed3 = 63;
          break;
        case 180:
          keySeed3 = 68;
          break;
        case 181:
          keySeed3 = 46;
          break;
        case 182:
          keySeed3 = 178;
          break;
        case 183:
          keySeed3 = 235;
          break;
        case 184:
          keySeed3 = 181;
          break;
        case 185:
          keySeed3 = 159;
          break;
        case 186:
          keySeed3 = 61;
          break;
        case 187:
          keySeed3 = 86;
          break;
        case 188:
          keySeed3 = 129;
          break;
        case 189:
          keySeed3 = 112;
          break;
        case 190:
          keySeed3 = 58;
          break;
        case 191:
          keySeed3 = 227;
          break;
        case 192:
          keySeed3 = 184;
          break;
        case 193:
          keySeed3 = 17;
          break;
        case 194:
          keySeed3 = 12;
          break;
        case 195:
          keySeed3 = 120;
          break;
        case 196:
          keySeed3 = 70;
          break;
        case 197:
          keySeed3 = 222;
          break;
        case 198:
          keySeed3 = 111;
          break;
        case 199:
          keySeed3 = 214;
          break;
        case 200:
          keySeed3 = 231;
          break;
        case 201:
          keySeed3 = 118;
          break;
        case 202:
          keySeed3 = 10;
          break;
        case 203:
          keySeed3 = 50;
          break;
        case 204:
          keySeed3 = 211;
          break;
        case 205:
          keySeed3 = 206;
          break;
        case 206:
          keySeed3 = 82;
          break;
        case 207:
          keySeed3 = 92;
          break;
        case 208:
          keySeed3 = 253;
          break;
        case 209:
          keySeed3 = 209;
          break;
        case 210:
          keySeed3 = 161;
          break;
        case 211:
          keySeed3 = 19;
          break;
        case 212:
          keySeed3 = 158;
          break;
        case 213:
          keySeed3 = 56;
          break;
        case 214:
          keySeed3 = 127;
          break;
        case 215:
          keySeed3 = 103;
          break;
        case 216:
          keySeed3 = 95;
          break;
        case 217:
          keySeed3 = 164;
          break;
        case 218:
          keySeed3 = 104;
          break;
        case 219:
          keySeed3 = 240;
          break;
        case 220:
          keySeed3 = 128;
          break;
        case 221:
          keySeed3 = 218;
          break;
        case 222:
          keySeed3 = 38;
          break;
        case 223:
          keySeed3 = 168;
          break;
        case 224:
          keySeed3 = 191;
          break;
        case 225:
          keySeed3 = 186;
          break;
        case 226:
          keySeed3 = 47;
          break;
        case 227:
          keySeed3 = 254;
          break;
        case 228:
          keySeed3 = 220;
          break;
        case 229:
          keySeed3 = 122;
          break;
        case 230:
          keySeed3 = 242;
          break;
        case 231:
          keySeed3 = 173;
          break;
        case 232:
          keySeed3 = 24;
          break;
        case 233:
          keySeed3 = 180;
          break;
        case 234:
          keySeed3 = 196;
          break;
        case 235:
          keySeed3 = 238;
          break;
        case 236:
          keySeed3 = 165;
          break;
        case 237:
          keySeed3 = 147;
          break;
        case 238:
          keySeed3 = 116;
          break;
        case 239:
          keySeed3 = 130;
          break;
        case 240:
          keySeed3 = 203;
          break;
        case 241:
          keySeed3 = 139;
          break;
        case 242:
          keySeed3 = 213;
          break;
        case 243:
          keySeed3 = 85;
          break;
        case 244:
          keySeed3 = 121;
          break;
        case 245:
          keySeed3 = 142;
          break;
        case 246:
          keySeed3 = 132;
          break;
        case 247:
          keySeed3 = 87;
          break;
        case 248:
          keySeed3 = 189;
          break;
        case 249:
          keySeed3 = 223;
          break;
        case 250:
          keySeed3 = 73;
          break;
        case 251:
          keySeed3 = 237;
          break;
        case 252:
          keySeed3 = 29;
          break;
        case 253:
          keySeed3 = 177;
          break;
        case 254:
          keySeed3 = 182;
          break;
        default:
          keySeed3 = 245;
          break;
      } 
      // Bits 0 to 7 of secondPart XOR serial seed the even key, and bits 8 to 15 seed the odd key.
      int keySeed1 = secondPart ^ serial;
      // The table value is subtracted modulo 256. For example, a low byte of 16 with a table value
      // of 114 gives 16 minus 114, which is -98, and adding 256 gives 158.
      int evenKey = (keySeed1 & 0xFF) - keySeed3;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((keySeed1 & 0xFFFF) >>> 8) - keySeed3;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          // The first char is XORed too, even though its original value chose the table entry
          // above.
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and then XORed with the decoded char. For
          // example, 0x81 rotates to 0x30 before the XOR. Each key therefore depends on every
          // earlier decoded char at its own parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      } 
      // Interning makes repeated requests return the same String instance.
      decryptedStrings[index] = (new String(chars)).intern();
    } 
    return decryptedStrings[index];
  }
  
  static {
    // Builds the five-entry table that decodeString reads. A data string is split into chunks,
    // each preceded by its length char, with the first length held in chunkLength. Each char is
    // XORed with a key combined with one of seven masks cycling by position. After the first data
    // string the loop moves on to a second one with a different key, and when that one is
    // exhausted it publishes the table and an empty cache of the same size.
    String[] kw = new String[5];
    int count = 0;
    String data = "";
    int num = "".length();
    // The first chunk's length comes from this constant rather than from the data. Later lengths
    // are read from the char just before each chunk.
    char chunkLength = '>';
    int position = -1;
    outer: while (true) {
      // The key is reset to 62 at the start of every pass through the outer loop. The second data
      // string uses 81, set at 1289.
      int key = 62;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        char[] values = chunk.toCharArray();
        int keyIndex = 0;
        do {
          int mask;
          // The mask depends on position modulo 7. For example, index 8 gives mask 35, and with
          // key 62 the char is XORed with 62 XOR 35, which is 29.
          switch (keyIndex % 7) {
            case 0:
              mask = 22;
              break;
            case 1:
              mask = 35;
              break;
            case 2:
              mask = 54;
              break;
            case 3:
              mask = 73;
              break;
            case 4:
              mask = 89;
              break;
            case 5:
              mask = 12;
              break;
            default:
              mask = 34;
              break;
          }
          values[keyIndex] = (char) (values[keyIndex] ^ (key ^ mask));
          keyIndex++;
        } while (keyIndex < values.length);
        String decoded = (new String(values)).intern();
        // mode -1 marks chunks of the first data string and mode 0 marks chunks of the second.
        // They differ only in what happens once their string runs out.
        switch (mode) {
          case 0:
            kw[count++] = decoded;
            // Advancing by chunkLength lands on the next length char. The position++ at the top of
            // the next pass then steps over it to the chunk itself.
            if ((position += chunkLength) < num) {
              chunkLength = data.charAt(position);
              break;
            }
            // The table and cache are assigned only here, after every chunk of the second data
            // string has been stored.
            encryptedStrings = kw;
            decryptedStrings = new String[5];
            break outer;
          default:
            kw[count++] = decoded;
            if ((position += chunkLength) < num) {
              chunkLength = data.charAt(position);
              continue outer;
            }
            // Switches to the second data string, whose first chunk length is 12. The position
            // starts at -1, so the next increment reads from index 0.
            data = "";
            num = "".length();
            chunkLength = '\f';
            position = -1;
            break;
        }
        // Later passes over the second data string stay in this inner loop, using key 81 and mode
        // 0.
        key = 81;
        position++;
        chunk = data.substring(position, position + chunkLength);
        mode = 0;
      } 
    } 
  }

  /**
   * The unchecked generic cast is erased at runtime, so any Throwable, checked or not, is thrown
   * as-is without being declared. The declared RuntimeException return type lets callers write
   * `throw rethrowUnchecked(t)`, but the method never actually returns.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
