/*
 * Builds the Swing actions for a dialog and carries out what they trigger: opening a link or a
 * support page in the browser, opening the proxy settings, and resolving session state on a
 * background thread, with the outcome reported back on the Swing event thread. Nearly every step
 * is a method or field looked up in ReflectionCache by a long id and then invoked reflectively.
 * Each public or private method receives a key, either as one long or split into a 16-bit high
 * part and a 48-bit low part. It derives per-step keys from that key by XOR and passes them on to
 * the callees. User-visible strings come from a table that decryptString decodes lazily, and every
 * failure is rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.account.action.ActionPair;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.collab.ActionGroup;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.collab.Participant;
import com.intellij.ide.collab.RemoteCancelledException;
import com.intellij.ide.collab.SessionActionsState;
import com.intellij.ide.cache.ActionRegistry;
import com.intellij.ide.cache.ClientContext;
import com.intellij.ide.cache.FeedbackContext;
import com.intellij.ide.cache.LicensedAsset;
import com.intellij.ide.cache.ListNode;
import com.intellij.ide.cache.RemoteCallRequest;
import com.intellij.ide.cache.RemoteWindowNode;
import com.intellij.ide.remote2.CardKind;
import com.intellij.ide.remote2.ClientInfo;
import com.intellij.ide.remote2.RemoteProxy;
import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.ActionFactory2;
import com.intellij.ide.codewithme.dialog.ActionResult;
import com.intellij.ide.policy.decision.ErrorInfo;
import com.intellij.ide.policy.decision.FusEventLogger;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionCache;

/**
 * Instances hold the access level, a RemoteProxy presenter, an event logger and a close callback,
 * all fixed in the constructor. The methods below read further state reflectively rather than
 * through these fields directly.
 */
public class SessionActions {
  /**
   * Assigned last in the static initializer, because its name comes from decryptString, which
   * needs the strings and decodedStrings arrays to exist first.
   */
  private static final Logger LOG;
  /**
   * Created empty by the constructor and holds consumers of String messages; the constructor adds
   * nothing to it.
   */
  private final List<Consumer<String>> listeners;
  /**
   * The constructor stores the accessLevel argument here unchanged; it is also the receiver used
   * to obtain the ClientContext for presenter.
   */
  @NotNull private final AccessLevel context;
  /**
   * A RemoteProxy built once in the constructor from a static FeedbackContext and the
   * ClientContext taken from the access level.
   */
  @NotNull private final ClientInfo presenter;
  @NotNull private final FusEventLogger navigator;
  @NotNull private final Runnable onClose;
  @Nullable private ActionResult delegate;
  /**
   * Raw, still-encoded entries filled by the static initializer in chunk order; decryptString
   * indexes into this array.
   */
  private static final String[] strings;
  /**
   * Parallel cache for strings: a null slot means that entry has not been decoded yet, so each
   * entry is decoded at most once.
   */
  private static final String[] decodedStrings;

  // Decodes the encrypted string table: a first blob with key 7, then a second blob with key 10.
  static {
    // Only the low 32 bits of this value matter, because it is used solely as (int) key when LOG's
    // name is decoded below.
    long key = 19717152324347L;
    // Both blobs write into this one 20-slot array through the shared count, so together they must
    // yield no more than 20 chunks, or the store at index count fails with an
    // ArrayIndexOutOfBoundsException.
    String[] decoded = new String[20];
    int count = 0;
    String blob = "";
    int blobLength = ""
      .length();
    // Only the first chunk's length is fixed here. Every later chunk in the same blob is preceded
    // by one char whose value is that chunk's length.
    int chunkLength = 24;
    // Starts at -1 because the loop increments before reading. After a chunk, offset lands on the
    // next length char, and the increment at the top of the loop then skips past it.
    int offset = -1;
    // Combined with a position-dependent salt for every char. The first blob uses 7 and the second
    // uses 10, so the same salt position gives a different mask in each blob.
    int chunkKey = 7;
    boolean secondBlob = false;
    while (true) {
      offset++;
      String chunk = blob.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int pos = 0;
      do {
        int salt;
        // The salt repeats every seven positions, so positions 0 and 7 share salt 11. Example: pos
        // 9 gives 9 % 7 = 2, salt 83, so in the first blob that char is XORed with 7 ^ 83 = 84.
        switch (pos % 7) {
        case 0:
          salt = 11;
          break;
        case 1:
          salt = 26;
          break;
        case 2:
          salt = 83;
          break;
        case 3:
          salt = 59;
          break;
        case 4:
          salt = 54;
          break;
        case 5:
          salt = 70;
          break;
        default:
          salt = 60;
          break;
        }
        // XOR with the same mask is its own inverse, so one pass turns the stored char back into
        // the plain char without a separate decode routine.
        chars[pos] = (char) (chars[pos] ^ (chunkKey ^ salt));
        pos++;
      } while (pos < chars.length);
      // Chunks are stored in the order they appear, and decryptString later addresses them by that
      // position.
      decoded[count++] = new String(chars).intern();
      // Worked example: the first chunk covers chars 0 to 23, offset becomes 24, and the char at
      // 24 gives the next length n. The loop's increment then moves to 25, so the next chunk is
      // chars 25 to 24 + n.
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // The flag makes the switch to the second blob happen once; reaching the end of the second
      // blob ends the loop.
      if (secondBlob) {
        break;
      }
      // Resets every cursor for the second blob: its own first length 15, key 10 and offset -1, so
      // it decodes independently of the first.
      blob = "";
      blobLength = ""
        .length();
      chunkLength = 15;
      offset = -1;
      chunkKey = 10;
      secondBlob = true;
    }
    // Must precede the LOG assignment, because decryptString reads strings and decodedStrings; in
    // the other order it would hit null arrays.
    strings = decoded;
    decodedStrings = new String[20];
    // The index and mode arguments are computed expressions, and only their combination with (int)
    // key inside decryptString selects and unmasks the table entry.
    LOG = Logger.getInstance(decryptString(-1042530780 - -11096, 1042530780 - 4385, (int) key));
  }

