/*
 * Builds a session proxy that wires its behaviour at runtime: every member it touches is fetched
 * from ReflectionCache by a numeric id plus a seed, and `call` invokes it. Most entry points pack
 * a short and a long into one 64-bit seed and XOR it with fixed constants to get per-call keys.
 * The constructor registers several bindings, listeners and mappings on the inherited model, and
 * its lambdas call back into this object. `toPresenter` feeds one of those mappings. Every method
 * sends any failure through `rethrow`, so checked exceptions escape without being declared.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.ide.collab.ActionContext;
import com.intellij.ide.collab.ActionSource;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.policy.decision.ActionItem;
import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.account.action.ActionPair;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteProxy extends ChannelModelProxy {
  @NotNull
  protected final ActionContext connection;
  protected final AccessLevel hub;
  private boolean busy;

  /**
   * The `accessLevel` and `folderLimits` pair must match what the cached lookups expect, because
   * every id below is resolved against the seed built from them.
   */
  protected RemoteProxy(
      @NotNull short accessLevel,
      @NotNull ActionContext connection,
      @NotNull ConnectionInfo remoteInfo,
      @NotNull AccessLevel clientHello,
      long folderLimits,
      @NotNull BannerLayout valueLevel) {
    // The seed is packed inline here because the superclass call must come first, before the local
    // `seed` exists. The short fills the top 16 bits and the low 48 bits of `folderLimits` fill
    // the rest. For example, `accessLevel` 1 and `folderLimits` 5 give 0x0001000000000005.
    super(valueLevel, ((long) accessLevel << 48 | folderLimits << 16 >>> 16) ^ 0x4c25e0c3e50bL);
    long seed = (long) accessLevel << 48 | folderLimits << 16 >>> 16;
    // Each derived key is the same seed XORed with its own constant, so every registration below
    // gets a distinct key from one pair of inputs.
    long bindKey = seed ^ 0x6525cf251ef7L;
    long setKey = seed ^ 0x292f769c7b39L;
    long mergeKey = seed ^ 0x2df6b8fdd5f5L;
    long listenKey = seed ^ 0x4048204ffe46L;
    long mapKey = seed ^ 0x7cec45c38b9fL;
    this.connection = connection;
    this.hub = clientHello;
    try {
      // These first two calls use the same method and `bindKey` on two different static fields.
      // Both fields are passed again to the merge registration further down.
      call(this, ReflectionCache.args(ReflectionCache.field(8917054390441180834L, seed).get(null), null, bindKey),
          ReflectionCache.method(8913651066562602034L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(8881865759034766274L, seed).get(null), null, bindKey),
          ReflectionCache.method(8913651066562602034L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(8915197029286050874L, seed).get(null), setKey, null),
          ReflectionCache.method(8933209948216862628L, seed));
      // Keys are passed split: `(short) (key >>> 48)` recovers the top 16 bits and `key << 16 >>>
      // 16` the low 48, undoing the seed packing.
      call(this, ReflectionCache.args(ReflectionCache.field(8914547078526573871L, seed).get(null),
          (short) (mergeKey >>> 48), ReflectionCache.field(8881865759034766274L, seed).get(null),
          mergeKey << 16 >>> 16, ReflectionCache.field(8917054390441180834L, seed).get(null),
          (BiFunction<SessionValue, SessionValue, SessionValue>) (oldValue, newValue) -> {
            try {
              long lambdaSeed = 118300266705174L;
              // If `ProxyStatus.flags()` returns null, the new value always wins and the boolean
              // field is left untouched. Otherwise a non-null new value sets the field to true and
              // wins, and a null new value sets it to false and keeps the old value.
              if (ProxyStatus.flags() == null) {
                return newValue;
              }
              if (newValue != null) {
                ReflectionCache.field(-5393901986765916272L, lambdaSeed).setBoolean(this, true);
                return newValue;
              }
              ReflectionCache.field(-5393901986765916272L, lambdaSeed).setBoolean(this, false);
              return oldValue;
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }), ReflectionCache.method(8889238500327546768L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(8914547078526573871L, seed).get(null),
          (short) (listenKey >>> 48), (Consumer<SessionValue>) value -> {
            try {
              long lambdaSeed = 16296561417761L;
              long statusKey = lambdaSeed ^ 0x16a89bd6791fL;
              // Only a null value triggers work. It picks one of two static `ProxyStatus`
              // constants from a boolean field on this object and passes it back into this object.
              if (value != null) {
                return;
              }
              ProxyStatus status = ReflectionCache.field(1878678331530254503L, lambdaSeed).getBoolean(this)
                  ? (ProxyStatus) ReflectionCache.field(2042327680613226826L, lambdaSeed).get(null)
                  : (ProxyStatus) ReflectionCache.field(2065685844736054314L, lambdaSeed).get(null);
              call(this, ReflectionCache.args(status, null, statusKey),
                  ReflectionCache.method(2043462041755026394L, lambdaSeed));
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, listenKey << 16 >>> 16), ReflectionCache.method(8899641117000935591L, seed));
      // Maps the field that is later set to `remoteInfo` through `toPresenter`, so each connection
      // info becomes a `CardEvent`.
      call(this, ReflectionCache.args(ReflectionCache.field(8910038104576158848L, seed).get(null),
          ReflectionCache.field(8912795732453110794L, seed).get(null), (short) (mapKey >>> 48),
          mapKey << 16 >>> 16, (Function<ConnectionInfo, CardEvent>) this::toPresenter),
          ReflectionCache.method(8888670717282286921L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(8913546714626370829L, seed).get(null), setKey, null),
          ReflectionCache.method(8933209948216862628L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(8910038104576158848L, seed).get(null),
          (short) (listenKey >>> 48), (Consumer<CardEvent>) event -> {
            try {
              long lambdaSeed = 135822411087194L;
              long checkKey = lambdaSeed ^ 0x1c29332bc93fL;
              long valueKey = lambdaSeed ^ 0x1a7e8cf42c61L;
              long resetKey = lambdaSeed ^ 0x2ff7ea3ebfaaL;
              Object current = event;
              // When flags are present, the event is asked a yes/no question first; true ends
              // handling. Otherwise the event is replaced by a value it supplies. With no flags,
              // the raw event is used as is.
              if (ProxyStatus.flags() != null) {
                if ((Boolean) call(event, ReflectionCache.args(checkKey),
                    ReflectionCache.method(-4671402169323842453L, lambdaSeed))) {
                  return;
                }
                current = call(event, ReflectionCache.args(valueKey),
                    ReflectionCache.method(-4668641850943352773L, lambdaSeed));
              }
              // A reset call is made only when the resulting value is non-null.
              if (current != null) {
                call(this, ReflectionCache.args(ReflectionCache.field(-4674664557023237730L, lambdaSeed).get(null),
                    resetKey, null), ReflectionCache.method(-4653865729382063305L, lambdaSeed));
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, listenKey << 16 >>> 16), ReflectionCache.method(8899641117000935591L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(8808318137913108813L, seed).get(null),
          ReflectionCache.field(8913546714626370829L, seed).get(null), (short) (mapKey >>> 48),
          mapKey << 16 >>> 16, (Function<ActionPair, Runnable>) pair -> {
            long lambdaSeed = 45188212464463L;
            // A null pair maps to a null Runnable rather than to a no-op. A non-null pair gets a
            // Runnable that invokes a handler on this object with a fixed split key.
            return pair != null ? () -> {
              try {
                long runSeed = 2073783417673L;
                long handlerKey = runSeed ^ 0x34027f4605f5L;
                call(this, ReflectionCache.args((short) (handlerKey >>> 48), handlerKey << 16 >>> 16),
                    ReflectionCache.method(-4649185635372511458L, runSeed));
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            } : null;
          }), ReflectionCache.method(8888670717282286921L, seed));
      // Unlike the earlier set calls, which pass null, this one stores the caller's `remoteInfo`.
      // That gives the mappings registered on the same field an initial input.
      call(this, ReflectionCache.args(ReflectionCache.field(8912795732453110794L, seed).get(null), setKey,
          remoteInfo), ReflectionCache.method(8933209948216862628L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(8885850935495436571L, seed).get(null),
          ReflectionCache.field(8912795732453110794L, seed).get(null), (short) (mapKey >>> 48),
          mapKey << 16 >>> 16, (Function<ConnectionInfo, String>) info -> {
            try {
              long lambdaSeed = 40575444447516L;
              return (String) call(null, ReflectionCache.args(info, clientHello, lambdaSeed ^ 0x5d03a257696aL),
                  ReflectionCache.method(-779240388503587222L, lambdaSeed));
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }), ReflectionCache.method(8888670717282286921L, seed));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads an `AccessLevel` field from this object, passes it with `remoteInfo` to a static factory
   * to get a pair, then wraps that pair into the returned `CardEvent` with a second static call.
   */
  protected final CardEvent<ActionPair> toPresenter(@NotNull ConnectionInfo remoteInfo) {
    try {
      long seed = 43827058001692L;
      long createKey = seed ^ 0x566308e9f27cL;
      AccessLevel level = (AccessLevel) ReflectionCache.field(5002557018684467872L, seed).get(this);
      Object pair = call(null, ReflectionCache.args((short) (createKey >>> 48), createKey << 16 >>> 16,
          remoteInfo, level), ReflectionCache.method(4945893439808334335L, seed));
      return (CardEvent) call(null, ReflectionCache.args(pair), ReflectionCache.method(5002592759108344855L, seed));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public static ActionPair create(@NotNull short accessLevel, @NotNull long folderLimits,
      @NotNull ConnectionInfo remoteInfo, @NotNull AccessLevel clientHello) {
    try {
      // Packs the seed the same way as the constructor, so the same inputs reach the same cached
      // lookups.
      long seed = (long) accessLevel << 48 | folderLimits << 16 >>> 16;
      long lookupKey = seed ^ 0x5b89c46e06d4L;
      // When flags are null, the method returns at once without any lookup.
      if (ProxyStatus.flags() == null) {
        return (ActionPair) (Object) clientHello;
      }
      // Finds entries on `clientHello` for `remoteInfo`, turns the result into a stream, and maps
      // each `ActionSource` to an `ActionPair`. A final call with a single null argument produces
      // the result.
      Object found = call(clientHello, ReflectionCache.args(lookupKey, remoteInfo),
          ReflectionCache.method(-5225766866953436848L, seed));
      Object stream = call(null, ReflectionCache.args(found), ReflectionCache.method(-5244583062707330621L, seed));
      Object mapped = call(stream, ReflectionCache.args((Function<ActionSource, ActionPair>) source -> {
        try {
          long lambdaSeed = 23082469866913L;
          return (ActionPair) call(source, ReflectionCache.args(lambdaSeed ^ 0x4287f36f915fL),
              ReflectionCache.method(-4838227249613810039L, lambdaSeed));
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }), ReflectionCache.method(-5244714183080748786L, seed));
      return (ActionPair) call(mapped, ReflectionCache.args(null), ReflectionCache.method(-5299769114623963120L, seed));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The `folderLimits` value does double duty: it is both the seed for the method lookup and the
   * switch that decides the argument list.
   */
  protected static String describe(ConnectionInfo info, @NotNull AccessLevel clientHello, long folderLimits) {
    try {
      Object[] args = ProxyStatus.flags();
      // A negative `folderLimits` leaves the arguments as whatever `ProxyStatus.flags()` returned,
      // so `info` is not passed. Zero or more passes `info` alone.
      if (folderLimits >= 0L) {
        args = ReflectionCache.args(info);
      }
      return (String) call(clientHello, args, ReflectionCache.method(-7330637793683740302L, folderLimits));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void registerHandlers(short accessLevel, long folderLimits) {
    try {
      long seed = (long) accessLevel << 48 | folderLimits << 16 >>> 16;
      long pairKey = seed ^ 0x277a57510252L;
      long setKey = seed ^ 0x6190dcf7bc4cL;
      // Reads a static target and builds a pair from a second static field, then converts that
      // pair with a static call. The converted value is stored on the target, and afterwards the
      // second field is set to null with the same key.
      Object target = ReflectionCache.field(-4840357166309233675L, seed).get(null);
      Object pair = call(this, ReflectionCache.args(ReflectionCache.field(-4844167592840238472L, seed).get(null),
          pairKey), ReflectionCache.method(-4831494442287742367L, seed));
      Object value = call(null, ReflectionCache.args((ActionPair) pair),
          ReflectionCache.method(-4842260612216461897L, seed));
      call(this, ReflectionCache.args(target, setKey, value), ReflectionCache.method(-4860391556305624879L, seed));
      call(this, ReflectionCache.args(ReflectionCache.field(-4844167592840238472L, seed).get(null), setKey, null),
          ReflectionCache.method(-4860391556305624879L, seed));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  boolean sameAddress(long momentId) {
    try {
      long currentKey = momentId ^ 0x59abffe88304L;
      long remoteKey = momentId ^ 0x348420b5741L;
      // `current` comes from a method on this object, while `remote` comes from an owner object
      // held in a field. The result uses `equals`, so `current` must be non-null.
      ConnectionInfo current = (ConnectionInfo) call(this,
          ReflectionCache.args(ReflectionCache.field(4437077048530203177L, momentId).get(null), currentKey),
          ReflectionCache.method(4442075039475680055L, momentId));
      Object owner = ReflectionCache.field(4439084648127681110L, momentId).get(this);
      ConnectionInfo remote = (ConnectionInfo) call(owner, ReflectionCache.args(remoteKey),
          ReflectionCache.method(4463775192688531139L, momentId));
      return current.equals(remote);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean canProcess(long privateEntry) {
    try {
      long checkKey = privateEntry ^ 0x7517191295d8L;
      String[] flags = ProxyStatus.flags();
      // The first check always runs. Its true result is replaced by the owner's answer only when
      // `privateEntry` is positive and flags are non-null; for example, `privateEntry` 0 returns
      // the first check unchanged.
      boolean result = (Boolean) call(this, ReflectionCache.args(checkKey),
          ReflectionCache.method(-6322151305289770745L, privateEntry));
      if (result && privateEntry > 0L && flags != null) {
        Object owner = ReflectionCache.field(-6322105193320566149L, privateEntry).get(this);
        result = (Boolean) call(owner, ReflectionCache.noArgs(),
            ReflectionCache.method(-6318486012229282891L, privateEntry));
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  void dispatch(@NotNull long privateEntry, @NotNull ActionItem shortMessage) {
    try {
      long checkKey = privateEntry ^ 0x2c85e0c67053L;
      long sendKey = privateEntry ^ 0x33c494884d49L;
      String[] flags = ProxyStatus.flags();
      Object[] args = flags;
      // For a non-negative `privateEntry`, a failed check with flags present drops the message,
      // and otherwise the message is sent with a static field and `sendKey`. For a negative entry,
      // the flags array itself becomes the argument list.
      if (privateEntry >= 0L) {
        if (flags != null && !(Boolean) call(this, ReflectionCache.args(checkKey),
            ReflectionCache.method(5604850067123649676L, privateEntry))) {
          return;
        }
        args = ReflectionCache.args(ReflectionCache.field(5610420104391880942L, privateEntry).get(null), sendKey,
            shortMessage);
      }
      call(this, args, ReflectionCache.method(5587060540404371924L, privateEntry));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Invokes the method and rethrows whatever it throws without the reflective wrapper.
   */
  private static Object call(Object target, Object[] args, Method method) throws Throwable {
    try {
      // A null `target` is valid here only for static methods. Access and argument errors from
      // `invoke` pass through unchanged.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * At call sites `T` is inferred as `RuntimeException`, and the cast is erased, so any throwable,
   * checked or not, is thrown as is. The return type lets callers write `throw rethrow(x)` so the
   * compiler sees the branch end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
