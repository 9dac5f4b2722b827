/*
 * Models a collaboration panel entry. Nearly all of its setup and handler work runs as reflective
 * calls resolved from ReflectionCache, and each argument key is formed by XORing the incoming mask
 * with a fixed constant. The constructor null-checks and stores its arguments, then runs two
 * cached methods on the new object in a fixed order. The overridden handlers each run a short
 * chain of such calls, and two of them lead to BrowserUtil.browse. Every cached method invocation
 * unwraps InvocationTargetException and passes failures through rethrow$, so callers see the
 * original exception unchecked; message strings come from decodeString, and many branches depend
 * on whether StringTable.load() returns a table.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.collab.ActionContext;
import com.intellij.ide.collab.ActionGroup;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.policy.decision.ActionItem;
import com.intellij.ide.remote2.ClientInfo;
import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.ActionHandler;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.collab.session.PanelState;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.model.SessionState;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through ReflectionCache lookups keyed by the mask each member receives.
public class RemoteActionProxy extends ModelEntry implements ModelEntryHolder {
  /**
   * Created last in the static initializer, only after both string arrays have been set up.
   */
  private static final Logger LOG;
  private final @NotNull ActionContext context;
  /**
   * The constructor stores the caller's map reference itself rather than a copy, so later changes
   * the caller makes to that map are visible through this field.
   */
  private final Map<ConnectionInfo, ActionPresentation> keyToPresentation;
  /**
   * Access level passed to the constructor; updateState reads an AccessLevel through a
   * ReflectionCache field lookup and runs its check and apply calls on that object.
   */
  private final AccessLevel dispatcher;
  private final ClientInfo session;
  private final Executor executor = AppExecutorUtil.getAppExecutorService();
  /**
   * Entries unpacked by the static initializer, still in the encoded form that decodeString takes
   * as input; they are indexed by the slot value decodeString derives from its selector and salt.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Lazy cache of decoded results, with one slot per entry of ENCRYPTED_STRINGS; a null slot means
   * that entry has not been decoded yet.
   */
  private static final String[] DECODED_STRINGS;

  // Unpacks the string table that decodeString reads from.
  static {
    // Twelve slots, filled in order through count as each chunk is cut, matching the size of
    // DECODED_STRINGS; a thirteenth chunk would run past the array.
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    // Bound for the current segment: chunks keep being cut while the running position stays below
    // it.
    int packedLength = "".length();
    // Length of the first chunk, held as a char value; every later chunk length is read from the
    // char that follows the previous chunk.
    char chunkLength = '+';
    // Starts one before the segment so that the increment at the top of the loop lands on the
    // first chunk; on later rounds the same increment steps past the length char.
    int position = -1;
    // XOR base for the first segment; the second segment switches to its own base before it is
    // processed.
    int xorBase = 96;
    // Marks the second and final pass, so the loop stops once that segment is used up instead of
    // resetting a third time.
    boolean lastPart = false;
    while (true) {
      position++;
      // Cuts exactly chunkLength chars starting at position; if a length char points past the
      // segment end, substring throws and class initialization fails.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int shift;
        // The per-char key cycles through seven shifts by index mod 7, and indices 0 and 6 share
        // shift 1. For example, index 9 gives 9 % 7 = 2 and shift 95, so in the first segment that
        // char is XORed with 96 ^ 95 = 63.
        switch (index % 7) {
          case 0:
            shift = 1;
            break;
          case 1:
            shift = 28;
            break;
          case 2:
            shift = 95;
            break;
          case 3:
            shift = 35;
            break;
          case 4:
            shift = 38;
            break;
          case 5:
            shift = 21;
            break;
          default:
            shift = 1;
            break;
        }
        // XOR with base and shift combined; because XOR is its own inverse, applying the same key
        // twice restores the input.
        chars[index] = (char) (chars[index] ^ (xorBase ^ shift));
        index++;
      } while (index < chars.length);
      // Interned, so equal decoded chunks share one String instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk just cut. If the segment still has chars, the char at the new
      // position is the next chunk length, and the loop's increment then skips over it.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Both segments are consumed, so the loop exits with count entries filled.
      if (lastPart) {
        break;
      }
      // Switches to the second segment: new data, a first chunk length of 16, position reset to
      // one before the start, and base 46.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0010';
      position = -1;
      xorBase = 46;
      lastPart = true;
    }
    // Published only after both segments are processed, because decodeString reads entries by
    // index from this array.
    ENCRYPTED_STRINGS = decoded;
    // All slots start null, which decodeString reads as "not decoded yet".
    DECODED_STRINGS = new String[12];
    // Logger setup comes after the tables, so a failure while unpacking aborts class
    // initialization before any logging is possible.
    LOG = Logger.getInstance(RemoteActionProxy.class);
  }

  /**
   * Checks each reference argument for null, stores the arguments, then invokes two methods looked
   * up in ReflectionCache on this object, one after the other. Both calls see the fields already
   * assigned, and any exception, checked or not, leaves the constructor through rethrow$ even
   * though only IllegalAccessException is declared.
   */
  RemoteActionProxy(long mask,
                    @NotNull ActionContext context,
                    @NotNull ClientInfo clientRole,
                    @NotNull AccessLevel accessLevel,
                    @NotNull Map<ConnectionInfo, ActionPresentation> keyToPresentation) throws IllegalAccessException {
    // The superclass receives a BannerLayout read from a static field and a second mask derived by
    // XOR. This runs before the null checks, because the super call must come first.
    super((BannerLayout) ReflectionCache.field(4271296026563314433L, mask).get(null), mask ^ 0x61035e67a503L);
    // Argument keys for the two setup calls, each computed as mask XOR a fixed constant; for
    // example, mask 0 gives resolveKey 0x552e80e2d674 and populateKey 0x4e4fed84284d.
    long resolveKey = mask ^ 0x552e80e2d674L;
    long populateKey = mask ^ 0x4e4fed84284dL;
    // reportNullArgument throws IllegalArgumentException on every path. The index, 0 to 3 in
    // parameter order after mask, selects its message, so no later step ever sees a null argument.
    if (context == null) {
      reportNullArgument(0);
    }
    if (clientRole == null) {
      reportNullArgument(1);
    }
    if (accessLevel == null) {
      reportNullArgument(2);
    }
    if (keyToPresentation == null) {
      reportNullArgument(3);
    }
    try {
      // Assigned before the reflective calls below, so the state is in place when those calls run
      // on this instance.
      this.context = context;
      this.keyToPresentation = keyToPresentation;
      this.dispatcher = accessLevel;
      this.session = clientRole;
      Object[] resolveArgs = ReflectionCache.args(resolveKey);
      // The method id is combined with mask inside the cache. The call's return value is
      // discarded, so it acts only through side effects or by throwing.
      Method resolveMethod = ReflectionCache.method(4250004050836476358L, mask);
      try {
        resolveMethod.invoke(this, resolveArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the caller sees the exception the invoked method
        // threw, not InvocationTargetException.
        throw e.getTargetException();
      }
      Object[] populateArgs = ReflectionCache.args(populateKey);
      // Second setup call, reached only when the first returned normally.
      Method populateMethod = ReflectionCache.method(4250225810985687053L, mask);
      try {
        populateMethod.invoke(this, populateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // rethrow$ throws the same object without wrapping it; the throw keyword is only there for
      // the compiler, since rethrow$ never returns.
      throw rethrow$(thrown);
    }
  }

  /**
   * Reads an object from an instance field and invokes a cached method on it. The arguments are
   * built from a mask-derived key plus a trailing null, and the call's result is dropped.
   */
  @Override
  public void refresh(long mask) {
    try {
      // Key derivation: for example, mask 0 gives 0x72e4834aee8f, and any other mask flips the
      // matching bits.
      long refreshKey = mask ^ 0x72e4834aee8fL;
      Object target = ReflectionCache.field(4477902444225485389L, mask).get(this);
      Object[] refreshArgs = ReflectionCache.args(refreshKey, null);
      Method refreshMethod = ReflectionCache.method(4557979691553580172L, mask);
      try {
        refreshMethod.invoke(target, refreshArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Invokes a static method, with a null target, passing the key split into two parts, a value
   * read from an instance field, the constant true, and a trailing null.
   */
  @Override
  public void reportIssue(long mask) {
    try {
      long issueKey = mask ^ 0x33238495a077L;
      // The high 16 bits go in as a short, and the low 48 bits are isolated by shifting left 16
      // and then unsigned right 16. For example, key 0x0001_2345_6789_ABCD gives short 1 and low
      // part 0x2345_6789_ABCD.
      Object[] issueArgs = ReflectionCache.args((short) (int) (issueKey >>> 48),
          ReflectionCache.field(2010254064611491724L, mask).get(this), true, issueKey << 16 >>> 16, null);
      Method issueMethod = ReflectionCache.method(1911219949872454401L, mask);
      try {
        issueMethod.invoke(null, issueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * When StringTable.load() returns a table, a Boolean check on the AccessLevel object gates the
   * rest. False returns at once; true runs a sync call on another field's object and then the
   * apply call. With no table, the check and sync are skipped and apply runs straight away on the
   * first value read.
   */
  @Override
  public void updateState(long mask) {
    try {
      long checkKey = mask ^ 0x31fe5d102f6bL;
      long syncKey = mask ^ 0x7ccfc99060eaL;
      long applyKey = mask ^ 0x663f052c0080L;
      String[] table = StringTable.load();
      // First read of the AccessLevel field; when no table is loaded, this is the object apply is
      // called on.
      AccessLevel level = (AccessLevel) ReflectionCache.field(4737542727711187938L, mask).get(this);
      if (table != null) {
        Object[] checkArgs = ReflectionCache.args(checkKey);
        Method checkMethod = ReflectionCache.method(4734120888011009386L, mask);
        boolean proceed;
        try {
          // The result is unboxed, so a null return from the check would throw
          // NullPointerException here.
          proceed = (Boolean) checkMethod.invoke(level, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!proceed) {
          // Returns before the apply step, so a false check leaves both the sync and the apply
          // undone.
          return;
        }
        Object target = ReflectionCache.field(4737482912671507927L, mask).get(this);
        Object[] syncArgs = ReflectionCache.args(syncKey);
        Method syncMethod = ReflectionCache.method(4673168939381796031L, mask);
        try {
          syncMethod.invoke(target, syncArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Re-read after the sync call, so apply acts on whatever the field holds now rather than
        // the value captured before the sync.
        level = (AccessLevel) ReflectionCache.field(4737542727711187938L, mask).get(this);
      }
      Object[] applyArgs = ReflectionCache.args(applyKey);
      Method applyMethod = ReflectionCache.method(4734128111647605679L, mask);
      try {
        applyMethod.invoke(level, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Opens nothing itself: it builds a Runnable and hands it to a method invoked on an object read
   * from an instance field. When, and on which thread, the Runnable runs is up to that method.
   */
  @Override
  public void openUrl(long mask) {
    try {
      Object target = ReflectionCache.field(-1213410416848876652L, mask).get(this);
      Object[] runArgs = ReflectionCache.args((Runnable) () -> {
        try {
          // A constant salt is used in place of a mask because the Runnable takes no parameters;
          // the key is derived from it with the same XOR scheme.
          long urlSalt = 33167425142449L;
          long urlKey = urlSalt ^ 0x3efda51e156L;
          try {
            // Any Exception from the URL lookup or from browsing, including one unwrapped from the
            // reflective call, is logged through a Logger read from a static field and does not
            // propagate. Other Throwables reach the outer catch and are rethrown.
            Object[] urlArgs = ReflectionCache.args(urlKey);
            Method urlMethod = ReflectionCache.method(-222997576056827405L, urlSalt);
            String url;
            try {
              // Static call, with a null target, that returns the URL string to open.
              url = (String) urlMethod.invoke(null, urlArgs);
            }
            catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
            // BrowserUtil.browse opens the URL with the IDE's configured browser.
            BrowserUtil.browse(url);
          }
          catch (Exception ex) {
            ((Logger) ReflectionCache.field(-177633615611457137L, urlSalt).get(null)).error(ex);
          }
        }
        catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Method runMethod = ReflectionCache.method(-1266367630717688212L, mask);
      try {
        runMethod.invoke(target, runArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Gets a ConnectionInfo through a cached method on an instance field. For a positive mask, it
   * then tests that id with a Boolean lookup on another field's object. A null id or a true result
   * returns normally; a false result throws IllegalStateException with a decoded message.
   */
  private void resolvePresentation(long mask) {
    try {
      long idKey = mask ^ 0x4d2e7e9f871eL;
      Object clientInfo = ReflectionCache.field(-1404504096386494753L, mask).get(this);
      Object[] idArgs = ReflectionCache.args(idKey);
      Method idMethod = ReflectionCache.method(-1320173144602687844L, mask);
      ConnectionInfo id;
      try {
        id = (ConnectionInfo) idMethod.invoke(clientInfo, idArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object known = id;
      // Positive mask: a null id is accepted quietly, and no lookup happens.
      if (mask > 0L) {
        if (known == null) {
          return;
        }
        Object presentations = ReflectionCache.field(-1404421026255569457L, mask).get(this);
        Object[] containsArgs = ReflectionCache.args(id);
        Method containsMethod = ReflectionCache.method(-1281582466483596390L, mask);
        try {
          known = containsMethod.invoke(presentations, containsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The lookup result is unboxed; true means the id is already accounted for, and nothing more
      // is done.
      boolean present = (Boolean) known;
      if (present) {
        return;
      }
      // The message comes from decodeString. Selector and seed are fixed sums and the mask's low
      // 32 bits act as salt, so the mask takes part in choosing the slot.
      throw new IllegalStateException(decodeString(-1014219660 + -(char) -1307, 1014219660 + (char) -13446, (int) mask));
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Fills this entry's properties in order through one shared setter method id: a header value, a
   * detail value, a presentation resolver, the item list and the selection. It then attaches panel
   * state and a handler hook, and finally registers this object through a static call. Later steps
   * rely on earlier ones, because the selection reads the item list it just stored.
   */
  private void populateItems(long mask) {
    try {
      // Every key here is mask XOR a constant. Keys passed as two arguments are split into a short
      // high part and a 48-bit low part. panelSetterKey equals setterKey and handlerKey equals
      // itemHandlerKey, because they use the same constants.
      long headerKey = mask ^ 0x52cd4a95a6d9L;
      long setterKey = mask ^ 0x4a4625bc137cL;
      long detailKey = mask ^ 0x1950389964e0L;
      long presentationKey = mask ^ 0x1f8516e3e3daL;
      int presentationKeyHigh = (int) (presentationKey >>> 48);
      long presentationKeyLow = presentationKey << 16 >>> 16;
      long idKey = mask ^ 0x564f13f97927L;
      long pairHandlerKey = mask ^ 0x49908aa29de9L;
      long itemHandlerKey = mask ^ 0x2321736f9603L;
      int itemHandlerKeyHigh = (int) (itemHandlerKey >>> 48);
      long itemHandlerKeyLow = itemHandlerKey << 16 >>> 16;
      long selectedIdKey = mask ^ 0x46ef329aa08L;
      long productCheckKey = mask ^ 0x47254f354c95L;
      long panelStateKey = mask ^ 0x65056583a93eL;
      long presentationLookupKey = mask ^ 0xcacae1aad62L;
      long panelSetterKey = mask ^ 0x4a4625bc137cL;
      long handlerKey = mask ^ 0x2321736f9603L;
      int handlerKeyHigh = (int) (handlerKey >>> 48);
      long handlerKeyLow = handlerKey << 16 >>> 16;
      long registerKey = mask ^ 0x104f39fce19fL;
      int registerKeyHigh = (int) (registerKey >>> 48);
      long registerKeyLow = registerKey << 16 >>> 16;
      // Loaded once and tested at many branches below; whether it is null decides most of the
      // paths taken.
      String[] table = StringTable.load();

      // Header step: read a static property handle, fetch a raw value from the client field,
      // convert it with a static method, then store it on this with the shared setter id and
      // setterKey.
      Object headerProperty = ReflectionCache.field(1437203024323491044L, mask).get(null);
      Object headerClient = ReflectionCache.field(1349637394153535187L, mask).get(this);
      Object[] headerArgs = ReflectionCache.args(headerKey);
      Method headerMethod = ReflectionCache.method(1424183182561585950L, mask);
      Object headerSource;
      try {
        headerSource = headerMethod.invoke(headerClient, headerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] headerConvertArgs = ReflectionCache.args(headerSource);
      Method headerConvertMethod = ReflectionCache.method(1440305763941829255L, mask);
      Object headerValue;
      try {
        headerValue = headerConvertMethod.invoke(null, headerConvertArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setHeaderArgs = ReflectionCache.args(headerProperty, setterKey, headerValue);
      Method setHeaderMethod = ReflectionCache.method(1422082464072060897L, mask);
      try {
        setHeaderMethod.invoke(this, setHeaderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Detail step: repeats the header pattern with its own property and getter, while the static
      // converter method id stays the same as the header's.
      Object detailProperty = ReflectionCache.field(1440070488633020330L, mask).get(null);
      Object detailClient = ReflectionCache.field(1349637394153535187L, mask).get(this);
      Object[] detailArgs = ReflectionCache.args(detailKey);
      Method detailMethod = ReflectionCache.method(1415164854375359679L, mask);
      Object detailSource;
      try {
        detailSource = detailMethod.invoke(detailClient, detailArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailConvertArgs = ReflectionCache.args(detailSource);
      Method detailConvertMethod = ReflectionCache.method(1440305763941829255L, mask);
      Object detailValue;
      try {
        detailValue = detailConvertMethod.invoke(null, detailConvertArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setDetailArgs = ReflectionCache.args(detailProperty, setterKey, detailValue);
      Method setDetailMethod = ReflectionCache.method(1422082464072060897L, mask);
      try {
        setDetailMethod.invoke(this, setDetailArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Installs a Function from ConnectionInfo to ActionPresentation, passed with two static
      // fields and the split key to a method invoked on this. The Function looks each id up in an
      // instance field's object at the moment it is applied, not now.
      Object[] presentationArgs = ReflectionCache.args(ReflectionCache.field(1349840504674812390L, mask).get(null),
          ReflectionCache.field(1349949994661648564L, mask).get(null), (short) presentationKeyHigh, presentationKeyLow,
          (Function<ConnectionInfo, ActionPresentation>) connectionId -> {
            try {
              // Fixed salt in place of the mask, since the Function receives only the id.
              long lookupSalt = 21203944512383L;
              long supportKey = lookupSalt ^ 0x5e627fd25333L;
              int supportKeyHigh = (int) (supportKey >>> 48);
              long supportKeyLow = supportKey << 16 >>> 16;
              String[] currentTable = StringTable.load();
              Object presentationSource = ReflectionCache.field(-7473608563754923771L, lookupSalt).get(this);
              Object[] lookupArgs = ReflectionCache.args(connectionId);
              Method lookupMethod = ReflectionCache.method(-7341859513163550296L, lookupSalt);
              Object lookedUp;
              try {
                lookedUp = lookupMethod.invoke(presentationSource, lookupArgs);
              }
              catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
              }
              ActionPresentation lookedUpPresentation = (ActionPresentation) lookedUp;
              // With no table loaded, the looked-up presentation is returned as it is, possibly
              // null.
              if (currentTable == null) {
                return lookedUpPresentation;
              }
              // A presentation that is also an ActionSupport gets one extra call with the split
              // key before it is returned. Other presentations, and null, skip that call, because
              // instanceof is false for null.
              if (lookedUpPresentation instanceof ActionSupport) {
                ActionSupport lookedUpSupport = (ActionSupport) lookedUpPresentation;
                Object[] supportArgs = ReflectionCache.args((short) supportKeyHigh, supportKeyLow);
                Method supportMethod = ReflectionCache.method(-7474250797925790239L, lookupSalt);
                try {
                  supportMethod.invoke(lookedUpSupport, supportArgs);
                }
                catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
                }
              }
              return lookedUpPresentation;
            }
            catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          });
      Method presentationMethod = ReflectionCache.method(1377966817378997516L, mask);
      try {
        presentationMethod.invoke(this, presentationArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The owner id, used below both to choose a support object and as a fallback for the
      // selection.
      Object idClient = ReflectionCache.field(1349718238961578214L, mask).get(this);
      Object[] idArgs = ReflectionCache.args(idKey);
      Method idMethod = ReflectionCache.method(1410988859836381349L, mask);
      ConnectionInfo id;
      try {
        id = (ConnectionInfo) idMethod.invoke(idClient, idArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object itemsSource;
      // Labeled blocks stand in for if/else here. With a table loaded and a positive mask, a null
      // id jumps to setting a flag property to true. A known id instead looks up its entry,
      // attaches the pair and item handlers to it, and leaves the flag alone. Both paths then read
      // the item source from the presentation map field.
      readItems: {
        readAll: {
          missingSupport: {
            Object entry = id;
            if (table != null) {
              if (entry == null) {
                break missingSupport;
              }
              Object presentationMap = ReflectionCache.field(1349784547878011894L, mask).get(this);
              Object[] entryArgs = ReflectionCache.args(id);
              Method entryMethod = ReflectionCache.method(1220322483619953499L, mask);
              try {
                entry = entryMethod.invoke(presentationMap, entryArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            ActionSupport support = (ActionSupport) entry;
            // Pair handler attached to the support object: each pair delivers a CardEvent and a
            // SessionState and recomputes one boolean property.
            Object[] pairArgs = ReflectionCache.args(ReflectionCache.field(1433186037350565061L, mask).get(null),
                ReflectionCache.field(1438377725361898824L, mask).get(null), pairHandlerKey, (Consumer<Pair>) pair -> {
                  try {
                    // Fixed salt, because the Consumer receives only the pair.
                    long pairSalt = 66719634562823L;
                    long readyKey = pairSalt ^ 0x5b00cda56b62L;
                    long valueKey = pairSalt ^ 0x5d57727a8e3cL;
                    long updateKey = pairSalt ^ 0x68de14b01df7L;
                    CardEvent event = (CardEvent) pair.first;
                    String[] pairTable = StringTable.load();
                    SessionState state = (SessionState) pair.second;
                    StringTable mode = (StringTable) ReflectionCache.field(2117259701949509814L, pairSalt).get(null);
                    boolean enabled;
                    evaluate: {
                      Object value = event;
                      if (pairTable != null) {
                        Object[] readyArgs = ReflectionCache.args(readyKey);
                        Method readyMethod = ReflectionCache.method(2123059456823014966L, pairSalt);
                        boolean ready;
                        try {
                          ready = (Boolean) readyMethod.invoke(event, readyArgs);
                        }
                        catch (InvocationTargetException invocationFailure) {
                          throw invocationFailure.getTargetException();
                        }
                        // If the event reports ready, only the state decides, so enabled means the
                        // state is non-null. Otherwise enabled is true when the event's value or
                        // the state is non-null: not ready, null value and non-null state gives
                        // true, while all null gives false. With no table, value stays the event
                        // itself, so a non-null event alone enables.
                        if (ready) {
                          enabled = state != null;
                          break evaluate;
                        }
                        Object[] valueArgs = ReflectionCache.args(valueKey);
                        Method valueMethod = ReflectionCache.method(2119191913053647462L, pairSalt);
                        try {
                          value = valueMethod.invoke(event, valueArgs);
                        }
                        catch (InvocationTargetException invocationFailure) {
                          throw invocationFailure.getTargetException();
                        }
                      }
                      enabled = value != null || state != null;
                    }
                    // Writes the result through a cached method on this, using the property read
                    // from a static field and the derived key.
                    Object[] updateArgs = ReflectionCache.args(mode, updateKey, Boolean.valueOf(enabled));
                    Method updateMethod = ReflectionCache.method(2105260130552496490L, pairSalt);
                    try {
                      updateMethod.invoke(this, updateArgs);
                    }
                    catch (InvocationTargetException invocationFailure) {
                      throw invocationFailure.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw rethrow$(thrown);
                  }
                });
            Method pairMethod = ReflectionCache.method(1375257091561522208L, mask);
            try {
              pairMethod.invoke(support, pairArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Item handler: forwards each ActionItem to a method on this, together with a static
            // field value and a salt-derived key.
            Object[] itemArgs = ReflectionCache.args(ReflectionCache.field(1434764674431758043L, mask).get(null),
                (short) itemHandlerKeyHigh, (Consumer<ActionItem>) item -> {
                  try {
                    long itemSalt = 93144633609344L;
                    Object[] itemCallArgs = ReflectionCache.args(ReflectionCache.field(-8150103148378836009L,
                        itemSalt).get(null), itemSalt ^ 0xc698628e70L, item);
                    Method itemCallMethod = ReflectionCache.method(-8165014065000918291L, itemSalt);
                    try {
                      itemCallMethod.invoke(this, itemCallArgs);
                    }
                    catch (InvocationTargetException invocationFailure) {
                      throw invocationFailure.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw rethrow$(thrown);
                  }
                }, itemHandlerKeyLow);
            Method itemMethod = ReflectionCache.method(1435294728640909829L, mask);
            try {
              itemMethod.invoke(support, itemArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // On the path with a positive mask and a loaded table, this value is replaced by the
            // presentation map's collection before it is used.
            itemsSource = table;
            if (mask <= 0L) {
              break readItems;
            }
            if (itemsSource != null) {
              break readAll;
            }
          }
          // Reached when the id is null, or when no table is loaded: sets a static property to
          // true through the shared setter.
          Object[] flagArgs = ReflectionCache.args(ReflectionCache.field(1434720713213689405L, mask).get(null),
              setterKey, Boolean.valueOf(true));
          Method flagMethod = ReflectionCache.method(1422082464072060897L, mask);
          try {
            flagMethod.invoke(this, flagArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Items come from a no-argument call on the presentation map field, covering the whole map
        // rather than only the owner's entry.
        Object allPresentations = ReflectionCache.field(1349784547878011894L, mask).get(this);
        Object[] allArgs = ReflectionCache.noArgs();
        Method allMethod = ReflectionCache.method(1162048077136345962L, mask);
        try {
          itemsSource = allMethod.invoke(allPresentations, allArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] listArgs = ReflectionCache.args(itemsSource);
      Method listMethod = ReflectionCache.method(1347753499009419271L, mask);
      List items;
      try {
        // A static call turns the source into a List. The List is stored next as the item property
        // and is also used below to check and default the selection.
        items = (List) listMethod.invoke(null, listArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setItemsArgs = ReflectionCache.args(ReflectionCache.field(1347789072446589943L, mask).get(null),
          setterKey, items);
      Method setItemsMethod = ReflectionCache.method(1422082464072060897L, mask);
      try {
        setItemsMethod.invoke(this, setItemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The selection starts from the id the client reports as selected.
      Object selectionClient = ReflectionCache.field(1349718238961578214L, mask).get(this);
      Object[] selectedIdArgs = ReflectionCache.args(selectedIdKey);
      Method selectedIdMethod = ReflectionCache.method(1410336910940633155L, mask);
      ConnectionInfo selectedId;
      try {
        selectedId = (ConnectionInfo) selectedIdMethod.invoke(selectionClient, selectedIdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Selection rules with a table loaded and a positive mask. A non-null client selection is
      // kept when the items contain it; if they do not, a static product check on it chooses
      // between a ConnectionInfo read from a static field (check true) and keeping the selection
      // as it is (check false). A null client selection falls back to the owner id, then to the
      // first item, and stays null when the list is empty. The result is always stored through the
      // setter.
      applySelection: {
        storeSelection: {
          checkSelection: {
            ConnectionInfo candidate = selectedId;
            String[] currentTable = table;
            fallback: {
              if (mask <= 0L) {
                break fallback;
              }
              if (currentTable != null) {
                if (candidate != null) {
                  break checkSelection;
                }
                candidate = id;
              }
              currentTable = table;
            }
            firstItem: {
              if (currentTable != null) {
                if (candidate == null) {
                  break firstItem;
                }
                candidate = id;
              }
              selectedId = candidate;
              if (mask < 0L) {
                break applySelection;
              }
              if (table != null) {
                break storeSelection;
              }
            }
            fromList: {
              Object first;
              castFirst: {
                if (mask <= 0L) {
                  break fromList;
                }
                first = items;
                if (table == null) {
                  break castFirst;
                }
                Object[] emptyArgs = ReflectionCache.noArgs();
                Method emptyMethod = ReflectionCache.method(1157653519135251745L, mask);
                boolean empty;
                try {
                  empty = (Boolean) emptyMethod.invoke(items, emptyArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Empty list: skips reading the first item and stores the selection, which is
                // still null.
                if (empty) {
                  break storeSelection;
                }
                // Reads the item at index 0, which becomes the selection.
                Object[] firstArgs = ReflectionCache.args(0);
                Method firstMethod = ReflectionCache.method(1416938569471439745L, mask);
                try {
                  first = firstMethod.invoke(items, firstArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              selectedId = (ConnectionInfo) first;
            }
            if (mask >= 0L) {
              if (table == null) {
                break checkSelection;
              }
              break storeSelection;
            }
            break applySelection;
          }
          ConnectionInfo resolved;
          resolve: {
            boolean matches;
            test: {
              Object[] containsArgs = ReflectionCache.args(selectedId);
              Method containsMethod = ReflectionCache.method(1406976944858110559L, mask);
              try {
                matches = (Boolean) containsMethod.invoke(items, containsArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (table == null) {
                break test;
              }
              // The client selection is in the list, so it is stored unchanged.
              if (matches) {
                break storeSelection;
              }
              resolved = selectedId;
              if (table == null) {
                break resolve;
              }
              Object[] productArgs = ReflectionCache.args(productCheckKey, resolved);
              Method productMethod = ReflectionCache.method(1347901197255080403L, mask);
              try {
                matches = (Boolean) productMethod.invoke(null, productArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (!matches) {
              break storeSelection;
            }
            // The product check passed, so the selection is replaced by the ConnectionInfo read
            // from a static field.
            resolved = (ConnectionInfo) ReflectionCache.field(1409971832325985945L, mask).get(null);
          }
          selectedId = resolved;
        }
        Object[] setSelectionArgs = ReflectionCache.args(ReflectionCache.field(1349949994661648564L, mask).get(null),
            setterKey, selectedId);
        Method setSelectionMethod = ReflectionCache.method(1422082464072060897L, mask);
        try {
          setSelectionMethod.invoke(this, setSelectionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Panel state is read from the client before the presentation lookup and is used only when
      // that presentation supports it.
      Object panelClient = ReflectionCache.field(1349718238961578214L, mask).get(this);
      Object[] panelArgs = ReflectionCache.args(panelStateKey);
      Method panelMethod = ReflectionCache.method(1347952904511429022L, mask);
      PanelState panelState;
      try {
        panelState = (PanelState) panelMethod.invoke(panelClient, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] presentationLookupArgs = ReflectionCache.args(ReflectionCache.field(1349840504674812390L, mask).get(null),
          presentationLookupKey);
      Method presentationLookupMethod = ReflectionCache.method(1424050840471203153L, mask);
      Object foundPresentation;
      try {
        foundPresentation = presentationLookupMethod.invoke(this, presentationLookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionPresentation presentation = (ActionPresentation) foundPresentation;
      // Without a table, the method ends here: no panel attach, no handler hook and no final
      // static registration.
      if (table == null) {
        return;
      }
      if (mask >= 0L) {
        // Only an ActionSupport presentation receives the panel state; a null or plain
        // presentation skips this step.
        if (presentation instanceof ActionSupport) {
          ActionSupport panelSupport = (ActionSupport) presentation;
          Object[] attachArgs = ReflectionCache.args(ReflectionCache.field(1376431806081471508L, mask).get(null),
              panelSetterKey, panelState);
          Method attachMethod = ReflectionCache.method(1433414662841216315L, mask);
          try {
            attachMethod.invoke(panelSupport, attachArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Handler hook: each ActionHandler delivered later first gets a BannerLayout supplier, and
        // is then passed to every presentation held in the store at that moment.
        Object[] handlerArgs = ReflectionCache.args(ReflectionCache.field(1434896114886762759L, mask).get(null),
            (short) handlerKeyHigh, (Consumer<ActionHandler>) handler -> {
              try {
                long handlerSalt = 26042355993539L;
                // The Supplier reads the static BannerLayout field again on each get, instead of
                // capturing a value when the handler arrives.
                Object[] layoutArgs = ReflectionCache.args(ReflectionCache.field(-3943662023852044794L,
                    handlerSalt).get(null), (Supplier<BannerLayout>) () -> {
                      try {
                        return (BannerLayout) ReflectionCache.field(-1683906980823183130L,
                            121940169058854L).get(null);
                      }
                      catch (Throwable thrown) {
                        throw rethrow$(thrown);
                      }
                    }, handlerSalt ^ 0xf5292c41deaL);
                Method layoutMethod = ReflectionCache.method(-3916625205116861227L, handlerSalt);
                try {
                  layoutMethod.invoke(handler, layoutArgs);
                }
                catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
                }
                Object presentationStore = ReflectionCache.field(-3966426091036976711L, handlerSalt).get(this);
                Object[] valuesArgs = ReflectionCache.noArgs();
                Method valuesMethod = ReflectionCache.method(-3845164779711048720L, handlerSalt);
                Collection storedPresentations;
                try {
                  // The values collection is read when the handler arrives, so it reflects the
                  // store's contents at that moment.
                  storedPresentations = (Collection) valuesMethod.invoke(presentationStore, valuesArgs);
                }
                catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
                }
                // Each stored presentation receives the same handler through one cached method. An
                // exception from one presentation ends the loop, so the rest do not receive it.
                storedPresentations.forEach((Consumer<ActionPresentation>) storedPresentation -> {
                  try {
                    long storedSalt = 22173434782091L;
                    Object[] storedArgs = ReflectionCache.args(ReflectionCache.field(2589231647120412928L,
                        storedSalt).get(null), storedSalt ^ 0x405ad31a237bL, handler);
                    Method storedMethod = ReflectionCache.method(2586061340315131196L, storedSalt);
                    try {
                      storedMethod.invoke(storedPresentation, storedArgs);
                    }
                    catch (InvocationTargetException invocationFailure) {
                      throw invocationFailure.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw rethrow$(thrown);
                  }
                });
              }
              catch (Throwable thrown) {
                throw rethrow$(thrown);
              }
            }, handlerKeyLow);
        Method handlerMethod = ReflectionCache.method(1424407524956520674L, mask);
        try {
          handlerMethod.invoke(this, handlerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Final step: a static call receives this object and the client field value, placed between
      // the two halves of the split register key.
      Object[] registerArgs = ReflectionCache.args((short) registerKeyHigh, this,
          ReflectionCache.field(1349637394153535187L, mask).get(this), registerKeyLow);
      Method registerMethod = ReflectionCache.method(1349590495440348357L, mask);
      try {
        registerMethod.invoke(null, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns true when any plugin descriptor in a list returned by a static call carries a product
   * code that matches info's; an empty list gives false.
   */
  private static boolean containsProduct(long mask, @NotNull ConnectionInfo info) {
    try {
      long pluginsKey = mask ^ 0x645468b63c5cL;
      // A null info triggers a static reporting call with 4 before any other step runs.
      if (info == null) {
        Object[] reportArgs = ReflectionCache.args(4);
        Method reportMethod = ReflectionCache.method(6783393424108937051L, mask);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] pluginsArgs = ReflectionCache.args(pluginsKey);
      Method pluginsMethod = ReflectionCache.method(6847027734954779927L, mask);
      List plugins;
      try {
        plugins = (List) pluginsMethod.invoke(null, pluginsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.exists stops at the first descriptor for which hasProductCode returns true.
      return ContainerUtil.exists(plugins, given -> hasProductCode(info, (IdeaPluginDescriptor) given));
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a URL from an ActionGroup read through an instance field, the id obtained from a method
   * on this, and a match flag, then opens that URL with BrowserUtil.
   */
  @Override
  public void showDocumentation(long mask) {
    try {
      long groupKey = mask ^ 0x4c6620e572d9L;
      long idLookupKey = mask ^ 0xba27d532ff0L;
      long matchKey = mask ^ 0x38df82bd9047L;
      long urlKey = mask ^ 0x58e1195ac37dL;
      int urlKeyHigh = (int) (urlKey >>> 48);
      long urlKeyLow = urlKey << 16 >>> 16;
      String[] table = StringTable.load();
      Object groupSource = ReflectionCache.field(-8059384349865890679L, mask).get(this);
      Object[] groupArgs = ReflectionCache.args(groupKey);
      Method groupMethod = ReflectionCache.method(-7882913364273099189L, mask);
      ActionGroup group;
      try {
        group = (ActionGroup) groupMethod.invoke(groupSource, groupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] idArgs = ReflectionCache.args(ReflectionCache.field(-8058633732974667226L, mask).get(null), idLookupKey);
      Method idMethod = ReflectionCache.method(-7975529972139266109L, mask);
      Object foundId;
      try {
        foundId = idMethod.invoke(this, idArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConnectionInfo id = (ConnectionInfo) foundId;
      Object[] matchArgs = ReflectionCache.args(id, matchKey);
      Method matchMethod = ReflectionCache.method(-8059293793204356952L, mask);
      boolean matchFlag;
      try {
        // The flag comes from a method on this, called with the id and a derived key.
        matchFlag = (Boolean) matchMethod.invoke(this, matchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a table loaded, the flag is negated, so the URL call receives the opposite of the raw
      // match result.
      if (table != null) {
        matchFlag = !matchFlag;
      }
      Object[] urlArgs = ReflectionCache.args((short) urlKeyHigh, urlKeyLow, id, matchFlag);
      Method urlMethod = ReflectionCache.method(-7883267915995092800L, mask);
      String url;
      try {
        url = (String) urlMethod.invoke(group, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A failure while browsing reaches the outer catch and propagates; unlike openUrl, nothing
      // is logged here.
      BrowserUtil.browse(url);
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Compares connection with a key read through a cached method on an instance field. The result
   * follows ConnectionInfo.equals, so under the equals contract a null key gives false.
   */
  private boolean matchesKey(@NotNull ConnectionInfo connection, long mask) {
    try {
      long idKey = mask ^ 0x699e420d6bf2L;
      String[] table = StringTable.load();
      // A null connection with a table loaded triggers a static reporting call with 5.
      if (table != null && connection == null) {
        Object[] reportArgs = ReflectionCache.args(5);
        Method reportMethod = ReflectionCache.method(27879856943038747L, mask);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object idSource = ReflectionCache.field(30986741735203379L, mask).get(this);
      Object[] idArgs = ReflectionCache.args(idKey);
      Method idMethod = ReflectionCache.method(90609882396404336L, mask);
      ConnectionInfo key;
      try {
        key = (ConnectionInfo) idMethod.invoke(idSource, idArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return connection.equals(key);
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Reads the descriptor's product code, gets a code from info through a cached method, and
   * compares the two with a static Boolean call. A null result from that call would throw when
   * unboxed.
   */
  private static boolean hasProductCode(ConnectionInfo info, IdeaPluginDescriptor descriptor) {
    try {
      // Fixed salt, because this static helper receives no mask.
      long codeSalt = 59095123303071L;
      long codeKey = codeSalt ^ 0x36817713458fL;
      String productCode = descriptor.getProductCode();
      Object[] codeArgs = ReflectionCache.args(codeKey);
      Method codeMethod = ReflectionCache.method(2011879431534541421L, codeSalt);
      Object code;
      try {
        code = codeMethod.invoke(info, codeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] compareArgs = ReflectionCache.args(productCode, code);
      Method compareMethod = ReflectionCache.method(1957916661093834079L, codeSalt);
      try {
        return (Boolean) compareMethod.invoke(null, compareArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a message from a decoded format and three decoded arguments, then throws
   * IllegalArgumentException; it never returns normally.
   */
  private static void reportNullArgument(int index) {
    // The int cast keeps the low 32 bits of this constant, which serve as the salt for every
    // decodeString call below.
    long key = 36182179548700L;
    String[] table = StringTable.load();
    String format = decodeString(-1375055370 - 12751, -1375055370 - -11015, (int) key);
    Object[] args = new Object[3];
    // With a table loaded, the first argument depends on index. Indices 1 to 5 each have their own
    // entry, and 0 or any other value takes the default.
    if (table != null) {
      switch (index) {
        case 1:
          args[0] = decodeString(-1375055370 - 12753, 1375055370 - 2603, (int) key);
          break;
        case 2:
          args[0] = decodeString(-1375055370 - 12756, 1375055370 + 17431, (int) key);
          break;
        case 3:
          args[0] = decodeString(-1375055370 - 12755, -1375055370 - -3603, (int) key);
          break;
        case 4:
          args[0] = decodeString(-1375055370 - 12758, 1375055370 - 7566, (int) key);
          break;
        case 5:
          args[0] = decodeString(-1375055370 - 12757, 1375055370 + 7601, (int) key);
          break;
        default:
          args[0] = decodeString(-1375055370 - 12754, 1375055370 + 2372, (int) key);
          break;
      }
    }
    // The second argument is the same for every index.
    args[1] = decodeString(-1375055370 - 12744, -1375055370 - 19383, (int) key);
    // Third argument: 4 and 5 have their own entries, and every other index shares one.
    if (table != null) {
      switch (index) {
        case 4:
          args[2] = decodeString(-1375055370 - 12746, 1375055370 - 1599, (int) key);
          break;
        case 5:
          args[2] = decodeString(-1375055370 - 12745, 1375055370 + 15167, (int) key);
          break;
        default:
          args[2] = decodeString(-1375055370 - 12743, -1375055370 - 14568, (int) key);
          break;
      }
    }
    // When no table is loaded, args[0] and args[2] stay null, and String.format prints each of
    // them as "null".
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns the decoded entry for a slot. The result is computed once and the interned String is
   * cached, so later calls for the same slot skip all the work.
   */
  private static String decodeString(int selector, int seed, int salt) {
    // The slot is the low 16 bits of selector XOR salt XOR a constant, so different selector and
    // salt pairs can reach the same entry.
    int index = (selector ^ salt ^ 0xffffae3a) & 0xffff;
    // Check-then-set without locking: concurrent first calls may each decode the slot, and each
    // produces an equal interned string.
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int offset;
      // The offset is chosen from the low byte of the first encoded char through a 256-way table;
      // the default branch covers 255.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 236;
          break;
        case 1:
          offset = 74;
          break;
        case 2:
          offset = 103;
          break;
        case 3:
          offset = 45;
          break;
        case 4:
          offset = 96;
          break;
        case 5:
          offset = 53;
          break;
        case 6:
          offset = 229;
          break;
        case 7:
          offset = 44;
          break;
        case 8:
          offset = 187;
          break;
        case 9:
          offset = 250;
          break;
        case 10:
          offset = 174;
          break;
        case 11:
          offset = 245;
          break;
        case 12:
          offset = 48;
          break;
        case 13:
          offset = 135;
          break;
        case 14:
          offset = 189;
          break;
        case 15:
          offset = 138;
          break;
        case 16:
          offset = 221;
          break;
        case 17:
          offset = 243;
          break;
        case 18:
          offset = 99;
          break;
        case 19:
          offset = 238;
          break;
        case 20:
          offset = 72;
          break;
        case 21:
          offset = 182;
          break;
        case 22:
          offset = 180;
          break;
        case 23:
          offset = 68;
          break;
        case 24:
          offset = 33;
          break;
        case 25:
          offset = 75;
          break;
        case 26:
          offset = 239;
          break;
        case 27:
          offset = 63;
          break;
        case 28:
          offset = 95;
          break;
        case 29:
          offset = 186;
          break;
        case 30:
          offset = 219;
          break;
        case 31:
          offset = 167;
          break;
        case 32:
          offset = 85;
          break;
        case 33:
          offset = 94;
          break;
        case 34:
          offset = 179;
          break;
        case 35:
          offset = 149;
          break;
        case 36:
          offset = 170;
          break;
        case 37:
          offset = 84;
          break;
        case 38:
          offset = 217;
          break;
        case 39:
          offset = 199;
          break;
        case 40:
          offset = 181;
          break;
        case 41:
          offset = 140;
          break;
        case 42:
          offset = 154;
          break;
        case 43:
          offset = 5;
          break;
        case 44:
          offset = 69;
          break;
        case 45:
          offset = 169;
          break;
        case 46:
          offset = 153;
          break;
        case 47:
          offset = 151;
          break;
        case 48:
          offset = 251;
          break;
        case 49:
          offset = 160;
          break;
        case 50:
          offset = 113;
          break;
        case 51:
          offset = 29;
          break;
        case 52:
          offset = 38;
          break;
        case 53:
          offset = 233;
          break;
        case 54:
          offset = 9;
          break;
        case 55:
          offset = 197;
          break;
        case 56:
          offset = 223;
          break;
        case 57:
          offset = 7;
          break;
        case 58:
          offset = 2;
          break;
        case 59:
          offset = 246;
          break;
        case 60:
          offset = 213;
          break;
        case 61:
          offset = 36;
          break;
        case 62:
          offset = 234;
          break;
        case 63:
          offset = 242;
          break;
        case 64:
          offset = 4;
          break;
        case 65:
          offset = 150;
          break;
        case 66:
          offset = 165;
          break;
        case 67:
          offset = 198;
          break;
        case 68:
          offset = 58;
          break;
        case 69:
          offset = 17;
          break;
        case 70:
          offset = 134;
          break;
        case 71:
          offset = 119;
          break;
        case 72:
          offset = 107;
          break;
        case 73:
          offset = 132;
          break;
        case 74:
          offset = 202;
          break;
        case 75:
          offset = 79;
          break;
        case 76:
          offset = 244;
          break;
        case 77:
          offset = 127;
          break;
        case 78:
          offset = 133;
          break;
        case 79:
          offset = 34;
          break;
        case 80:
          offset = 64;
          break;
        case 81:
          offset = 35;
          break;
        case 82:
          offset = 81;
          break;
        case 83:
          offset = 163;
          break;
        case 84:
          offset = 126;
          break;
        case 85:
          offset = 141;
          break;
        case 86:
          offset = 220;
          break;
        case 87:
          offset = 136;
          break;
        case 88:
          offset = 200;
          break;
        case 89:
          offset = 66;
          break;
        case 90:
          offset = 10;
          break;
        case 91:
          offset = 205;
          break;
        case 92:
          offset = 60;
          break;
        case 93:
          offset = 145;
          break;
        case 94:
          offset = 118;
          break;
        case 95:
          offset = 208;
          break;
        case 96:
          offset = 161;
          break;
        case 97:
          offset = 166;
          break;
        case 98:
          offset = 116;
          break;
        case 99:
          offset = 28;
          break;
        case 100:
          offset = 91;
          break;
        case 101:
          offset = 43;
          break;
        case 102:
          offset = 19;
          break;
        case 103:
          offset = 230;
          break;
        case 104:
          offset = 49;
          break;
        case 105:
          offset = 162;
          break;
        case 106:
          offset = 117;
          break;
        case 107:
          offset = 156;
          break;
        case 108:
          offset = 62;
          break;
        case 109:
          offset = 235;
          break;
        case 110:
          offset = 177;
          break;
        case 111:
          offset = 92;
          break;
        case 112:
          offset = 218;
          break;
        case 113:
          offset = 137;
          break;
        case 114:
          offset = 109;
          break;
        case 115:
          offset = 178;
          break;
        case 116:
          offset = 184;
          break;
        case 117:
          offset = 47;
          break;
        case 118:
          offset = 0;
          break;
        case 119:
          offset = 168;
          break;
        case 120:
          offset = 77;
          break;
        case 121:
          offset = 125;
          break;
        case 122:
          offset = 24;
          break;
        case 123:
          offset = 231;
          break;
        case 124:
          offset = 11;
          break;
        case 125:
          offset = 87;
          break;
        case 126:
          offset = 175;
          break;
        case 127:
          offset = 105;
          break;
        case 128:
          offset = 86;
          break;
        case 129:
          offset = 82;
          break;
        case 130:
          offset = 102;
          break;
        case 131:
          offset = 16;
          break;
        case 132:
          offset = 209;
          break;
        case 133:
          offset = 110;
          break;
        case 134:
          offset = 39;
          break;
        case 135:
          offset = 212;
          break;
        case 136:
          offset = 12;
          break;
        case 137:
          offset = 76;
          break;
        case 138:
          offset = 106;
          break;
        case 139:
          offset = 55;
          break;
        case 140:
          offset = 215;
          break;
        case 141:
          offset = 32;
          break;
        case 142:
          offset = 158;
          break;
        case 143:
          offset = 146;
          break;
        case 144:
          offset = 124;
          break;
        case 145:
          offset = 164;
          break;
        case 146:
          offset = 206;
          break;
        case 147:
          offset = 142;
          break;
        case 148:
          offset = 89;
          break;
        case 149:
          offset = 70;
          break;
        case 150:
          offset = 147;
          break;
        case 151:
          offset = 255;
          break;
        case 152:
          offset = 30;
          break;
        case 153:
          offset = 249;
          break;
        case 154:
          offset = 31;
          break;
        case 155:
          offset = 25;
          break;
        case 156:
          offset = 54;
          break;
        case 157:
          offset = 83;
          break;
        case 158:
          offset = 18;
          break;
        case 159:
          offset = 176;
          break;
        case 160:
          offset = 130;
          break;
        case 161:
          offset = 108;
          break;
        case 162:
          offset = 50;
          break;
        case 163:
          offset = 188;
          break;
        case 164:
          offset = 114;
          break;
        case 165:
          offset = 67;
          break;
        case 166:
          offset = 248;
          break;
        case 167:
          offset = 183;
          break;
        case 168:
          offset = 148;
          break;
        case 169:
          offset = 1;
          break;
        case 170:
          offset = 26;
          break;
        case 171:
          offset = 237;
          break;
        case 172:
          offset = 13;
          break;
        case 173:
          offset = 98;
          break;
        case 174:
          offset = 104;
          break;
        case 175:
          offset = 224;
          break;
        case 176:
          offset = 131;
          break;
        case 177:
          offset = 143;
          break;
        case 178:
          offset = 46;
          break;
        case 179:
          offset = 247;
          break;
        case 180:
          offset = 93;
          break;
        case 181:
          offset = 191;
          break;
        case 182:
          offset = 254;
          break;
        case 183:
          offset = 71;
          break;
        case 184:
          offset = 41;
          break;
        case 185:
          offset = 194;
          break;
        case 186:
          offset = 240;
          break;
        case 187:
          offset = 214;
          break;
        case 188:
          offset = 27;
          break;
        case 189:
          offset = 201;
          break;
        case 190:
          offset = 22;
          break;
        case 191:
          offset = 3;
          break;
        case 192:
          offset = 185;
          break;
        case 193:
          offset = 193;
          break;
        case 194:
          offset = 121;
          break;
        case 195:
          offset = 8;
          break;
        case 196:
          offset = 56;
          break;
        case 197:
          offset = 129;
          break;
        case 198:
          offset = 157;
          break;
        case 199:
          offset = 196;
          break;
        case 200:
          offset = 80;
          break;
        case 201:
          offset = 216;
          break;
        case 202:
          offset = 57;
          break;
        case 203:
          offset = 21;
          break;
        case 204:
          offset = 88;
          break;
        case 205:
          offset = 97;
          break;
        case 206:
          offset = 210;
          break;
        case 207:
          offset = 159;
          break;
        case 208:
          offset = 228;
          break;
        case 209:
          offset = 241;
          break;
        case 210:
          offset = 190;
          break;
        case 211:
          offset = 51;
          break;
        case 212:
          offset = 207;
          break;
        case 213:
          offset = 14;
          break;
        case 214:
          offset = 101;
          break;
        case 215:
          offset = 65;
          break;
        case 216:
          offset = 90;
          break;
        case 217:
          offset = 171;
          break;
        case 218:
          offset = 253;
          break;
        case 219:
          offset = 232;
          break;
        case 220:
          offset = 52;
          break;
        case 221:
          offset = 73;
          break;
        case 222:
          offset = 139;
          break;
        case 223:
          offset = 123;
          break;
        case 224:
          offset = 78;
          break;
        case 225:
          offset = 115;
          break;
        case 226:
          offset = 225;
          break;
        case 227:
          offset = 195;
          break;
        case 228:
          offset = 23;
          break;
        case 229:
          offset = 112;
          break;
        case 230:
          offset = 203;
          break;
        case 231:
          offset = 192;
          break;
        case 232:
          offset = 120;
          break;
        case 233:
          offset = 226;
          break;
        case 234:
          offset = 222;
          break;
        case 235:
          offset = 122;
          break;
        case 236:
          offset = 144;
          break;
        case 237:
          offset = 172;
          break;
        case 238:
          offset = 155;
          break;
        case 239:
          offset = 20;
          break;
        case 240:
          offset = 211;
          break;
        case 241:
          offset = 42;
          break;
        case 242:
          offset = 100;
          break;
        case 243:
          offset = 128;
          break;
        case 244:
          offset = 204;
          break;
        case 245:
          offset = 15;
          break;
        case 246:
          offset = 227;
          break;
        case 247:
          offset = 6;
          break;
        case 248:
          offset = 173;
          break;
        case 249:
          offset = 252;
          break;
        case 250:
          offset = 59;
          break;
        case 251:
          offset = 111;
          break;
        case 252:
          offset = 40;
          break;
        case 253:
          offset = 61;
          break;
        case 254:
          offset = 37;
          break;
        default:
          offset = 152;
          break;
      }
      // Two 8-bit starting keys, built from the low byte and the second byte of seed XOR salt,
      // each minus offset and wrapped into 0..255. For example, mixed 0x1234 with offset 0x40
      // gives low 0x34 - 0x40 = -12, wrapped to 244, and high 0x12 - 0x40 = -46, wrapped to 210.
      int mixed = seed ^ salt;
      int low = (mixed & 0xff) - offset;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - offset;
      if (high < 0) {
        high += 256;
      }
      // Even positions use the low key and odd positions the high key. After each char, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so each output depends
      // on all earlier chars of the same parity; for example, key 0x01 rotates to 0x20.
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (current ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[position]) & 0xff;
        }
      }
      // Cached interned, so repeated calls for this slot return the same instance.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  /**
   * The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
   * thrown unchanged without a throws clause. The RuntimeException return type lets callers write
   * throw rethrow$(x); the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
