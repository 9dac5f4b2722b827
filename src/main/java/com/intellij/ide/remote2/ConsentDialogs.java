/*
 * Shows feedback and EAP consent dialogs, builds and styles them, and runs the asynchronous
 * request that fetches and submits consent payloads. The public entry points fold a short and a
 * long into one 64-bit key, then XOR it with constants to get keys for each next step. Each step
 * calls a static or instance method looked up in ReflectionCache by a constant together with that
 * key. Many of those calls pass arguments in the same order as this class's own private methods,
 * so the calls chain from one helper to the next. A key that does not match its constants resolves
 * to different members. Dialog titles come from a string table that is unmasked once in the static
 * block and decoded lazily on first use.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.cache.ClientContext;
import com.intellij.ide.cache.FeedbackContext;
import com.intellij.ide.feedback.cache.FeedbackRequest;
import com.intellij.ide.cache.ResultPayload;
import com.intellij.ide.feedback.model.ConsentInfo;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionCache;

/**
 * Feedback consent dialogs. Most calls go through {@link ReflectionCache}, which resolves
 * methods and fields from encoded keys.
 */
public final class ConsentDialogs {
  /**
   * Holds the 15 masked entries that the static block fills; decryptString reads them by index.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache indexed like encryptedStrings; a slot stays null until decryptString first decodes
   * it, then holds the interned result.
   */
  private static final String[] decryptedStrings;