  /**
   * Checks the three object arguments, then derives a ClientContext from accessLevel through a
   * reflective call and wraps it, with a static FeedbackContext, in the RemoteProxy stored as
   * presenter.
   */
  public SessionActions(
    @NotNull AccessLevel accessLevel,
    @NotNull FusEventLogger navigator,
    @NotNull long key,
    @NotNull Runnable onClose
  ) {
    try {
      // The reflective getter on accessLevel receives this derived key instead of the raw one, and
      // the raw key is used only for the ReflectionCache lookups.
      long clientContextKey = key ^ 0x1a67ffd8a807L;
      // throwFormattedError never returns normally, so each failed check aborts construction. The
      // values 0, 1 and 2 select a different first message argument for accessLevel, navigator and
      // onClose.
      if (accessLevel == null) {
        throwFormattedError(0);
      }
      if (navigator == null) {
        throwFormattedError(1);
      }
      if (onClose == null) {
        throwFormattedError(2);
      }
      // Fields are assigned only after all three checks pass, so a failed check leaves no
      // partially filled instance behind.
      this.listeners = new ArrayList<>();
      this.context = accessLevel;
      Object[] args = ReflectionCache.args(clientContextKey);
      Method method = ReflectionCache.method(4377652098990538567L, key);
      ClientContext clientContext;
      try {
        // The method is looked up by id and invoked on accessLevel; its result is cast to
        // ClientContext, so a lookup of the wrong id fails with a ClassCastException.
        clientContext = (ClientContext) method.invoke(accessLevel, args);
      } catch (InvocationTargetException e) {
        // Unwrapping the InvocationTargetException lets callers see the exception the invoked
        // method threw, not the reflection wrapper.
        throw e.getTargetException();
      }
      // get(null) reads a static field, which is why no receiver is passed. The RemoteProxy
      // combines it with the per-instance ClientContext.
      this.presenter = new RemoteProxy(
        (FeedbackContext) ReflectionCache.field(4378023026461350107L, key).get(null), clientContext);
      this.onClose = onClose;
      this.navigator = navigator;
    } catch (Throwable thrown) {
      // Checked exceptions from the unwrapping above pass through sneakyThrow, so the constructor
      // needs no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public ActionResult getDelegate(long key) {
    try {
      // Reads an instance field of this selected by id and casts it to ActionResult. The cast
      // throws if that field holds another type, and a null value is returned as is.
      return (ActionResult) ReflectionCache.field(-2292297714733182385L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullApplicationName2(short keyPart, long keyLow) {
    try {
      // Rebuilds a 64-bit key: keyPart fills the top 16 bits and the low 48 bits come from keyLow.
      // Example: keyPart 0x0012 and keyLow 0xFFFF000000000034 give 0x0012000000000034, because the
      // top 16 bits of keyLow are shifted out.
      long key = (long) keyPart << 48 | keyLow << 16 >>> 16;
      String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
      // When the name is null, a static method looked up by key is called with the single argument
      // 3 before the value is returned. If that call returns normally, null is returned.
      if (fullApplicationName == null) {
        Object[] args = ReflectionCache.args(3);
        Method method = ReflectionCache.method(8080241742281517316L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return fullApplicationName;
    } catch (Throwable thrown) {
      // Any failure from the lookup or the invoked method reaches the caller unchecked.
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String getVersionName2(long key) {
    try {
      String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
      // The extra call happens only for a positive key and a null version name. With a key of 0 or
      // below, a null name is returned without it.
      if (key > 0L && versionName == null) {
        // The static method is given the argument 4 here, where getFullApplicationName2 passes 3.
        Object[] args = ReflectionCache.args(4);
        Method method = ReflectionCache.method(4929161161771392321L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return versionName;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Produces the dialog's action list. Browse, configure and help actions are built first. Then
   * the result of ControlFlags.current() and a boolean read from a ConnectionInfo decide which two
   * actions are returned and which one is marked with a true property.
   */
  public List createActions(short keyPart, long keyLow) {
    try {
      // Same 16-bit plus 48-bit recombination as in getFullApplicationName2, so callers pass the
      // key split in two.
      long key = (long) keyPart << 48 | keyLow << 16 >>> 16;
      // Each later step gets its own key, made by XORing the combined key with a fixed constant.
      long messageKey = key ^ 0xc5b827c6d7cL;
      long nameKey = key ^ 0x4d358cf38d66L;
      long modelKey = key ^ 0x5e57345ba20bL;
      long stateKey = key ^ 0x50bb030b5d53L;
      // Read once, so every branch below sees the same snapshot, even if the flags change while
      // the actions are being built.
      String[] flags = ControlFlags.current();

      // Text for each action comes from one static method looked up under the same id, called with
      // messageKey, an entry from the string table and an empty argument array.
      Object[] browseArgs = ReflectionCache.args(messageKey,
        decryptString(1991346510 - (char) -4064, -1991346510 - -(char) -13707, (int) key), new Object[0]);
      Method browseMethod = ReflectionCache.method(-3763795736284761500L, key);
      String browseText;
      try {
        browseText = (String) browseMethod.invoke(null, browseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The action receives this instance and the looked-up text; what it does when performed is
      // defined in BrowseAction.
      AbstractAction browseAction = new BrowseAction(this, browseText);

      Object[] configureArgs = ReflectionCache.args(messageKey,
        decryptString(1991346510 - (char) -4065, -1991346510 - -(char) -25446, (int) key), new Object[0]);
      // The same id as the browse lookup, resolved again; only the table entry passed in differs.
      Method configureMethod = ReflectionCache.method(-3763795736284761500L, key);
      String configureText;
      try {
        configureText = (String) configureMethod.invoke(null, configureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConfigureAction configureAction = new ConfigureAction(this, configureText);

      // Unlike the other two, the help text is a format with one placeholder, filled in below.
      String helpFormat = decryptString(1991346510 - (char) -4062, 1991346510 - (char) -23302, (int) key);
      Object[] helpParams = new Object[1];
      Object[] nameArgs = ReflectionCache.args(nameKey);
      Method nameMethod = ReflectionCache.method(-3946103551028513076L, key);
      String nameArgument;
      try {
        // The placeholder's value comes from a method invoked on this with nameKey, so the help
        // text depends on this instance and not only on the table.
        nameArgument = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      helpParams[0] = nameArgument;
      // helpParams has exactly one slot, matching the single argument computed above.
      Object[] helpArgs = ReflectionCache.args(messageKey, helpFormat, helpParams);
      Method helpMethod = ReflectionCache.method(-3763795736284761500L, key);
      String helpText;
      try {
        helpText = (String) helpMethod.invoke(null, helpArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The help action is built unconditionally, even in the branches where only browse and
      // configure are returned.
      AbstractAction helpAction = new HelpAction(this, helpText);

      // An object is read from an instance field of this, and a method on it yields the
      // ConnectionInfo that the branch below examines.
      Object modelOwner = ReflectionCache.field(-3946013679901802443L, key).get(this);
      Object[] modelArgs = ReflectionCache.args(modelKey);
      Method modelMethod = ReflectionCache.method(-3983188695234223223L, key);
      ConnectionInfo infoModel;
      try {
        infoModel = (ConnectionInfo) modelMethod.invoke(modelOwner, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Outcomes: if flags are null, browse and configure are returned with no property set. If
      // flags are present and the boolean read from infoModel is true, help is marked and help
      // plus configure are returned. Otherwise browse is marked and browse plus configure are
      // returned.
      if (flags != null) {
        if (infoModel != null) {
          Object[] stateArgs = ReflectionCache.args(stateKey);
          Method stateMethod = ReflectionCache.method(-4001570675716333795L, key);
          boolean state;
          try {
            // Unboxed directly, so a null Boolean from the invoked method would throw a
            // NullPointerException here.
            state = ((Boolean) stateMethod.invoke(infoModel, stateArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (state) {
            // Marks the help action with a boolean property under a key taken from the string
            // table before it is placed in the list.
            helpAction.putValue(decryptString(1991346510 - (char) -4063, 1991215440 + (char) -2238, (int) key), true);
            // Help comes first in the array, and the list method receives the actions in that
            // order.
            Object[] listArgs = ReflectionCache.args(new Action[]{helpAction, configureAction});
            Method listMethod = ReflectionCache.method(-3986392300912020875L, key);
            try {
              return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Reached only when flags are present and the help branch did not return, so the browse
        // action is the marked one in this case.
        browseAction.putValue(decryptString(1991346510 - (char) -4060, 1991215440 + (char) -1783, (int) key), true);
      }

      // Browse first, then configure; this list is returned in both the flags-null case and the
      // flags-present fallback.
      Action[] actions = new Action[2];
      actions[0] = browseAction;
      actions[1] = configureAction;
      // The same list factory id as in the help branch, with the Action[] passed as its only
      // argument.
      Object[] listArgs = ReflectionCache.args(actions);
      Method listMethod = ReflectionCache.method(-3986392300912020875L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event, then builds a URL through a chain of reflective calls and opens it with
   * BrowserUtil.browse. The steps run in order, so the event is recorded even if the URL cannot be
   * built.
   */
  public void openLink(long key) {
    try {
      long eventKey = key ^ 0x69f0168f7a02L;
      // Splits eventKey into its top 16 bits and its low 48 bits. A callee that takes a short and
      // a long can then rebuild the same key the way createActions does.
      int eventKeyHigh = (int) (eventKey >>> 48);
      long eventKeyLow = eventKey << 16 >>> 16;
      long serviceKey = key ^ 0x1e815d093e94L;
      int serviceKeyHigh = (int) (serviceKey >>> 48);
      long serviceKeyLow = serviceKey << 16 >>> 16;
      long groupKey = key ^ 0x2ebae0dd43L;
      long peerKey = key ^ 0x1d095ab5542fL;
      long urlKey = key ^ 0x14a9835f6ce7L;
      int urlKeyHigh = (int) (urlKey >>> 48);
      long urlKeyLow = urlKey << 16 >>> 16;

      Object eventTarget = ReflectionCache.field(4550011479738184363L, key).get(this);
      // The event method receives two static fields with the split eventKey between them;
      // eventKeyHigh is cast to short to fit the split-key signature.
      Object[] eventArgs = ReflectionCache.args(ReflectionCache.field(4549845470923627873L, key)
        .get(null), (short) eventKeyHigh, ReflectionCache.field(4547381167242189527L, key).get(null), eventKeyLow);
      Method eventMethod = ReflectionCache.method(4549770296646802119L, key);
      try {
        eventMethod.invoke(eventTarget, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] serviceArgs = ReflectionCache.args((short) serviceKeyHigh, serviceKeyLow);
      Method serviceMethod = ReflectionCache.method(4463448144237980541L, key);
      Object service;
      try {
        // The service is obtained from a static method, so null is the receiver, and only the
        // split serviceKey is passed.
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] groupArgs = ReflectionCache.args(groupKey);
      Method groupMethod = ReflectionCache.method(4395522337841553873L, key);
      ActionGroup actionGroup;
      try {
        // The ActionGroup comes from a method on the service; a wrong receiver type would surface
        // as an exception from invoke.
        actionGroup = (ActionGroup) groupMethod.invoke(service, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Another instance field of this supplies the object whose method yields the peer model used
      // in the URL.
      Object peerOwner = ReflectionCache.field(4546579714679109137L, key).get(this);
      Object[] peerArgs = ReflectionCache.args(peerKey);
      Method peerMethod = ReflectionCache.method(4511654246463608237L, key);
      Object peerModel;
      try {
        peerModel = peerMethod.invoke(peerOwner, peerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The URL method gets the split urlKey, the peer model and a literal false as its last
      // argument.
      Object[] urlArgs = ReflectionCache.args((short) urlKeyHigh, urlKeyLow, peerModel, false);
      Method urlMethod = ReflectionCache.method(4396443223969843034L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(actionGroup, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // BrowserUtil.browse is given whatever the invoked method returned; nothing checks that url
      // is non-null or non-empty here.
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts an operation, runs before on the calling thread, then hands a callable and two
   * callbacks to a static method chosen by id. The success and error callbacks run after, except
   * in the early-return cases inside them.
   */
  public void executeAsync(short keyPart, Runnable before, Runnable after, long keyLow) {
    try {
      long key = (long) keyPart << 48 | keyLow << 16 >>> 16;
      long startKey = key ^ 0x355632d77836L;
      long backgroundKey = key ^ 0xbcff3d5e535L;

      // The start method is called on an object read from a field of this before before.run(), so
      // before always sees an operation that has already started.
      Object startTarget = ReflectionCache.field(9156825194612667036L, key).get(this);
      Object[] startArgs = ReflectionCache.args(startKey);
      Method startMethod = ReflectionCache.method(9156650965229565852L, key);
      try {
        startMethod.invoke(startTarget, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs synchronously on the calling thread, before any background work is scheduled.
      before.run();

      // The Callable resolves a SessionPair by invoking a method on this with a key fixed inside
      // the lambda, so its result does not depend on the key passed to executeAsync.
      Object[] backgroundArgs = ReflectionCache.args(backgroundKey, (Callable<SessionPair>) () -> {
        try {
          long lambdaKey = 68857465199540L;
          long sessionKey = lambdaKey ^ 0x195cf50af2f3L;
          // sessionKey is split into a short high part and a 48-bit low part, which the invoked
          // method recombines into sessionKey.
          Object[] args = ReflectionCache.args((short) (int) (sessionKey >>> 48), sessionKey << 16 >>> 16);
          Method method = ReflectionCache.method(-2875855786161164022L, lambdaKey);
          try {
            return (SessionPair) method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<SessionPair>) sp -> {
        try {
          long lambdaKey = 24853783611363L;
          long messageKey = lambdaKey ^ 0xcef4c3d203fL;
          long errorKey = lambdaKey ^ 0x7c321934e34fL;
          long peerKey = lambdaKey ^ 0x5ee3fa1aef48L;
          long updateKey = lambdaKey ^ 0x465293321ca8L;
          long setupKey = lambdaKey ^ 0x7acc9a398920L;
          long finishKey = lambdaKey ^ 0x639f4f78ef14L;
          // Read again here rather than captured, so the decision uses the flags as they are when
          // the callback runs.
          String[] flags = ControlFlags.current();
          if (flags == null) {
            return;
          }
          // The field is read from the SessionPair sp, not from this. A null value leads to an
          // error log, a notification and after.run(), and the update sequence is skipped.
          if ((ActionPair) ReflectionCache.field(-8899717650450239785L, lambdaKey).get(sp) == null) {
            ((Logger) ReflectionCache.field(-8899836118627347566L, lambdaKey).get(null))
              .error(decryptString(-1192081650 - 29348, -1192081650 - 29116, (int) lambdaKey));
            // Builds the notification text with the same pattern as the action labels: messageKey,
            // a table entry and an empty argument array.
            Object[] messageArgs = ReflectionCache.args(messageKey,
              decryptString(-1192081650 - 29353, 1192081650 + (char) -27285, (int) lambdaKey), new Object[0]);
            Method messageMethod = ReflectionCache.method(-8752940433822400729L, lambdaKey);
            Object text;
            try {
              text = messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The notify method receives the text, a static ErrorInfo field and errorKey, and is
            // invoked on this.
            Object[] notifyArgs = ReflectionCache.args(text,
              ReflectionCache.field(-8899434322063989374L, lambdaKey).get(null), errorKey);
            Method notifyMethod = ReflectionCache.method(-8899774269130444618L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
              // after.run() is reached only when the notification call returns normally, and the
              // return then skips the update sequence.
              after.run();
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          try {
            // updateTarget and peerOwner are both read from the same field id, so both refer to
            // the value of the same field.
            Object updateTarget = ReflectionCache.field(-8899128515536990858L, lambdaKey).get(this);
            Object peerOwner = ReflectionCache.field(-8899128515536990858L, lambdaKey).get(this);
            Object[] peerArgs = ReflectionCache.args(peerKey);
            Method peerMethod = ReflectionCache.method(-8792189444452569398L, lambdaKey);
            Object peer;
            try {
              peer = peerMethod.invoke(peerOwner, peerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The update receives the peer, a second field of sp and updateKey, which ties the
            // resolved session to this instance's state.
            Object[] updateArgs = ReflectionCache.args(peer,
              ReflectionCache.field(-8900197099897031682L, lambdaKey).get(sp), updateKey);
            Method updateMethod = ReflectionCache.method(-8778228566061206938L, lambdaKey);
            try {
              updateMethod.invoke(updateTarget, updateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((Runnable) ReflectionCache.field(-8900159178171081253L, lambdaKey).get(this)).run();
            Object[] setupArgs = ReflectionCache.args(setupKey);
            Method setupMethod = ReflectionCache.method(-8900051533334351240L, lambdaKey);
            try {
              setupMethod.invoke(this, setupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object finishTarget = ReflectionCache.field(-8899128515536990858L, lambdaKey).get(this);
            // The finishing call gets a literal false and finishKey. Its return skips the catch
            // block, but the finally block still runs.
            Object[] finishArgs = ReflectionCache.args(false, finishKey);
            Method finishMethod = ReflectionCache.method(-8899913317773567231L, lambdaKey);
            try {
              finishMethod.invoke(finishTarget, finishArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Exception e) {
            ((Logger) ReflectionCache.field(-8899836118627347566L, lambdaKey).get(null)).error(e);
            // The exception's own message is passed on, which may be null if the exception carries
            // none.
            Object[] notifyArgs = ReflectionCache.args(e.getMessage(),
              ReflectionCache.field(-8899434322063989374L, lambdaKey).get(null), errorKey);
            Method notifyMethod = ReflectionCache.method(-8899774269130444618L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } finally {
            // In finally, so after runs whether the update sequence completed or threw.
            after.run();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<Exception>) e -> {
        try {
          long lambdaKey = 69365362100194L;
          long detailKey = lambdaKey ^ 0x47cd630e3dd6L;
          long errorKey = lambdaKey ^ 0x55bec001e34eL;
          // Same read-at-callback-time rule as in the success callback.
          String[] flags = ControlFlags.current();
          ((Logger) ReflectionCache.field(-8900159904515124333L, lambdaKey).get(null)).error(e);
          String msg = e.getMessage();
          boolean roleError;
          // With no flags, only RemoteCancelledException counts as the role error case, and the
          // message stays e.getMessage().
          if (flags == null) {
            roleError = e instanceof RemoteCancelledException;
          } else {
            // For a RemoteCancelledException, a detail string is read from the exception; when it
            // is neither null nor empty, the message is replaced.
            if (e instanceof RemoteCancelledException) {
              RemoteCancelledException cancelled = (RemoteCancelledException) e;
              Object[] detailArgs = ReflectionCache.args(detailKey);
              Method detailMethod = ReflectionCache.method(-8765214296645146671L, lambdaKey);
              String detail;
              try {
                detail = (String) detailMethod.invoke(cancelled, detailArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              // StringUtil.isEmpty is true for both null and "", so either keeps the original
              // message.
              if (!StringUtil.isEmpty(detail)) {
                // The replacement is fetched by invoking the same method id with the same
                // detailKey a second time, not by reusing detail.
                Object[] messageArgs = ReflectionCache.args(detailKey);
                Method messageMethod = ReflectionCache.method(-8765214296645146671L, lambdaKey);
                try {
                  msg = (String) messageMethod.invoke(cancelled, messageArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
            }
            // With flags present, only ClientRoleException selects the role error ErrorInfo, even
            // when the exception was a RemoteCancelledException.
            roleError = e instanceof ClientRoleException;
          }
          ErrorInfo errorInfo;
          // Chooses between two static ErrorInfo fields.
          if (roleError) {
            errorInfo = (ErrorInfo) ReflectionCache.field(-8916348685291741271L, lambdaKey).get(null);
          } else {
            errorInfo = (ErrorInfo) ReflectionCache.field(-8899128057227254397L, lambdaKey).get(null);
          }
          // The notify method here is looked up under a different id from the one in the success
          // callback, although the argument shape is the same.
          Object[] notifyArgs = ReflectionCache.args(msg, errorInfo, errorKey);
          Method notifyMethod = ReflectionCache.method(-8900080466893967177L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          // Runs only after the notification returns normally; a failure in the notify call skips
          // it.
          after.run();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The static method receives backgroundKey followed by the Callable and the two callbacks,
      // in that order.
      Method backgroundMethod = ReflectionCache.method(9156137159729057105L, key);
      try {
        backgroundMethod.invoke(null, backgroundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a support-submission URL from a build number, an optional user id and an endpoint
   * address, then opens it in the browser. With flags present and a null URL, nothing is opened.
   */
  void openSupportPage(long key) {
    try {
      long stateKey = key ^ 0x27a7679f0cd3L;
      int stateKeyHigh = (int) (stateKey >>> 48);
      long stateKeyLow = stateKey << 16 >>> 16;
      long buildKey = key ^ 0x68c1624f4cc9L;
      int buildKeyHigh = (int) (buildKey >>> 48);
      long buildKeyLow = buildKey << 16 >>> 16;
      long buildNumberKey = key ^ 0x7c95d57157e1L;
      long modelKey = key ^ 0x242f60236668L;
      long userIdKey = key ^ 0x6f68720e51d3L;
      long peerKey = key ^ 0x6b304b437bafL;
      long addressKey = key ^ 0x16971c017157L;
      long groupsKey = key ^ 0x39088076ef04L;
      long groupKey = key ^ 0x9d7f56cb298L;
      long urlKey = key ^ 0x3356bf2bc62dL;
      // One snapshot decides both whether userId is looked up and whether a null URL is tolerated.
      String[] flags = ControlFlags.current();

      Object[] stateArgs = ReflectionCache.args((short) stateKeyHigh, stateKeyLow);
      Method stateMethod = ReflectionCache.method(1132201579164227898L, key);
      SessionActionsState iser;
      try {
        // A static method with the split stateKey yields the SessionActionsState that supplies
        // both the build object and the groups below.
        iser = (SessionActionsState) stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] buildArgs = ReflectionCache.args((short) buildKeyHigh, buildKeyLow);
      Method buildMethod = ReflectionCache.method(1132559537924049763L, key);
      Object build;
      try {
        build = buildMethod.invoke(iser, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildNumberArgs = ReflectionCache.args(buildNumberKey);
      Method buildNumberMethod = ReflectionCache.method(1110059894258262830L, key);
      int buildNumber;
      try {
        // The Integer from invoke is unboxed, so a null result would throw a NullPointerException
        // here.
        buildNumber = (Integer) buildNumberMethod.invoke(build, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The number becomes its decimal text, for example 231 gives "231", before it goes into the
      // URL.
      String appBuild = Integer.toString(buildNumber);

      Object modelOwner = ReflectionCache.field(963641743413593174L, key).get(this);
      Object[] modelArgs = ReflectionCache.args(modelKey);
      Method modelMethod = ReflectionCache.method(926515035722655722L, key);
      ConnectionInfo connectionInfo;
      try {
        // The ConnectionInfo comes from a method on an object read from a field of this.
        connectionInfo = (ConnectionInfo) modelMethod.invoke(modelOwner, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String userId;
      // userId is left null only when key is positive, flags are present and connectionInfo is
      // null; every other case invokes the user-id method on connectionInfo.
      if (key > 0L && flags != null && connectionInfo == null) {
        userId = null;
      } else {
        Object[] userIdArgs = key <= 0L ? flags : ReflectionCache.args(userIdKey);
        Method userIdMethod = ReflectionCache.method(1132646819337793073L, key);
        try {
          userId = (String) userIdMethod.invoke(connectionInfo, userIdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The peer's owner is another field of this, and the address is then read from the peer
      // itself.
      Object peerOwner = ReflectionCache.field(963282890550316521L, key).get(this);
      Object[] peerArgs = ReflectionCache.args(peerKey);
      Method peerMethod = ReflectionCache.method(931363931278228464L, key);
      Object peer;
      try {
        peer = peerMethod.invoke(peerOwner, peerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] addressArgs = ReflectionCache.args(addressKey);
      Method addressMethod = ReflectionCache.method(922865965089382511L, key);
      String endpointAddress;
      try {
        endpointAddress = (String) addressMethod.invoke(peer, addressArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] groupsArgs = ReflectionCache.args(groupsKey);
      Method groupsMethod = ReflectionCache.method(1100902927263929238L, key);
      Object groups;
      try {
        // The groups object comes from the same SessionActionsState as the build, and one group is
        // then selected from it with groupKey.
        groups = groupsMethod.invoke(iser, groupsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionCache.args(groupKey);
      Method groupMethod = ReflectionCache.method(934844020546814322L, key);
      Object group;
      try {
        group = groupMethod.invoke(groups, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The URL method receives urlKey, then userId, which may be null, then the build text and
      // the endpoint address.
      Object[] urlArgs = ReflectionCache.args(urlKey, userId, appBuild, endpointAddress);
      Method urlMethod = ReflectionCache.method(906295942386839105L, key);
      String supportSubmitURL;
      try {
        supportSubmitURL = (String) urlMethod.invoke(group, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only with flags present does a null URL end the method quietly; with no flags, browse is
      // called whatever was returned.
      if (flags != null) {
        if (supportSubmitURL == null) {
          return;
        }
      }

      BrowserUtil.browse(supportSubmitURL);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Records an event, then opens the proxy settings through HttpConfigurable.editConfigurable with
   * component as the parent. The event is recorded before the settings are shown.
   */
  public void editProxySettings(long key, JComponent component) {
    try {
      long eventKey = key ^ 0x6e35d8b47feL;
      Object eventTarget = ReflectionCache.field(-8463490550694361340L, key).get(this);
      // The event method receives a static field value and eventKey and is invoked on an object
      // read from a field of this.
      Object[] eventArgs = ReflectionCache.args(ReflectionCache.field(-8463658827796961074L,
        key).get(null), eventKey);
      Method eventMethod = ReflectionCache.method(-8463899472998100935L, key);
      try {
        eventMethod.invoke(eventTarget, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The dialog is tied to the component passed in by the caller.
      HttpConfigurable.editConfigurable(component);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Registers the listener by invoking a method on an object read from a field of this. The raw
   * Consumer type accepts any consumer, and nothing checks its type here.
   */
  public void addListener(Consumer listener, long key) {
    try {
      Object target = ReflectionCache.field(3163562047883224214L, key).get(this);
      Object[] args = ReflectionCache.args(listener);
      Method method = ReflectionCache.method(3014195555291675060L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves the pair of session objects. One path uses a kind check and a session view built from
   * a remote call; the other uses a list node and its ActionPair, both wrapped in a SessionPair.
   */
  private SessionPair resolveSession(short keyPart, long keyLow) throws RemoteCancelledException {
    try {
      // The sign of keyPart is the sign of key, because keyPart fills the top 16 bits; the keyPart
      // >= 0 check below depends on this.
      long key = (long) keyPart << 48 | keyLow << 16 >>> 16;
      long kindKey = key ^ 0x6b07ce4d9e12L;
      long guestKey = key ^ 0x4668cf1503f2L;
      long messageKey = key ^ 0x3d8921068e9bL;
      long errorKey = key ^ 0x56bd43243bbaL;
      long factoryKey = key ^ 0x209abc415c2bL;
      long requestKey = key ^ 0xda83ecda03fL;
      int requestKeyHigh = (int) (requestKey >>> 48);
      long requestKeyLow = requestKey << 16 >>> 16;
      long putKey = key ^ 0x42f1e647fd53L;
      long assetKey = key ^ 0x4393ca0afe0eL;
      long hostKey = key ^ 0x72b72435cc08L;
      long countKey = key ^ 0x643013529747L;
      long updateKey = key ^ 0x6c3a2bd078c4L;
      // Read once; it decides both whether the kind path is tried and whether presenterModel is
      // checked and updated.
      String[] flags = ControlFlags.current();

      // With no flags, the kind check is skipped and resolution goes straight to the list-node
      // path.
      if (flags != null) {
        Object kindOwner = ReflectionCache.field(3087797011256486509L, key).get(this);
        Object[] kindArgs = ReflectionCache.args(kindKey);
        Method kindMethod = ReflectionCache.method(3100885322745189333L, key);
        CardKind kind;
        try {
          kind = (CardKind) kindMethod.invoke(kindOwner, kindArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Compares by reference against a static CardKind field; any other kind falls through to
        // the list-node path.
        if (kind == (CardKind) ReflectionCache.field(3099540417432467779L, key).get(null)) {
          Object[] guestArgs = ReflectionCache.args(ReflectionCache.field(3088273787245159378L,
            key).get(this), guestKey);
          Method guestMethod = ReflectionCache.method(3087892695935187060L, key);
          RemoteWindowNode sessionView;
          try {
            sessionView = (RemoteWindowNode) guestMethod.invoke(null, guestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A missing session view becomes a ClientRoleException carrying a table message, which
          // the error callback in executeAsync maps to the role error ErrorInfo.
          if (sessionView == null) {
            Object[] messageArgs = ReflectionCache.args(messageKey,
              decryptString(-708171210 - -20630, -708171210 - -4142, (int) key), new Object[0]);
            Method messageMethod = ReflectionCache.method(2892294381596250499L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new ClientRoleException(errorKey, message);
          }

          // Reads the same field as the kind lookup, so both calls go to the same owner object.
          Object factoryOwner = ReflectionCache.field(3087797011256486509L, key).get(this);
          Object[] factoryArgs = ReflectionCache.args(factoryKey);
          Method factoryMethod = ReflectionCache.method(3127913929224821876L, key);
          ActionFactory2 af;
          try {
            af = (ActionFactory2) factoryMethod.invoke(factoryOwner, factoryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ActionRegistry ar = (ActionRegistry) ReflectionCache.field(2943012301268357457L,
            key).get(null);
          Object[] listArgs = ReflectionCache.noArgs();
          Method listMethod = ReflectionCache.method(2946625280472804442L, key);
          List list;
          try {
            list = (List) listMethod.invoke(null, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The request bundles the factory, the static registry, the split requestKey and the
          // list; it must be put on the view before the asset is read from it.
          Object[] putArgs = ReflectionCache.args(
            new RemoteCallRequest(af, ar, (short) requestKeyHigh, list, requestKeyLow), putKey);
          Method putMethod = ReflectionCache.method(2942590281134579775L, key);
          try {
            putMethod.invoke(sessionView, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] assetArgs = ReflectionCache.args(assetKey);
          Method assetMethod = ReflectionCache.method(2942623126206510789L, key);
          LicensedAsset asset;
          try {
            asset = (LicensedAsset) assetMethod.invoke(sessionView, assetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // On this path the pair holds the view and its asset, not a ListNode and an ActionPair.
          return new SessionPair(sessionView, asset);
        }
      }

      // Reached when flags are null, or when the kind did not match. The static method receives
      // hostKey and the same field of this that the guest lookup used.
      Object[] hostArgs = ReflectionCache.args(hostKey,
        ReflectionCache.field(3088273787245159378L, key).get(this));
      Method hostMethod = ReflectionCache.method(3087968374628820865L, key);
      ListNode presenterModel;
      try {
        presenterModel = (ListNode) hostMethod.invoke(null, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] pairArgs = flags;
      // Only a non-negative keyPart runs the null check and update and replaces pairArgs. A
      // negative keyPart calls the pair method with flags as its arguments.
      if (keyPart >= 0) {
        if (flags != null) {
          // A null presenterModel with flags present becomes a ClientRoleException; with no flags
          // the check is skipped.
          if (presenterModel == null) {
            Object[] messageArgs = ReflectionCache.args(messageKey,
              decryptString(-708171210 - -20633, 708171210 - 9477, (int) key), new Object[0]);
            Method messageMethod = ReflectionCache.method(2892294381596250499L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new ClientRoleException(errorKey, message);
          }
          Object[] countArgs = ReflectionCache.args(countKey);
          Method countMethod = ReflectionCache.method(2942731251929996868L, key);
          Object count;
          try {
            // A value read from presenterModel is passed straight back to it, together with
            // updateKey, through a second method.
            count = countMethod.invoke(presenterModel, countArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] updateArgs = ReflectionCache.args(count, updateKey);
          Method updateMethod = ReflectionCache.method(2939670975282590876L, key);
          try {
            updateMethod.invoke(presenterModel, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Set after the optional update, so on this branch the pair method is always called with
        // no arguments.
        pairArgs = ReflectionCache.noArgs();
      }
      Method pairMethod = ReflectionCache.method(2939619546794495557L, key);
      ActionPair ph;
      try {
        // Invoked on presenterModel, so when flags are null and presenterModel is null this call
        // fails inside invoke.
        ph = (ActionPair) pairMethod.invoke(presenterModel, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The ActionPair stored here is the field that the success callback in executeAsync checks
      // for null.
      return new SessionPair(presenterModel, ph);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Records an event carrying errorInfo, then hands message to each element of a list held in a
   * field of this.
   */
  private void notifyListeners(String message, ErrorInfo errorInfo, long key) {
    try {
      long eventKey = key ^ 0x7083b4d90468L;
      // The event call comes first, so it is recorded even when the list is empty.
      Object eventTarget = ReflectionCache.field(7425552387200592515L, key).get(this);
      Object[] eventArgs = ReflectionCache.args(eventKey, errorInfo);
      Method eventMethod = ReflectionCache.method(7425917004894815088L, key);
      try {
        eventMethod.invoke(eventTarget, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) ReflectionCache.field(7435522984317282369L, key).get(this))
        .forEach((Consumer<Consumer>) l -> {
          // Each element receives the same message through a method looked up by a fixed key. An
          // exception from one element ends the forEach, and later elements are not called.
          try {
            long lambdaKey = 123353598741749L;
            Object[] args = ReflectionCache.args(message);
            Method method = ReflectionCache.method(5584803463951376772L, lambdaKey);
            try {
              method.invoke(l, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the first participant of accessLevel that is a RemoteWindowNode, using a chain of
   * reflective calls. The final call gets a single null argument, whose result is cast and
   * returned.
   */
  private static RemoteWindowNode createSessionView(AccessLevel accessLevel, long key) {
    try {
      long sourceKey = key ^ 0x29ed5834421eL;
      long participantsKey = key ^ 0x498111928250L;
      Object[] sourceArgs = ReflectionCache.args(sourceKey);
      Method sourceMethod = ReflectionCache.method(2931185051261043612L, key);
      Object source;
      try {
        // The source object is obtained from accessLevel and then passed back to accessLevel to
        // fetch its participants.
        source = sourceMethod.invoke(accessLevel, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] participantsArgs = ReflectionCache.args(source, participantsKey);
      Method participantsMethod = ReflectionCache.method(2926279891889468692L, key);
      Object participants;
      try {
        participants = participantsMethod.invoke(accessLevel, participantsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionCache.noArgs();
      Method streamMethod = ReflectionCache.method(3126582363869729328L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(participants, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Predicate keeps only RemoteWindowNode instances, so the cast in the following Function
      // cannot fail.
      Object[] filterArgs = ReflectionCache.args((Predicate<Participant>) p -> p instanceof RemoteWindowNode);
      Method filterMethod = ReflectionCache.method(3126480662553505994L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionCache.args((Function<Participant, RemoteWindowNode>) p -> (RemoteWindowNode) p);
      Method mapMethod = ReflectionCache.method(3130714307601880599L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionCache.noArgs();
      Method firstMethod = ReflectionCache.method(2965971073462007604L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last call receives one null argument, and its return value is cast to
      // RemoteWindowNode.
      Object[] resultArgs = ReflectionCache.args(null);
      Method resultMethod = ReflectionCache.method(3001192006217043909L, key);
      Object result;
      try {
        result = resultMethod.invoke(first, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (RemoteWindowNode) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same chain as createSessionView, with the key as the first parameter and ListNode
   * as the kept type; each step is looked up under its own id.
   */
  private static ListNode createSessionModel(long key, AccessLevel accessLevel) {
    try {
      long sourceKey = key ^ 0x1d32b3148de4L;
      long participantsKey = key ^ 0x7d5efab24daaL;
      Object[] sourceArgs = ReflectionCache.args(sourceKey);
      Method sourceMethod = ReflectionCache.method(-1776778244088312730L, key);
      Object source;
      try {
        source = sourceMethod.invoke(accessLevel, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] participantsArgs = ReflectionCache.args(source, participantsKey);
      Method participantsMethod = ReflectionCache.method(-1772719708134409490L, key);
      Object participants;
      try {
        participants = participantsMethod.invoke(accessLevel, participantsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionCache.noArgs();
      Method streamMethod = ReflectionCache.method(-1974284419462849078L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(participants, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only ListNode participants pass this filter, so the cast in the next Function is always
      // valid.
      Object[] filterArgs = ReflectionCache.args((Predicate<Participant>) p -> p instanceof ListNode);
      Method filterMethod = ReflectionCache.method(-1974466392811765968L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionCache.args((Function<Participant, ListNode>) p -> (ListNode) p);
      Method mapMethod = ReflectionCache.method(-1979124448666117651L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionCache.noArgs();
      Method firstMethod = ReflectionCache.method(-1814095066626934578L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionCache.args(null);
      Method resultMethod = ReflectionCache.method(-1847508402953011137L, key);
      Object result;
      try {
        result = resultMethod.invoke(first, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast applies to what the last call returned, which here stems from the single null
      // argument passed to it.
      return (ListNode) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Wraps callable in a Runnable and hands it to a method of the Application looked up by key. On
   * success the result goes to onSuccess, and on an Exception to onError, each posted to the Swing
   * event thread.
   */
  private static void runInBackground(long key, Callable callable, Consumer onSuccess, Consumer onError) {
    try {
      Application application = ApplicationManager.getApplication();
      // Everything inside this Runnable executes wherever the Application method runs it, and the
      // callbacks are reposted to the Swing thread.
      Object[] args = ReflectionCache.args((Runnable) () -> {
        try {
          long lambdaKey = 53162998794105L;
          try {
            Object[] callArgs = ReflectionCache.noArgs();
            Method callMethod = ReflectionCache.method(-8873350024014119619L, lambdaKey);
            Object res;
            try {
              // Invokes the Callable reflectively with no arguments, so its own exception arrives
              // wrapped and is unwrapped just below.
              res = callMethod.invoke(callable, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Posting with SwingUtilities.invokeLater runs onSuccess on the event dispatch thread,
            // after the events already queued there.
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 21646868374869L;
                Object[] successArgs = ReflectionCache.args(res);
                Method successMethod = ReflectionCache.method(7215143363009857572L, successKey);
                try {
                  successMethod.invoke(onSuccess, successArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          } catch (Exception error) {
            // Only Exception reaches onError; an Error from the Callable escapes this handler and
            // is rethrown by sneakyThrow on the worker.
            SwingUtilities.invokeLater(() -> {
              try {
                long errorKey = 67892951805202L;
                Object[] errorArgs = ReflectionCache.args(error);
                Method errorMethod = ReflectionCache.method(7811063261320200291L, errorKey);
                try {
                  errorMethod.invoke(onError, errorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The lookup key is the one passed to runInBackground, while the lambdas use fixed keys of
      // their own.
      Method method = ReflectionCache.method(-7261237539186868648L, key);
      try {
        method.invoke(application, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds an error message from the string table and throws it, so callers such as the
   * constructor stop at the call. Every path ends in a throw.
   */
  private static void throwFormattedError(int errorType) {
    try {
      long key = 42183722371967L;
      String[] flags = ControlFlags.current();
      // Types 3 and 4 share one format, and every other type uses the second.
      String format = ((errorType == 3) || (errorType == 4))
                      ? decryptString(-1446357450 - 32060, 1446357450 + 28649, (int) key)
                      : decryptString(-1446357450 - 32059, 1446357450 + (char) -26189, (int) key);
      int numOfParams;
      if (flags == null) {
        numOfParams = errorType;
      } else {
        // With flags present, types 3 and 4 get two format arguments and every other type gets
        // three, matching the two formats above.
        numOfParams = ((errorType == 3) || (errorType == 4)) ? 2 : 3;
      }
      Object[] params = new Object[numOfParams];
      // The first argument depends on the error type: types 1 and 2 each have their own entry, 3
      // and 4 share one, and the rest use the default.
      if (flags != null) {
        switch (errorType) {
        case 1:
          params[0] = decryptString(-1446357450 - 32058, 1446357450 + 22124, (int) key);
          break;
        case 2:
          params[0] = decryptString(-1446357450 - 32055, -1446357450 - 29559, (int) key);
          break;
        case 3:
        case 4:
          params[0] = decryptString(-1446357450 - 32056, 1446357450 + (char) -20066, (int) key);
          break;
        default:
          params[0] = decryptString(-1446357450 - 32057, 1446357450 + (char) -11699, (int) key);
          break;
        }
      }

      switch (errorType) {
      case 3:
        params[1] = decryptString(-1446357450 - 32086, 1446357450 + 22181, (int) key);
        if (flags == null) {
          params[1] = decryptString(-1446357450 - 32083, 1446357450 + (char) -14312, (int) key);
        }
        break;
      case 4:
        params[1] = decryptString(-1446357450 - 32083, 1446357450 + (char) -14312, (int) key);
        break;
      default:
        params[1] = decryptString(-1446357450 - 32085, -1446357450 + -(char) -17698, (int) key);
        if (flags == null) {
          params[1] = decryptString(-1446357450 - 32086, 1446357450 + 22181, (int) key);
          params[1] = decryptString(-1446357450 - 32083, 1446357450 + (char) -14312, (int) key);
        }
        break;
      }

      // Only types other than 3 and 4 fill the third slot, which exists only in their three-slot
      // array.
      switch (errorType) {
      case 3:
      case 4:
        break;
      default:
        params[2] = decryptString(-1446357450 - 32084, -1446357450 - 30798, (int) key);
        break;
      }

      // String.format fills the chosen format with the arguments. An exception thrown here is
      // rethrown in place of the intended one.
      String msg = String.format(format, params);
      // Types 3 and 4 raise IllegalStateException and all others IllegalArgumentException.
      switch (errorType) {
      case 3:
      case 4:
        throw new IllegalStateException(msg);
      default:
        throw new IllegalArgumentException(msg);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decryptString(int keyA, int mode, int keyB) {
    // The two int arguments and a constant are XORed and masked to 16 bits to form the index, so
    // only combinations that yield 0 to 19 address the 20-entry tables.
    int idx = (keyA ^ keyB ^ 0x538e) & 65535;
    // The first call for an index decodes and stores the entry, and later calls return the cached
    // string directly.
    if (decodedStrings[idx] == null) {
      char[] c = strings[idx].toCharArray();

      int key;
      // The low byte of the entry's first char selects a key from a 256-way table, and the default
      // covers the remaining value 255.
      switch (c[0] & 255) {
      case 0:
        key = 169;
        break;
      case 1:
        key = 17;
        break;
      case 2:
        key = 94;
        break;
      case 3:
        key = 107;
        break;
      case 4:
        key = 125;
        break;
      case 5:
        key = 9;
        break;
      case 6:
        key = 120;
        break;
      case 7:
        key = 240;
        break;
      case 8:
        key = 31;
        break;
      case 9:
        key = 122;
        break;
      case 10:
        key = 144;
        break;
      case 11:
        key = 233;
        break;
      case 12:
        key = 164;
        break;
      case 13:
        key = 223;
        break;
      case 14:
        key = 113;
        break;
      case 15:
        key = 191;
        break;
      case 16:
        key = 2;
        break;
      case 17:
        key = 183;
        break;
      case 18:
        key = 216;
        break;
      case 19:
        key = 8;
        break;
      case 20:
        key = 163;
        break;
      case 21:
        key = 171;
        break;
      case 22:
        key = 170;
        break;
      case 23:
        key = 89;
        break;
      case 24:
        key = 231;
        break;
      case 25:
        key = 133;
        break;
      case 26:
        key = 138;
        break;
      case 27:
        key = 205;
        break;
      case 28:
        key = 150;
        break;
      case 29:
        key = 12;
        break;
      case 30:
        key = 172;
        break;
      case 31:
        key = 181;
        break;
      case 32:
        key = 246;
        break;
      case 33:
        key = 81;
        break;
      case 34:
        key = 204;
        break;
      case 35:
        key = 61;
        break;
      case 36:
        key = 46;
        break;
      case 37:
        key = 145;
        break;
      case 38:
        key = 119;
        break;
      case 39:
        key = 91;
        break;
      case 40:
        key = 78;
        break;
      case 41:
        key = 153;
        break;
      case 42:
        key = 77;
        break;
      case 43:
        key = 96;
        break;
      case 44:
        key = 49;
        break;
      case 45:
        key = 22;
        break;
      case 46:
        key = 173;
        break;
      case 47:
        key = 10;
        break;
      case 48:
        key = 19;
        break;
      case 49:
        key = 190;
        break;
      case 50:
        key = 165;
        break;
      case 51:
        key = 199;
        break;
      case 52:
        key = 168;
        break;
      case 53:
        key = 176;
        break;
      case 54:
        key = 146;
        break;
      case 55:
        key = 32;
        break;
      case 56:
        key = 247;
        break;
      case 57:
        key = 79;
        break;
      case 58:
        key = 147;
        break;
      case 59:
        key = 72;
        break;
      case 60:
        key = 64;
        break;
      case 61:
        key = 20;
        break;
      case 62:
        key = 124;
        break;
      case 63:
        key = 103;
        break;
      case 64:
        key = 254;
        break;
      case 65:
        key = 117;
        break;
      case 66:
        key = 224;
        break;
      case 67:
        key = 82;
        break;
      case 68:
        key = 47;
        break;
      case 69:
        key = 235;
        break;
      case 70:
        key = 248;
        break;
      case 71:
        key = 207;
        break;
      case 72:
        key = 162;
        break;
      case 73:
        key = 14;
        break;
      case 74:
        key = 123;
        break;
      case 75:
        key = 111;
        break;
      case 76:
        key = 63;
        break;
      case 77:
        key = 83;
        break;
      case 78:
        key = 174;
        break;
      case 79:
        key = 112;
        break;
      case 80:
        key = 37;
        break;
      case 81:
        key = 101;
        break;
      case 82:
        key = 160;
        break;
      case 83:
        key = 56;
        break;
      case 84:
        key = 44;
        break;
      case 85:
        key = 102;
        break;
      case 86:
        key = 149;
        break;
      case 87:
        key = 221;
        break;
      case 88:
        key = 158;
        break;
      case 89:
        key = 105;
        break;
      case 90:
        key = 97;
        break;
      case 91:
        key = 232;
        break;
      case 92:
        key = 86;
        break;
      case 93:
        key = 87;
        break;
      case 94:
        key = 131;
        break;
      case 95:
        key = 245;
        break;
      case 96:
        key = 189;
        break;
      case 97:
        key = 226;
        break;
      case 98:
        key = 118;
        break;
      case 99:
        key = 42;
        break;
      case 100:
        key = 25;
        break;
      case 101:
        key = 193;
        break;
      case 102:
        key = 80;
        break;
      case 103:
        key = 75;
        break;
      case 104:
        key = 27;
        break;
      case 105:
        key = 65;
        break;
      case 106:
        key = 4;
        break;
      case 107:
        key = 92;
        break;
      case 108:
        key = 227;
        break;
      case 109:
        key = 34;
        break;
      case 110:
        key = 132;
        break;
      case 111:
        key = 208;
        break;
      case 112:
        key = 84;
        break;
      case 113:
        key = 127;
        break;
      case 114:
        key = 98;
        break;
      case 115:
        key = 41;
        break;
      case 116:
        key = 178;
        break;
      case 117:
        key = 128;
        break;
      case 118:
        key = 185;
        break;
      case 119:
        key = 13;
        break;
      case 120:
        key = 90;
        break;
      case 121:
        key = 3;
        break;
      case 122:
        key = 33;
        break;
      case 123:
        key = 182;
        break;
      case 124:
        key = 212;
        break;
      case 125:
        key = 30;
        break;
      case 126:
        key = 151;
        break;
      case 127:
        key = 60;
        break;
      case 128:
        key = 35;
        break;
      case 129:
        key = 180;
        break;
      case 130:
        key = 40;
        break;
      case 131:
        key = 197;
        break;
      case 132:
        key = 108;
        break;
      case 133:
        key = 58;
        break;
      case 134:
        key = 88;
        break;
      case 135:
        key = 203;
        break;
      case 136:
        key = 59;
        break;
      case 137:
        key = 152;
        break;
      case 138:
        key = 255;
        break;
      case 139:
        key = 186;
        break;
      case 140:
        key = 210;
        break;
      case 141:
        key = 236;
        break;
      case 142:
        key = 243;
        break;
      case 143:
        key = 38;
        break;
      case 144:
        key = 18;
        break;
      case 145:
        key = 237;
        break;
      case 146:
        key = 43;
        break;
      case 147:
        key = 114;
        break;
      case 148:
        key = 54;
        break;
      case 149:
        key = 195;
        break;
      case 150:
        key = 29;
        break;
      case 151:
        key = 62;
        break;
      case 152:
        key = 225;
        break;
      case 153:
        key = 104;
        break;
      case 154:
        key = 209;
        break;
      case 155:
        key = 250;
        break;
      case 156:
        key = 50;
        break;
      case 157:
        key = 21;
        break;
      case 158:
        key = 57;
        break;
      case 159:
        key = 252;
        break;
      case 160:
        key = 73;
        break;
      case 161:
        key = 211;
        break;
      case 162:
        key = 202;
        break;
      case 163:
        key = 220;
        break;
      case 164:
        key = 1;
        break;
      case 165:
        key = 194;
        break;
      case 166:
        key = 134;
        break;
      case 167:
        key = 45;
        break;
      case 168:
        key = 222;
        break;
      case 169:
        key = 93;
        break;
      case 170:
        key = 11;
        break;
      case 171:
        key = 234;
        break;
      case 172:
        key = 249;
        break;
      case 173:
        key = 130;
        break;
      case 174:
        key = 159;
        break;
      case 175:
        key = 192;
        break;
      case 176:
        key = 100;
        break;
      case 177:
        key = 69;
        break;
      case 178:
        key = 115;
        break;
      case 179:
        key = 67;
        break;
      case 180:
        key = 196;
        break;
      case 181:
        key = 148;
        break;
      case 182:
        key = 187;
        break;
      case 183:
        key = 213;
        break;
      case 184:
        key = 155;
        break;
      case 185:
        key = 206;
        break;
      case 186:
        key = 143;
        break;
      case 187:
        key = 121;
        break;
      case 188:
        key = 53;
        break;
      case 189:
        key = 39;
        break;
      case 190:
        key = 175;
        break;
      case 191:
        key = 241;
        break;
      case 192:
        key = 85;
        break;
      case 193:
        key = 157;
        break;
      case 194:
        key = 242;
        break;
      case 195:
        key = 129;
        break;
      case 196:
        key = 136;
        break;
      case 197:
        key = 48;
        break;
      case 198:
        key = 76;
        break;
      case 199:
        key = 156;
        break;
      case 200:
        key = 71;
        break;
      case 201:
        key = 24;
        break;
      case 202:
        key = 5;
        break;
      case 203:
        key = 51;
        break;
      case 204:
        key = 70;
        break;
      case 205:
        key = 218;
        break;
      case 206:
        key = 229;
        break;
      case 207:
        key = 16;
        break;
      case 208:
        key = 141;
        break;
      case 209:
        key = 217;
        break;
      case 210:
        key = 201;
        break;
      case 211:
        key = 52;
        break;
      case 212:
        key = 177;
        break;
      case 213:
        key = 167;
        break;
      case 214:
        key = 214;
        break;
      case 215:
        key = 179;
        break;
      case 216:
        key = 253;
        break;
      case 217:
        key = 109;
        break;
      case 218:
        key = 140;
        break;
      case 219:
        key = 230;
        break;
      case 220:
        key = 238;
        break;
      case 221:
        key = 239;
        break;
      case 222:
        key = 15;
        break;
      case 223:
        key = 137;
        break;
      case 224:
        key = 244;
        break;
      case 225:
        key = 166;
        break;
      case 226:
        key = 68;
        break;
      case 227:
        key = 184;
        break;
      case 228:
        key = 7;
        break;
      case 229:
        key = 106;
        break;
      case 230:
        key = 95;
        break;
      case 231:
        key = 188;
        break;
      case 232:
        key = 219;
        break;
      case 233:
        key = 99;
        break;
      case 234:
        key = 116;
        break;
      case 235:
        key = 139;
        break;
      case 236:
        key = 55;
        break;
      case 237:
        key = 251;
        break;
      case 238:
        key = 200;
        break;
      case 239:
        key = 228;
        break;
      case 240:
        key = 135;
        break;
      case 241:
        key = 161;
        break;
      case 242:
        key = 126;
        break;
      case 243:
        key = 0;
        break;
      case 244:
        key = 154;
        break;
      case 245:
        key = 23;
        break;
      case 246:
        key = 66;
        break;
      case 247:
        key = 110;
        break;
      case 248:
        key = 74;
        break;
      case 249:
        key = 6;
        break;
      case 250:
        key = 142;
        break;
      case 251:
        key = 36;
        break;
      case 252:
        key = 215;
        break;
      case 253:
        key = 28;
        break;
      case 254:
        key = 26;
        break;
      default:
        key = 198;
        break;
      }

      // The second argument and the third are combined into one seed, from whose low two bytes the
      // two running masks start.
      int seed = mode ^ keyB;
      // Subtraction wraps into 0 to 255. Example: a low seed byte of 16 with table key 20 gives 16
      // - 20 = -4, then +256 = 252.
      int mode0 = (seed & 255) - key;
      if (mode0 < 0) {
        mode0 += 256;
      }
      // Same wrap for the seed's second byte, so the masks for even and odd positions start from
      // different values.
      int mode1 = ((seed & 65535) >>> 8) - key;
      if (mode1 < 0) {
        mode1 += 256;
      }

      // Even positions use mode0 and odd positions mode1. After each char, its mask is rotated
      // right by 3 bits within 8 bits and XORed with the char just produced, so each char depends
      // on those before it in the same position class.
      for (int i = 0; i < c.length; ++i) {
        if (i % 2 == 0) {
          c[i] = (char) (c[i] ^ mode0);
          mode0 = ((mode0 >>> 3 | mode0 << 5) ^ c[i]) & 255;
        } else {
          c[i] = (char) (c[i] ^ mode1);
          mode1 = ((mode1 >>> 3 | mode1 << 5) ^ c[i]) & 255;
        }
      }

      // Interned so that repeated lookups of one entry return the identical String instance.
      decodedStrings[idx] = (new String(c)).intern();
    }

    // Returns the cached value whether or not this call did the decoding.
    return decodedStrings[idx];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. The
    // declared RuntimeException return lets callers write throw sneakyThrow(e), which satisfies
    // the compiler's definite-return checks.
    throw (T) thrown;
  }
}