  // Splits the two encoded blocks into segments and unmasks each one into the string table.
  static {
    // Fifteen slots, the same size as decryptedStrings, so one index addresses both arrays.
    String[] values = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // The first segment's length is a fixed char; later lengths are read from the data itself at
    // the position after each segment.
    char segmentLength = '\u0012';
    // Starts at -1 because the loop increments first: the first segment begins at 0, and each
    // later increment steps over the length char that sits before its segment.
    int position = -1;
    // The per-block key; the second block replaces it with 115.
    int xorKey = 108;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask repeats every seven characters, so index 7 uses the same mask as index 0.
        switch (i % 7) {
          case 0:
            mask = 127;
            break;
          case 1:
            mask = 119;
            break;
          case 2:
            mask = 105;
            break;
          case 3:
            mask = 109;
            break;
          case 4:
            mask = 99;
            break;
          case 5:
            mask = 124;
            break;
          default:
            mask = 62;
            break;
        }
        // Each char is XORed with xorKey ^ mask; for the first block at i = 0 that is 108 ^ 127 =
        // 19.
        chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
        i++;
      } while (i < chars.length);
      // Each unmasked segment fills the next slot in order, so slot order follows segment order
      // across both blocks.
      values[count++] = new String(chars).intern();
      // Moves past the segment just read; if data remains, the char there becomes the next segment
      // length, and the increment at the loop top then skips it.
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      // The loop stops when the second block runs out; the first block's end only switches to the
      // second block.
      if (lastBlock) {
        break;
      }
      lastBlock = true;
      data = "";
      dataLength = ""
          .length();
      // The second block starts with its own first length and key, and position resets to -1 for
      // the same skip-first reason as before.
      segmentLength = '\u0014';
      position = -1;
      xorKey = 115;
    }
    encryptedStrings = values;
    // Left empty so each entry is decoded only when decryptString first asks for it.
    decryptedStrings = new String[15];
  }

  /**
   * Folds keyPart and key into one key, derives the next key, and calls a static method with
   * (short, context, long, static field value, text). That is the same parameter shape as
   * showWrappedDialog. Exceptions thrown by the target surface unchanged through sneakyThrow.
   */
  public static void showDefaultConsentDialog(FeedbackContext feedbackContext, short keyPart, long key, @NotNull @NlsSafe String consentText) {
    try {
      // Top 16 bits come from keyPart and low 48 from key. For example, keyPart 0x0001 and key
      // 0xFFFF000000000005 give 0x0001000000000005, because the shifts drop key's own top 16 bits.
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      long nextKey = fullKey ^ 0x21f5ce1d8cb4L;
      // Splits the derived key back into a 16-bit part and a 48-bit rest, matching the (short,
      // ..., long) parameters that the callee recombines.
      int nextKeyPart = (int) (nextKey >>> 48);
      long nextKeyRest = nextKey << 16 >>> 16;
      Object[] args = ReflectionCache.args((short) nextKeyPart, feedbackContext, nextKeyRest,
          ReflectionCache.field(-6927782279803942449L, fullKey).get(null), consentText);
      Method method = ReflectionCache.method(-6928651644092298606L, fullKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so callers see the exception the target threw, not
        // InvocationTargetException.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Rethrows any throwable, checked or not, without declaring it.
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a Consent through a static call keyed by consentKey. For a positive key, it returns
   * quietly when no consent exists and otherwise builds a dialog from (short, text, long,
   * consent), the shape of createConsentOptionDialog. The result is then shown as a DialogWrapper.
   */
  public static void showEapConsentDialog(short keyPart, @NotNull @NlsSafe String consentText, long key) {
    try {
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      long consentKey = fullKey ^ 0x22a36f87bccaL;
      long dialogKey = fullKey ^ 0x95d58d263faL;
      int dialogKeyPart = (int) (dialogKey >>> 48);
      long dialogKeyRest = dialogKey << 16 >>> 16;
      // The consent lookup takes a single long, as loadEapConsent does.
      Object[] args = ReflectionCache.args(consentKey);
      Method method = ReflectionCache.method(-7007925586103080815L, fullKey);
      Consent consent;
      try {
        consent = (Consent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object dialog = consent;
      // Only a positive key takes the branch that checks for null and builds the dialog.
      if (key > 0L) {
        if (dialog == null) {
          return;
        }
        Object[] dialogArgs = ReflectionCache.args((short) dialogKeyPart, consentText, dialogKeyRest, consent);
        Method dialogMethod = ReflectionCache.method(-7007850157573192101L, fullKey);
        try {
          dialog = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper wrapper = (DialogWrapper) dialog;
      // Hides the splash before show() so that hiding runs ahead of the dialog opening.
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Takes the key already whole, with no short to fold in. It first gets a value from a
   * no-argument static call, the shape of readVersionName, then passes it last to a (short,
   * context, long, option, value) call, the shape of showWrappedDialog.
   */
  public static void showVersionConsentDialog(FeedbackContext feedbackContext, long key, ConsentOption consentOption) {
    try {
      // The derived key is split the same way as in showDefaultConsentDialog so the callee can
      // rebuild it.
      long nextKey = key ^ 0x6d58b23d122bL;
      int nextKeyPart = (int) (nextKey >>> 48);
      long nextKeyRest = nextKey << 16 >>> 16;
      short keyPart = (short) nextKeyPart;
      Object[] args = ReflectionCache.noArgs();
      Method method = ReflectionCache.method(92686168158910217L, key);
      Object versionName;
      try {
        versionName = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = ReflectionCache.args(keyPart, feedbackContext, nextKeyRest, consentOption, versionName);
      Method showMethod = ReflectionCache.method(92095813103342605L, key);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a DialogWrapper through a static call shaped like createConsentDialog, hides the
   * splash, then shows it. show() is not reached if building the dialog throws.
   */
  public static void showWrappedDialog(short keyPart, FeedbackContext feedbackContext, long key, ConsentOption consentOption,
      @NotNull @NlsSafe String consentText) {
    try {
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      // Passed whole as a long; the callee takes no separate short part.
      long nextKey = fullKey ^ 0x6646b4bf66b3L;
      Object[] args = ReflectionCache.args(feedbackContext, nextKey, consentOption, consentText);
      Method method = ReflectionCache.method(1399977361434329114L, fullKey);
      DialogWrapper wrapper;
      try {
        wrapper = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Gets a value from a no-argument static call, then passes (long, client, reminder flag,
   * callback id, value) to a static call. That argument list matches showPanelWithCallback, so the
   * value takes the place of the text parameter.
   */
  public static void showPanelForVersion(short keyPart, ClientInfo clientInfo, boolean reminder, long key, @Nullable String callbackId) {
    try {
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      long nextKey = fullKey ^ 0x845dddf7d22L;
      Object[] args = ReflectionCache.noArgs();
      Method method = ReflectionCache.method(-4990982331273278212L, fullKey);
      Object versionName;
      try {
        versionName = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = ReflectionCache.args(nextKey, clientInfo, reminder, callbackId, versionName);
      Method showMethod = ReflectionCache.method(-4993490197808343639L, fullKey);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the dialog first with (long, client, static field value, text), the shape of
   * createPanelDialog. Next it calls an instance method on clientInfo with the reminder flag, a
   * derived key and the callback id, and shows the dialog only after that call returns. No splash
   * is hidden on this path.
   */
  public static void showPanelWithCallback(long key, ClientInfo clientInfo, boolean reminder, @Nullable String callbackId,
      @NotNull @NlsSafe String consentText) {
    try {
      // Two independent keys come from the same input by XOR with different constants: one for
      // building the dialog and one for the client call.
      long dialogKey = key ^ 0x2826588cdeabL;
      long callbackKey = key ^ 0x760798d5ff6aL;
      Object[] args = ReflectionCache.args(dialogKey, clientInfo,
          ReflectionCache.field(-4066643881509048127L, key).get(null), consentText);
      Method method = ReflectionCache.method(-4065894460996182087L, key);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callbackArgs = ReflectionCache.args(reminder, callbackKey, callbackId);
      Method callbackMethod = ReflectionCache.method(-4066561581506072060L, key);
      try {
        // clientInfo is the receiver here, so a null clientInfo fails this step before the dialog
        // is shown.
        callbackMethod.invoke(clientInfo, callbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Creates a FeedbackRequest by an instance call on feedbackContext, then passes a Supplier and
   * the application executor to a static call. The returned CompletableFuture comes from that
   * static call, so any read of the request happens inside the supplier.
   */
  public static CompletableFuture fetchPayload(@Nullable String consentText, FeedbackContext feedbackContext, ClientContext context, Map tags, long key) {
    try {
      // The fourth argument is the derived key, so the request builder gets (text, client context,
      // tags, long).
      Object[] args = ReflectionCache.args(consentText, context, tags, key ^ 0x75e07101a29dL);
      Method method = ReflectionCache.method(-1390496169575358856L, key);
      FeedbackRequest request;
      try {
        request = (FeedbackRequest) method.invoke(feedbackContext, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier reads the payload from the captured request each time it runs, using its own
      // fixed key rather than the caller's key.
      Object[] asyncArgs = ReflectionCache.args((Supplier<ResultPayload>) () -> {
        try {
          long supplierKey = 55141427781393L;
          Object[] getArgs = ReflectionCache.noArgs();
          Method getMethod = ReflectionCache.method(2196820303188401222L, supplierKey);
          Object payload;
          try {
            payload = getMethod.invoke(request, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Whatever the resolved getter returns is cast to ResultPayload, so a different type
          // fails here with ClassCastException.
          return (ResultPayload) payload;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = ReflectionCache.method(-1167684869013662241L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Forwards to a static call whose arguments match submitOnEventThread. The reminder flag is true
   * and the callback id is null, unlike handlePayload, which passes false and a value read from
   * the payload.
   */
  public static CompletableFuture sendConsentRequest(FeedbackContext feedbackContext, ClientContext context, @NotNull @NlsSafe String consentText, long key, Map tags) {
    try {
      long submitKey = key ^ 0x735920ed769bL;
      Object[] args = ReflectionCache.args(feedbackContext, context, true, submitKey, null, consentText, tags);
      Method method = ReflectionCache.method(-6433362491201846983L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a new future at once and does the work later on the Swing event thread. The future
   * completes only through the FutureCallback registered on the proxy. A throw inside the queued
   * task goes to the event thread and does not complete the returned future.
   */
  private static CompletableFuture submitOnEventThread(FeedbackContext feedbackContext, ClientContext context, boolean reminder, long key,
      @Nullable String callbackId, @NotNull @NlsSafe String consentText, Map tags) {
    try {
      CompletableFuture future = new CompletableFuture<>();
      // invokeLater keeps proxy creation, listener registration and the dialog call on the event
      // thread, in that order.
      SwingUtilities.invokeLater(() -> {
        try {
          // The task uses a fixed key of its own, independent of the key parameter.
          long runKey = 57332975242156L;
          long callbackKey = runKey ^ 0x16f2c59fd076L;
          long listenerKey = runKey ^ 0x6e768b8a1104L;
          int listenerKeyPart = (int) (listenerKey >>> 48);
          long listenerKeyRest = listenerKey << 16 >>> 16;
          long showKey = runKey ^ 0x2a103cae4e2aL;
          RemoteProxy proxy = new RemoteProxy(feedbackContext, context);
          // The callback wraps the same future that the caller already holds, with its own derived
          // key.
          Object[] listenerArgs = ReflectionCache.args((short) listenerKeyPart, new FutureCallback(future, callbackKey), listenerKeyRest);
          Method listenerMethod = ReflectionCache.method(-8522091083094205361L, runKey);
          try {
            // The listener is registered on the proxy before the dialog call, so the callback is
            // in place before the dialog can produce a result.
            listenerMethod.invoke(proxy, listenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The proxy takes the client position in an argument list shaped like
          // showPanelWithCallback's.
          Object[] showArgs = ReflectionCache.args(showKey, proxy, reminder, callbackId, consentText);
          Method showMethod = ReflectionCache.method(-8522027333118581087L, runKey);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return future;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the version name from the shadow application info instance.
   */
  @NlsSafe
  private static String readVersionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true when the payload is null or when the text read from it is null. Otherwise it
   * returns the boolean from a payload call with a derived key. Which steps run depends on
   * ControlFlags and on the key's sign.
   */
  private static boolean isConsentEmpty(ResultPayload payload, long key) {
    try {
      long argKey = key ^ 0x16c9b3b6c9b2L;
      // The flag decides whether the first payload read happens; with a nonzero flag, value stays
      // the payload itself.
      int flag = ControlFlags.getFlag();
      Object value = payload;
      if (flag == 0) {
        if (value == null) {
          return true;
        }
        Object[] args = ReflectionCache.noArgs();
        Method method = ReflectionCache.method(-4293480671342338716L, key);
        try {
          value = method.invoke(payload, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Only a non-negative key reads the text through ConsentInfo; the flag-0 read repeats here,
      // so that path reads the payload twice.
      if (key >= 0L) {
        if (flag == 0) {
          if (value == null) {
            return true;
          }
          Object[] args = ReflectionCache.noArgs();
          Method method = ReflectionCache.method(-4293480671342338716L, key);
          try {
            value = method.invoke(payload, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ConsentInfo consentInfo = (ConsentInfo) value;
        Object[] args = ReflectionCache.noArgs();
        Method method = ReflectionCache.method(-4039964489196900823L, key);
        try {
          value = method.invoke(consentInfo, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The value must be a String here or the cast fails with ClassCastException.
      String text = (String) value;
      if (text == null) {
        return true;
      }
      Object[] args = ReflectionCache.args(argKey);
      Method method = ReflectionCache.method(-4293448347973312468L, key);
      Object result;
      try {
        result = method.invoke(payload, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unboxing fails with NullPointerException if the resolved call returns null.
      return (Boolean) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  static Consent loadEapConsent(long key) {
    try {
      // The mode is read before the lookup; with a positive key, mode 0 skips the hasNext check.
      int mode = ControlFlags.getMode();
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
          .getFirst();
      Object[] args = ReflectionCache.noArgs();
      Method method = ReflectionCache.method(2392683634954002970L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) method.invoke(consents, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = iterator;
      if (key > 0L) {
        if (mode == 0) {
          return (Consent) value;
        }
        Object[] hasNextArgs = ReflectionCache.noArgs();
        Method hasNextMethod = ReflectionCache.method(2393648711392848557L, key);
        try {
          value = hasNextMethod.invoke(value, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached with a Boolean from the hasNext-style call. A non-positive key skips that call, so
      // value is still the iterator at this cast.
      boolean hasNext = (Boolean) value;
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = ReflectionCache.noArgs();
      Method nextMethod = ReflectionCache.method(2392577997884353590L, key);
      try {
        // Only the first element is returned; any further consents are ignored.
        return (Consent) nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a consent dialog through a static call with a derived key, a new RemoteProxy and the
   * option and text. The client context comes from a static field, not from a parameter.
   */
  private static DialogWrapper createConsentDialog(FeedbackContext feedbackContext, long key, ConsentOption consentOption,
      @NotNull @NlsSafe String consentText) {
    try {
      long nextKey = key ^ 0x1aeaeb516ce4L;
      Object[] args = ReflectionCache.args(nextKey,
          new RemoteProxy(feedbackContext, (ClientContext) ReflectionCache.field(8551645297198956392L, key).get(null)), consentOption, consentText);
      Method method = ReflectionCache.method(8492724892855545334L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes (text, key, supplier) to a static call, the shape of wrapDialogWithDefaults. The
   * supplier builds an AgreementDialog only when it is invoked.
   */
  private static DialogWrapper createPanelDialog(long key, ClientInfo clientInfo, ConsentOption consentOption, @NotNull @NlsSafe String consentText) {
    try {
      long nextKey = key ^ 0x3caa84ef091bL;
      Object[] args = ReflectionCache.args(consentText, nextKey,
          (Supplier<DialogWrapper>) () -> new AgreementDialog(clientInfo, 0x7a21b89e3f6dL ^ 0x6d080f6f956aL, consentOption, consentText));
      Method method = ReflectionCache.method(1816398413228502298L, key);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds the full key from its parts, then hands a ConsentOptionDialog supplier to the same
   * (text, key, supplier) style of static call.
   */
  private static DialogWrapper createConsentOptionDialog(short keyPart, @NotNull @NlsSafe String consentText, long key, Consent consent) {
    try {
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      long nextKey = fullKey ^ 0x23e661e8ed64L;
      Object[] args = ReflectionCache.args(consentText, nextKey,
          (Supplier<DialogWrapper>) () -> new ConsentOptionDialog(consentText, 0x775125b01282L ^ 0x286b09a52088L, consent));
      Method method = ReflectionCache.method(-195277700551243419L, fullKey);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * With flag 0, gets the dialog by calling a no-argument method on the supplier. It then fixes
   * the size at 600 by 500, sets the theme background on the content and root panes, disables
   * resizing, sets a localized title and adds a window listener.
   */
  private static DialogWrapper wrapDialogWithDefaults(@NotNull @NlsSafe String consentText, long key, @NotNull Supplier dialogSupplier) {
    try {
      int flag = ControlFlags.getFlag();
      Object dialog = dialogSupplier;
      if (flag == 0) {
        Object[] args = ReflectionCache.noArgs();
        Method method = ReflectionCache.method(1420387523762173747L, key);
        try {
          dialog = method.invoke(dialogSupplier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper consentDialog = (DialogWrapper) dialog;
      consentDialog.setSize(600, 500);
      // Both the content panel and the root pane get the background, so no area around the content
      // keeps a different color.
      consentDialog.getContentPanel().setBackground(JBColor.background());
      consentDialog.getRootPane().setBackground(JBColor.background());
      consentDialog.setResizable(false);
      // The bundle key is decoded from the string table by an id derived from the key, and
      // consentText is passed as the message argument.
      consentDialog.setTitle(IdeBundle.message(decryptString(-1062322350 - 30866, 1062322350 + 24648, (int) key), new Object[] { consentText }));
      // getWindow() is used here, so this runs after the dialog has been built by the supplier.
      consentDialog.getWindow().addWindowListener(new WindowCloser(consentDialog));
      return consentDialog;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a method on the request with a bound of 30000 milliseconds, which is 30 seconds. The
   * result is cast to ResultPayload, and any exception the target throws is rethrown unchanged.
   */
  private static ResultPayload awaitPayload(FeedbackRequest request) {
    try {
      long key = 57389949931242L;
      Object[] args = ReflectionCache.args(30000L, TimeUnit.MILLISECONDS);
      Method method = ReflectionCache.method(5730796660357579552L, key);
      Object payload;
      try {
        payload = method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ResultPayload) payload;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Chooses between two follow-ups for a payload. With flag 0 and a check that returns true, it
   * submits again with reminder false and a callback id read from the payload. Otherwise it hands
   * the payload to a single static call. Both paths return that call's future.
   */
  private static CompletionStage handlePayload(FeedbackContext feedbackContext, ClientContext context, String consentText, Map tags, ResultPayload payload) {
    try {
      long key = 113702705350357L;
      // The check and the submit each get their own key from the fixed base by XOR.
      long checkKey = key ^ 0x69b0d61400aaL;
      long submitKey = key ^ 0x348940e614e2L;
      int flag = ControlFlags.getFlag();
      if (flag == 0) {
        // The check takes (payload, long), the same shape as isConsentEmpty.
        Object[] checkArgs = ReflectionCache.args(payload, checkKey);
        Method checkMethod = ReflectionCache.method(-4269127605365507918L, key);
        boolean empty;
        try {
          empty = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (empty) {
          Object[] valueArgs = ReflectionCache.noArgs();
          Method valueMethod = ReflectionCache.method(-4267536951619668129L, key);
          Object callbackId;
          try {
            callbackId = valueMethod.invoke(payload, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Same argument order as sendConsentRequest's forward, but with reminder false and a
          // callback id from the payload instead of true and null.
          Object[] submitArgs = ReflectionCache.args(feedbackContext, context, false, submitKey, callbackId, consentText, tags);
          Method submitMethod = ReflectionCache.method(-4269028484445314240L, key);
          try {
            return (CompletableFuture) submitMethod.invoke(null, submitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when the flag is nonzero or the check returns false; the payload alone decides
      // this result.
      Object[] args = ReflectionCache.args(payload);
      Method method = ReflectionCache.method(-4267482496684728661L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decodes and caches one table entry. The slot comes from the low 16 bits of id ^ salt ^ a
   * constant and must fall in 0 to 14, or the array access throws. Later calls with the same slot
   * return the cached, interned string without decoding again.
   */
  private static String decryptString(int id, int seed, int salt) {
    int index = (id ^ salt ^ 0xffffd4f6) & 0xffff;
    if (decryptedStrings[index] == null) {
      // Works on a copy of the stored chars, so the masked table entry stays unchanged.
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The first char's low byte picks the offset through a fixed 256-entry table; the first char
      // is itself XORed below like the rest.
      switch (chars[0] & 0xff) {
        case 0: offset = 240; break;
        case 1: offset = 173; break;
        case 2: offset = 235; break;
        case 3: offset = 36; break;
        case 4: offset = 214; break;
        case 5: offset = 147; break;
        case 6: offset = 22; break;
        case 7: offset = 30; break;
        case 8: offset = 212; break;
        case 9: offset = 237; break;
        case 10: offset = 7; break;
        case 11: offset = 226; break;
        case 12: offset = 206; break;
        case 13: offset = 101; break;
        case 14: offset = 55; break;
        case 15: offset = 192; break;
        case 16: offset = 171; break;
        case 17: offset = 133; break;
        case 18: offset = 144; break;
        case 19: offset = 143; break;
        case 20: offset = 88; break;
        case 21: offset = 51; break;
        case 22: offset = 145; break;
        case 23: offset = 9; break;
        case 24: offset = 234; break;
        case 25: offset = 70; break;
        case 26: offset = 72; break;
        case 27: offset = 127; break;
        case 28: offset = 129; break;
        case 29: offset = 92; break;
        case 30: offset = 83; break;
        case 31: offset = 199; break;
        case 32: offset = 43; break;
        case 33: offset = 228; break;
        case 34: offset = 37; break;
        case 35: offset = 103; break;
        case 36: offset = 135; break;
        case 37: offset = 182; break;
        case 38: offset = 45; break;
        case 39: offset = 236; break;
        case 40: offset = 142; break;
        case 41: offset = 189; break;
        case 42: offset = 25; break;
        case 43: offset = 175; break;
        case 44: offset = 208; break;
        case 45: offset = 80; break;
        case 46: offset = 178; break;
        case 47: offset = 110; break;
        case 48: offset = 209; break;
        case 49: offset = 203; break;
        case 50: offset = 180; break;
        case 51: offset = 26; break;
        case 52: offset = 131; break;
        case 53: offset = 184; break;
        case 54: offset = 49; break;
        case 55: offset = 126; break;
        case 56: offset = 250; break;
        case 57: offset = 48; break;
        case 58: offset = 39; break;
        case 59: offset = 233; break;
        case 60: offset = 130; break;
        case 61: offset = 161; break;
        case 62: offset = 191; break;
        case 63: offset = 246; break;
        case 64: offset = 90; break;
        case 65: offset = 112; break;
        case 66: offset = 12; break;
        case 67: offset = 188; break;
        case 68: offset = 91; break;
        case 69: offset = 100; break;
        case 70: offset = 242; break;
        case 71: offset = 54; break;
        case 72: offset = 225; break;
        case 73: offset = 71; break;
        case 74: offset = 76; break;
        case 75: offset = 118; break;
        case 76: offset = 56; break;
        case 77: offset = 160; break;
        case 78: offset = 6; break;
        case 79: offset = 3; break;
        case 80: offset = 69; break;
        case 81: offset = 53; break;
        case 82: offset = 99; break;
        case 83: offset = 50; break;
        case 84: offset = 221; break;
        case 85: offset = 150; break;
        case 86: offset = 40; break;
        case 87: offset = 253; break;
        case 88: offset = 85; break;
        case 89: offset = 231; break;
        case 90: offset = 124; break;
        case 91: offset = 120; break;
        case 92: offset = 132; break;
        case 93: offset = 245; break;
        case 94: offset = 153; break;
        case 95: offset = 217; break;
        case 96: offset = 20; break;
        case 97: offset = 64; break;
        case 98: offset = 42; break;
        case 99: offset = 95; break;
        case 100: offset = 16; break;
        case 101: offset = 230; break;
        case 102: offset = 115; break;
        case 103: offset = 66; break;
        case 104: offset = 151; break;
        case 105: offset = 251; break;
        case 106: offset = 134; break;
        case 107: offset = 17; break;
        case 108: offset = 79; break;
        case 109: offset = 238; break;
        case 110: offset = 67; break;
        case 111: offset = 185; break;
        case 112: offset = 117; break;
        case 113: offset = 193; break;
        case 114: offset = 249; break;
        case 115: offset = 24; break;
        case 116: offset = 222; break;
        case 117: offset = 32; break;
        case 118: offset = 205; break;
        case 119: offset = 11; break;
        case 120: offset = 163; break;
        case 121: offset = 159; break;
        case 122: offset = 21; break;
        case 123: offset = 255; break;
        case 124: offset = 243; break;
        case 125: offset = 0; break;
        case 126: offset = 211; break;
        case 127: offset = 149; break;
        case 128: offset = 165; break;
        case 129: offset = 82; break;
        case 130: offset = 174; break;
        case 131: offset = 81; break;
        case 132: offset = 78; break;
        case 133: offset = 176; break;
        case 134: offset = 108; break;
        case 135: offset = 14; break;
        case 136: offset = 136; break;
        case 137: offset = 224; break;
        case 138: offset = 107; break;
        case 139: offset = 28; break;
        case 140: offset = 213; break;
        case 141: offset = 154; break;
        case 142: offset = 215; break;
        case 143: offset = 44; break;
        case 144: offset = 146; break;
        case 145: offset = 223; break;
        case 146: offset = 2; break;
        case 147: offset = 1; break;
        case 148: offset = 106; break;
        case 149: offset = 155; break;
        case 150: offset = 190; break;
        case 151: offset = 197; break;
        case 152: offset = 77; break;
        case 153: offset = 23; break;
        case 154: offset = 73; break;
        case 155: offset = 59; break;
        case 156: offset = 102; break;
        case 157: offset = 157; break;
        case 158: offset = 198; break;
        case 159: offset = 241; break;
        case 160: offset = 158; break;
        case 161: offset = 123; break;
        case 162: offset = 156; break;
        case 163: offset = 128; break;
        case 164: offset = 177; break;
        case 165: offset = 47; break;
        case 166: offset = 170; break;
        case 167: offset = 200; break;
        case 168: offset = 96; break;
        case 169: offset = 254; break;
        case 170: offset = 164; break;
        case 171: offset = 114; break;
        case 172: offset = 137; break;
        case 173: offset = 4; break;
        case 174: offset = 57; break;
        case 175: offset = 27; break;
        case 176: offset = 113; break;
        case 177: offset = 219; break;
        case 178: offset = 97; break;
        case 179: offset = 148; break;
        case 180: offset = 33; break;
        case 181: offset = 111; break;
        case 182: offset = 218; break;
        case 183: offset = 162; break;
        case 184: offset = 18; break;
        case 185: offset = 202; break;
        case 186: offset = 220; break;
        case 187: offset = 89; break;
        case 188: offset = 138; break;
        case 189: offset = 52; break;
        case 190: offset = 196; break;
        case 191: offset = 61; break;
        case 192: offset = 38; break;
        case 193: offset = 216; break;
        case 194: offset = 87; break;
        case 195: offset = 179; break;
        case 196: offset = 105; break;
        case 197: offset = 166; break;
        case 198: offset = 19; break;
        case 199: offset = 125; break;
        case 200: offset = 93; break;
        case 201: offset = 248; break;
        case 202: offset = 252; break;
        case 203: offset = 168; break;
        case 204: offset = 244; break;
        case 205: offset = 239; break;
        case 206: offset = 5; break;
        case 207: offset = 65; break;
        case 208: offset = 201; break;
        case 209: offset = 195; break;
        case 210: offset = 8; break;
        case 211: offset = 122; break;
        case 212: offset = 227; break;
        case 213: offset = 29; break;
        case 214: offset = 34; break;
        case 215: offset = 60; break;
        case 216: offset = 35; break;
        case 217: offset = 169; break;
        case 218: offset = 204; break;
        case 219: offset = 141; break;
        case 220: offset = 46; break;
        case 221: offset = 75; break;
        case 222: offset = 68; break;
        case 223: offset = 194; break;
        case 224: offset = 152; break;
        case 225: offset = 232; break;
        case 226: offset = 119; break;
        case 227: offset = 167; break;
        case 228: offset = 84; break;
        case 229: offset = 109; break;
        case 230: offset = 121; break;
        case 231: offset = 41; break;
        case 232: offset = 74; break;
        case 233: offset = 63; break;
        case 234: offset = 140; break;
        case 235: offset = 229; break;
        case 236: offset = 94; break;
        case 237: offset = 58; break;
        case 238: offset = 247; break;
        case 239: offset = 10; break;
        case 240: offset = 139; break;
        case 241: offset = 62; break;
        case 242: offset = 116; break;
        case 243: offset = 187; break;
        case 244: offset = 181; break;
        case 245: offset = 86; break;
        case 246: offset = 13; break;
        case 247: offset = 104; break;
        case 248: offset = 207; break;
        case 249: offset = 172; break;
        case 250: offset = 98; break;
        case 251: offset = 183; break;
        case 252: offset = 210; break;
        case 253: offset = 15; break;
        case 254: offset = 31; break;
        default: offset = 186; break;
      }
      // seed ^ salt supplies two starting keys: the low byte for even positions and the next byte
      // for odd positions.
      int mixed = seed ^ salt;
      // Each key is that byte minus the offset, wrapped into 0 to 255. For example, mixed 0x1234
      // with an offset of 40 gives 52 - 40 = 12 and 18 - 40 = -22, which wraps to 234.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each char, its lane's key is rotated right by 3 within 8 bits and XORed with the
          // decoded char. Key 12 rotates to 129 before the XOR. Each lane therefore depends on
          // every earlier char in that lane.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning means repeated decodes of the same text share one instance; the cache keeps the
      // decode to once per slot.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  /**
   * The unchecked cast to T lets a checked throwable leave without a throws clause. The
   * RuntimeException return type exists only so callers can write throw sneakyThrow(t), so the
   * compiler treats the branch as ending.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
