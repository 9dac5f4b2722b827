/*
 * Builds a banner section whose behavior is wired almost entirely through methods and fields
 * looked up in ReflectionCache by a numeric id and a long key. Each lookup is invoked through
 * call(), so the invoked method's own exception propagates. The constructor hands the task list to
 * a static check, registers listeners on this section, on the license check and on every task, and
 * finally updates FlowState. createTasks turns a task list into banner items whose actions call
 * back into runTrialSurvey, cancelMatching, pauseAll, resumeAll or flushPending on a Section. Most
 * branches depend on whether FlowState.current() returns null and on the sign of the key in use.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.account.action.ActionPair;
import com.intellij.ide.collab.ActionContext;
import com.intellij.ide.collab.ActionGroup;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.remote2.CardKind;
import com.intellij.ide.remote2.ClientInfo;
import com.intellij.ide.policy.decision.ActionItem;
import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.ActionHandler;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.codewithme.dialog.RemoteServiceStub;
import com.intellij.platform.experiment.ab.impl.ABExperimentOption;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Every method follows one pattern: it fixes or receives a long key, resolves its targets through
 * ReflectionCache with that key, and passes every Throwable to rethrow so that checked exceptions
 * leave unchanged.
 */
class TaskScheduler extends BaseAction implements Section {
  /**
   * Layout settings handed in by the caller, assigned once in the constructor.
   */
  private final @NotNull LayoutSettings context;
  /**
   * Executor supplied by the caller and fixed at construction.
   */
  private final @NotNull Executor executor;
  /**
   * Stub built in the constructor from the client info, the access level and the connection, using
   * a derived key split into a 16-bit prefix and a 48-bit suffix.
   */
  private final @NotNull RemoteServiceStub tracker;

  /**
   * The only Deque field declared in this class; enqueue() and refresh() each read a queue object
   * through ReflectionCache and add to it or take from it.
   */
  private final @NotNull Deque<ActionPresentation> pending = new ArrayDeque<>();
  /**
   * Created empty in the constructor, separately from the task list passed in.
   */
  private final List<ActionPresentation> tasks;

  /**
   * Entries that are unpacked but still encoded, one per string, filled once by the static
   * initializer.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache with the same size as encodedStrings; a null slot means decrypt() has not yet
   * produced that entry.
   */
  private static final String[] decodedStrings;

  /**
   * Has 256 entries, so decrypt() can index it with the low byte of an entry's first character;
   * the value found is subtracted from both per-string starting keys.
   */
  private static final int[] DECODE_SEEDS = {
    207, 34, 128, 229, 204, 77, 127, 13, 87, 70,
    133, 89, 121, 142, 30, 224, 134, 237, 82, 16,
    188, 173, 230, 55, 201, 53, 60, 168, 248, 85,
    217, 40, 130, 102, 181, 19, 37, 72, 131, 18,
    152, 61, 165, 233, 9, 245, 206, 59, 124, 190,
    145, 36, 26, 171, 126, 242, 177, 232, 93, 78,
    226, 52, 167, 169, 104, 56, 215, 96, 63, 11,
    210, 101, 139, 146, 153, 170, 211, 162, 69, 247,
    254, 194, 24, 45, 39, 67, 7, 151, 92, 218,
    31, 205, 163, 213, 110, 2, 71, 208, 103, 241,
    35, 115, 3, 189, 122, 111, 86, 90, 75, 91,
    250, 143, 198, 57, 97, 8, 220, 183, 66, 197,
    255, 141, 23, 200, 186, 176, 81, 148, 58, 214,
    68, 14, 117, 48, 212, 5, 240, 203, 43, 44,
    193, 49, 25, 178, 227, 22, 41, 192, 137, 79,
    99, 222, 51, 223, 113, 225, 112, 231, 187, 136,
    135, 0, 54, 252, 195, 249, 219, 157, 132, 107,
    106, 109, 84, 164, 123, 125, 140, 12, 95, 33,
    238, 236, 118, 251, 94, 244, 74, 138, 27, 76,
    150, 144, 246, 234, 199, 20, 179, 21, 174, 184,
    221, 32, 196, 202, 166, 172, 50, 6, 158, 114,
    38, 155, 28, 116, 10, 228, 239, 147, 64, 119,
    180, 235, 62, 253, 29, 160, 161, 65, 100, 47,
    88, 83, 209, 159, 80, 17, 175, 243, 156, 149,
    216, 185, 98, 182, 73, 42, 46, 105, 129, 108,
    120, 4, 15, 1, 191, 154
  };

  // Unpacks the length-prefixed string table; decrypt() finishes each entry on first use.
  static {
    // Holds at most 31 entries; one chunk more would throw ArrayIndexOutOfBoundsException at the
    // store below.
    String[] values = new String[31];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // A char literal used as a number: 27 characters form the first chunk of the first pass.
    int chunkLength = '\u001b';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0 and every later chunk begins one past its length character.
    int position = -1;
    // XOR base for the first pass; the second pass switches to 39.
    int key = 22;
    boolean secondPart = false;
    while (true) {
      position++;
      String chunk = data.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by character index (61, 42, 95, 28, 126, 37, 32)
        // and starts again at index 7.
        switch (index % 7) {
          case 0:
            mask = 61;
            break;
          case 1:
            mask = 42;
            break;
          case 2:
            mask = 95;
            break;
          case 3:
            mask = 28;
            break;
          case 4:
            mask = 126;
            break;
          case 5:
            mask = 37;
            break;
          default:
            mask = 32;
            break;
        }
        // Each character is XORed with key ^ mask; at index 0 of the first pass that is 22 ^ 61 =
        // 43.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so that equal entries share one instance.
      values[count++] = new String(chars).intern();
      // Moves past the chunk to the character that gives the next chunk's length.
      position += chunkLength;
      // While data remains, that character is the next length, and the loop's increment then steps
      // over it.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Reaching the end of the second pass ends unpacking. Reaching the end of the first pass
      // starts the second one, with its own data, a 13-character first chunk and key 39.
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\r';
      position = -1;
      key = 39;
      secondPart = true;
    }
    encodedStrings = values;
    // All slots start null and are filled one by one by decrypt().
    decodedStrings = new String[31];
  }

  /**
   * The key selects every reflective member used below. The constructor XORs it with fixed
   * constants to get the keys passed to the superclass, the tracker and the listeners.
   */
  TaskScheduler(@NotNull ActionContext project,
                @NotNull long key,
                @NotNull ConnectionInfo connection,
                @NotNull AccessLevel reviewService, @NotNull ClientInfo url,
                @NotNull LayoutSettings configLayout,
                @NotNull LicenseCheck flags,
                @NotNull List<ActionPresentation> state,
                @NotNull Executor executor) throws IllegalAccessException {
    // The superclass receives a key derived from key and a BannerLayout read from a static field.
    super(key ^ 0x75fcebf4c927L, project, connection, reviewService, url,
          (BannerLayout) ReflectionCache.field(1592596307673611233L, key).get(null));
    try {
      // FlowState is read once here. Whether this snapshot is null steers the loop and the
      // branches below, and FlowState is only updated at the very end.
      String[] flow = FlowState.current();
      this.context = configLayout;
      this.executor = executor;
      // A static method receives a derived key and the task list before any listener is
      // registered; an exception from it means no object is built.
      call(ReflectionCache.method(1592813362454938389L, key), null, ReflectionCache.args(key ^ 0x36ceb64fb9daL, state));
      long trackerKey = key ^ 0x60193d1388fbL;
      // Splits trackerKey in two: the top 16 bits become a short and the low 48 bits a
      // zero-extended long. For 0x1234ABCDEF012345 that gives 0x1234 and 0xABCDEF012345.
      tracker = new RemoteServiceStub(url, (short) (trackerKey >>> 48), trackerKey << 16 >>> 16, reviewService, connection);
      tasks = new ArrayList<>();
      long listenerKey = key ^ 0x278f869a93eaL;
      // listenerPrefix and listenerSuffix carry listenerKey in the same 16/48-bit split and are
      // passed with every listener registration below.
      short listenerPrefix = (short) (listenerKey >>> 48);
      long listenerSuffix = listenerKey << 16 >>> 16;
      // Registers on this section a Consumer of BannerMessage that forwards each message to a
      // method on flags.
      call(ReflectionCache.method(1598082659238036747L, key), this,
           ReflectionCache.args(ReflectionCache.field(1592781756414029955L, key).get(null), listenerPrefix,
                                (Consumer<BannerMessage>) message -> {
             try {
               // The lambda carries its own constant key, so its lookups do not depend on the key
               // the constructor received.
               long lambdaKey = 40405257399629L;
               call(ReflectionCache.method(-5826046569192025606L, lambdaKey), flags,
                    ReflectionCache.args(ReflectionCache.field(-5822436651801818709L, lambdaKey).get(null),
                                         lambdaKey ^ 0x70cfe1adafbdL, message));
             }
             catch (Throwable thrown) {
               // Consumer cannot throw checked exceptions, so rethrow passes any Throwable out
               // unchanged.
               throw rethrow(thrown);
             }
           }, listenerSuffix));
      // The mirror registration: flags gets a BannerMessage listener that forwards to a method on
      // this, using the same static field and the same key halves.
      call(ReflectionCache.method(1585887594792933356L, key), flags,
           ReflectionCache.args(ReflectionCache.field(1592781756414029955L, key).get(null), listenerPrefix,
                                (Consumer<BannerMessage>) message -> {
             try {
               long lambdaKey = 101973896066358L;
               call(ReflectionCache.method(-646826200016606373L, lambdaKey), this,
                    ReflectionCache.args(ReflectionCache.field(-627701603893702192L, lambdaKey).get(null),
                                         lambdaKey ^ 0x8ced177f7c6L, message));
             }
             catch (Throwable thrown) {
               throw rethrow(thrown);
             }
           }, listenerSuffix));
      // Two reflective calls go to an object read from an instance field of this, first with flags
      // and then with the task list.
      call(ReflectionCache.method(1570226826563650986L, key), ReflectionCache.field(1649753242245956299L, key).get(this),
           ReflectionCache.args(flags));
      call(ReflectionCache.method(1550235026953504216L, key), ReflectionCache.field(1649753242245956299L, key).get(this),
           ReflectionCache.args(state));
      long connectionKey = key ^ 0x12754f08418L;
      // Passes a derived key split into a short and a long, plus the connection, to a method on
      // this. applyConfig takes exactly this parameter shape and rebuilds the key from the two
      // halves.
      call(ReflectionCache.method(1649826826059936843L, key), this,
           ReflectionCache.args((short) (connectionKey >>> 48), connectionKey << 16 >>> 16, connection));
      // The task list is walked through an iterator obtained and advanced reflectively; the
      // Boolean result of the first lookup decides whether another task remains.
      Iterator iterator = (Iterator) call(ReflectionCache.method(1527737519575848477L, key), state, ReflectionCache.noArgs());
      Object current;
      while (true) {
        if ((Boolean) call(ReflectionCache.method(1526978568359009962L, key), iterator, ReflectionCache.noArgs())) {
          ActionPresentation task =
            (ActionPresentation) call(ReflectionCache.method(1527632026252335153L, key), iterator, ReflectionCache.noArgs());
          // Each task first receives a static field, a derived key and false. It then gets four
          // listeners (card events, Boolean values, banner messages and action items), each
          // forwarded to a method on this.
          call(ReflectionCache.method(1589075383713114322L, key), task,
               ReflectionCache.args(ReflectionCache.field(1592686641248909252L, key).get(null), key ^ 0x4ee8d0491695L, false));
          call(ReflectionCache.method(1585887594792933356L, key), task,
               ReflectionCache.args(ReflectionCache.field(1588283808642335020L, key).get(null), listenerPrefix,
                                    (Consumer<CardEvent>) event -> {
                 try {
                   long lambdaKey = 14496636681886L;
                   call(ReflectionCache.method(4372524021806326003L, lambdaKey), this,
                        ReflectionCache.args(ReflectionCache.field(4391467044775111639L, lambdaKey).get(null),
                                             lambdaKey ^ 0x595f364f3c6eL, event));
                 }
                 catch (Throwable thrown) {
                   throw rethrow(thrown);
                 }
               }, listenerSuffix));
          call(ReflectionCache.method(1585887594792933356L, key), task,
               ReflectionCache.args(ReflectionCache.field(1592686641248909252L, key).get(null), listenerPrefix,
                                    (Consumer<Boolean>) value -> {
                 try {
                   long lambdaKey = 29772963145667L;
                   call(ReflectionCache.method(7346291649345337774L, lambdaKey), this,
                        ReflectionCache.args(ReflectionCache.field(7330837112690164834L, lambdaKey).get(null),
                                             lambdaKey ^ 0x4f647a4a6533L, value));
                 }
                 catch (Throwable thrown) {
                   throw rethrow(thrown);
                 }
               }, listenerSuffix));
          call(ReflectionCache.method(1585887594792933356L, key), task,
               ReflectionCache.args(ReflectionCache.field(1592781756414029955L, key).get(null), listenerPrefix,
                                    (Consumer<BannerMessage>) message -> {
                 try {
                   long lambdaKey = 66117361299811L;
                   call(ReflectionCache.method(8310093914846834446L, lambdaKey), this,
                        ReflectionCache.args(ReflectionCache.field(8294667526297982341L, lambdaKey).get(null),
                                             lambdaKey ^ 0x6852517b7393L, message));
                 }
                 catch (Throwable thrown) {
                   throw rethrow(thrown);
                 }
               }, listenerSuffix));
          call(ReflectionCache.method(1585887594792933356L, key), task,
               ReflectionCache.args(ReflectionCache.field(1585348915178089266L, key).get(null), listenerPrefix,
                                    (Consumer<ActionItem>) item -> {
                 try {
                   long lambdaKey = 19777452239493L;
                   call(ReflectionCache.method(-1678347608977689368L, lambdaKey), this,
                        ReflectionCache.args(ReflectionCache.field(-1666260306917501486L, lambdaKey).get(null),
                                             lambdaKey ^ 0x458cb8ade875L, item));
                 }
                 catch (Throwable thrown) {
                   throw rethrow(thrown);
                 }
               }, listenerSuffix));
          // How the loop ends: a negative key breaks after the first task, with current still
          // holding flow. A null flow falls through to the lookup below and then breaks. Otherwise
          // the loop goes on to the next task.
          current = flow;
          if (key < 0L) {
            break;
          }
          if (current != null) {
            continue;
          }
        }
        else {
          // When no task remains, registers on this a listener of ActionHandler. For each handler
          // it passes a static field, a Supplier of a BannerLayout from a static field and a key
          // to the handler, then gives the handler to flags and to every task in the list.
          call(ReflectionCache.method(1598082659238036747L, key), this,
               ReflectionCache.args(ReflectionCache.field(1585481220007716078L, key).get(null), listenerPrefix,
                                    (Consumer<ActionHandler>) handler -> {
                 try {
                   long lambdaKey = 24840965231243L;
                   call(ReflectionCache.method(-8003640803003769443L, lambdaKey), handler,
                        ReflectionCache.args(ReflectionCache.field(-8066706212314310834L, lambdaKey).get(null),
                                             (Supplier<BannerLayout>) () -> {
                                               try {
                                                 return (BannerLayout) ReflectionCache.field(2176503258065859535L, 120197828713547L)
                                                   .get(null);
                                               }
                                               catch (Throwable thrown) {
                                                 throw rethrow(thrown);
                                               }
                                             }, lambdaKey ^ 0xe6a5b4c44a2L));
                   call(ReflectionCache.method(-8006402143839441348L, lambdaKey), flags,
                        ReflectionCache.args(ReflectionCache.field(-8003232112548027904L, lambdaKey).get(null),
                                             lambdaKey ^ 0x42e7c846907bL, handler));
                   // forEach runs in list order; an exception from one task stops delivery to the
                   // tasks after it.
                   state.forEach((Consumer<ActionPresentation>) item -> {
                     try {
                       long itemKey = 88783058491871L;
                       call(ReflectionCache.method(-2614395093292456600L, itemKey), item,
                            ReflectionCache.args(ReflectionCache.field(-2613626124209346220L, itemKey).get(null),
                                                 itemKey ^ 0x4cf1e07db2fL, handler));
                     }
                     catch (Throwable thrown) {
                       throw rethrow(thrown);
                     }
                   });
                 }
                 catch (Throwable thrown) {
                   throw rethrow(thrown);
                 }
               }, listenerSuffix));
        }
        // Looks up a value on this with a static field and a derived key; the loop always breaks
        // right after this lookup.
        current = call(ReflectionCache.method(1597152923707828408L, key), this,
                       ReflectionCache.args(ReflectionCache.field(1588283808642335020L, key).get(null), key ^ 0x8025befa88bL));
        break;
      }
      // current is reused: it holds the card when the lookup ran, and the pair taken from that
      // card becomes the reference the listener below compares against.
      CardEvent card = (CardEvent) current;
      ActionPair currentPair;
      // With a null flow the value is cast straight to ActionPair. Otherwise a null card gives a
      // null pair, and a non-null card supplies its pair reflectively.
      if (flow == null) {
        currentPair = (ActionPair) current;
      }
      else if (card == null) {
        currentPair = null;
      }
      else {
        currentPair = (ActionPair) call(ReflectionCache.method(1588301617319934212L, key), card,
                                        ReflectionCache.args(key ^ 0x7b61b683855eL));
      }
      // Registers on this a CardEvent listener that looks up the currently selected presentation
      // each time an event arrives.
      call(ReflectionCache.method(1598082659238036747L, key), this,
           ReflectionCache.args(ReflectionCache.field(1588283808642335020L, key).get(null), listenerPrefix,
                                (Consumer<CardEvent>) event -> {
             try {
               long lambdaKey = 117248090307979L;
               // The lambda reads FlowState again when the event arrives, so its branches can
               // differ from the constructor's snapshot.
               String[] lambdaFlow = FlowState.current();
               ActionPresentation selected =
                 (ActionPresentation) call(ReflectionCache.method(-16806974021303978L, lambdaKey), this,
                                           ReflectionCache.args(ReflectionCache.field(-69432356436311415L, lambdaKey).get(null),
                                                                lambdaKey ^ 0x78380dcd4165L));
               ActionPair eventPair;
               // With a null flow the event is cast directly. With a flow, a null event or a true
               // result from the event's own check gives no pair, and otherwise the pair is
               // fetched from the event.
               if (lambdaFlow == null) {
                 eventPair = (ActionPair) (Object) event;
               }
               else if (event == null ||
                        (Boolean) call(ReflectionCache.method(-1467438757325638L, lambdaKey), event,
                                       ReflectionCache.args(lambdaKey ^ 0xd0c5f7e89eeL))) {
                 eventPair = null;
               }
               else {
                 eventPair = (ActionPair) call(ReflectionCache.method(-7679136467611414L, lambdaKey), event,
                                               ReflectionCache.args(lambdaKey ^ 0xb5be0a16cb0L));
               }
               // The event goes on only if the selected presentation is a Factory or, when a flow
               // exists, a LicenseCheck.
               boolean relevant = selected instanceof Factory || lambdaFlow != null && selected instanceof LicenseCheck;
               if (!relevant) {
                 return;
               }
               // With a flow, an event that yields no pair is ignored.
               if (lambdaFlow != null && eventPair == null) {
                 return;
               }
               // This is an identity comparison: a pair that is not the same object as the one
               // captured at construction triggers a call on this with true, even if the two are
               // equal by value.
               if (eventPair != currentPair) {
                 call(ReflectionCache.method(-19363620282162202L, lambdaKey), this,
                      ReflectionCache.args(ReflectionCache.field(-3329091360760278L, lambdaKey).get(null),
                                           lambdaKey ^ 0x3ed2866bff7bL, true));
               }
             }
             catch (Throwable thrown) {
               throw rethrow(thrown);
             }
           }, listenerSuffix));
      // With a non-negative key, a mode of 0 returns before FlowState is touched, and any other
      // mode becomes a five-slot array. A negative key uses the mode itself as the array size, so
      // a negative mode would throw NegativeArraySizeException.
      int size = ActionContext.mode();
      if (key >= 0L) {
        if (size == 0) {
          return;
        }
        size = 5;
      }
      FlowState.update(new String[size]);
    }
    catch (Throwable thrown) {
      // Every failure leaves through rethrow unchanged, including the checked
      // IllegalAccessException from field reads.
      throw rethrow(thrown);
    }
  }

  /**
   * Checks the task list in up to three steps. The exception messages come from decrypt(), using
   * the low 32 bits of key.
   */
  private static void validateTasks(long key, List list) {
    try {
      String[] flow = FlowState.current();
      // The first flag comes from a no-argument reflective call on the list itself.
      boolean found = (Boolean) call(ReflectionCache.method(-6042707146172063470L, key), list, ReflectionCache.noArgs());
      // Trace with a non-null flow and a non-negative key: the first flag must be false, then the
      // list must hold a Provider, then a Factory. With a negative key and a flow, the first flag
      // must be true and then a Factory must be present. With a null flow, only the first flag
      // must be true.
      if (key >= 0L && flow != null) {
        if (found) {
          // Thrown only when the key is non-negative, a flow exists and the first flag is true.
          throw new IllegalArgumentException(decrypt(-312995160 + -(char) -24782, -312995160 + -(char) -27305, (int) key));
        }
        found = ContainerUtil.exists(list, (ActionPresentation task) -> task instanceof Provider);
      }
      // With a flow, each later check replaces found, so the final test is for a Factory.
      if (flow != null) {
        if (!found) {
          throw new IllegalStateException(decrypt(-312995160 + -(char) -24783, 312995160 + (char) -27582, (int) key));
        }
        found = ContainerUtil.exists(list, (ActionPresentation task) -> task instanceof Factory);
      }
      if (!found) {
        throw new IllegalStateException(decrypt(-312995160 + -(char) -24780, -312995160 + -(char) -10005, (int) key));
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Receives a key split into its top 16 bits and its low 48 bits, and puts it back together
   * before any lookup.
   */
  private void applyConfig(short size, long realm, ConnectionInfo pm) {
    try {
      // (long) size sign-extends, but the shift by 48 discards the extension. The shift pair
      // clears realm's top 16 bits, so size 0x1234 and realm 0xABCDEF012345 give
      // 0x1234ABCDEF012345.
      long key = (long) size << 48 | realm << 16 >>> 16;
      long callKey = key ^ 0x4fcf84b9928dL;
      // The same method on this is called three times, each with a different static field and
      // callKey: first with false, then with the connection, then with the first LicenseCheck in a
      // task list read from this.
      call(ReflectionCache.method(-7904584810229248496L, key), this,
           ReflectionCache.args(ReflectionCache.field(-7925669965576391716L, key).get(null), callKey, false));
      call(ReflectionCache.method(-7904584810229248496L, key), this,
           ReflectionCache.args(ReflectionCache.field(-7924933879862272578L, key).get(null), callKey, pm));
      // ContainerUtil.find returns null when no LicenseCheck is present, and that null is passed
      // on as is.
      call(ReflectionCache.method(-7904584810229248496L, key), this,
           ReflectionCache.args(ReflectionCache.field(-7854521022444179585L, key).get(null), callKey,
                                ContainerUtil.find((List<ActionPresentation>) ReflectionCache.field(-7855094747001649453L, key).get(this),
                                                   (ActionPresentation task) -> task instanceof LicenseCheck)));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Adds a presentation to a Deque read from this, then hands the given run to a method on this.
   */
  private void enqueue(@NotNull ActionPresentation run, long realm) {
    try {
      String[] flow = FlowState.current();
      Deque queue = (Deque) ReflectionCache.field(-4276718322624112277L, realm).get(this);
      Object current = flow;
      // Only a positive realm with a flow checks the queue first. A true result from its
      // no-argument call schedules a Runnable on this, and the queue is then read from the field
      // again, so a replacement made by that call would be used.
      if (realm > 0L) {
        if (current != null) {
          if ((Boolean) call(ReflectionCache.method(-4276632822206951715L, realm), queue, ReflectionCache.noArgs())) {
            call(ReflectionCache.method(-4317967535202953138L, realm), this,
                 ReflectionCache.args(ReflectionCache.field(-4276589244761757551L, realm).get(null), realm ^ 0x7556d560c4d3L,
                                      (Runnable) () -> {
                   try {
                     long lambdaKey = 131713968686370L;
                     call(ReflectionCache.method(-4060853536810467677L, lambdaKey), this,
                          ReflectionCache.args(lambdaKey ^ 0x105534a645f6L));
                   }
                   catch (Throwable thrown) {
                     throw rethrow(thrown);
                   }
                 }));
          }
          queue = (Deque) ReflectionCache.field(-4276718322624112277L, realm).get(this);
        }
        // With a positive realm, the element to add is looked up on this with a static field and a
        // derived key.
        current = call(ReflectionCache.method(-4293054552837637378L, realm), this,
                       ReflectionCache.args(ReflectionCache.field(-4278111612797634271L, realm).get(null), realm ^ 0x33bc5ec67acdL));
      }
      // The element is added to the queue before run is handed on, with the same static field that
      // supplied the element.
      call(ReflectionCache.method(-4276458718075367326L, realm), queue, ReflectionCache.args((ActionPresentation) current));
      call(ReflectionCache.method(-4317967535202953138L, realm), this,
           ReflectionCache.args(ReflectionCache.field(-4278111612797634271L, realm).get(null), realm ^ 0x7556d560c4d3L, run));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes one element from the queue field and passes it to a method on this. It may then make a
   * second call to the same method.
   */
  private void refresh(long hash) {
    try {
      long callKey = hash ^ 0x33ee4c588224L;
      String[] flow = FlowState.current();
      Object stepKey = ReflectionCache.field(-9054945963646287914L, hash).get(null);
      Object queue = ReflectionCache.field(-9056371748266729572L, hash).get(this);
      Object previous = call(ReflectionCache.method(-9056092904313118093L, hash), queue, ReflectionCache.noArgs());
      call(ReflectionCache.method(-9015016923716952391L, hash), this,
           ReflectionCache.args(stepKey, callKey, (ActionPresentation) previous));
      Object[] nextArguments = flow;
      // With a non-negative hash and a flow, the second call is skipped when a no-argument Boolean
      // call on the queue returns false. Otherwise the second call receives a static field,
      // callKey and null.
      if (hash >= 0L) {
        if (nextArguments != null &&
            !(Boolean) call(ReflectionCache.method(-9056422587291383766L, hash),
                            ReflectionCache.field(-9056371748266729572L, hash).get(this), ReflectionCache.noArgs())) {
          return;
        }
        nextArguments = ReflectionCache.args(ReflectionCache.field(-9056239647021044122L, hash).get(null), callKey, null);
      }
      call(ReflectionCache.method(-9015016923716952391L, hash), this, nextArguments);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Works out whether the trial survey is accepted, starts one of two futures from an instance
   * field, and chains a completion handler that records the outcome.
   */
  @Override
  public CompletionStage<Void> runTrialSurvey() {
    try {
      long key = 92567089680367L;
      long sectionKey = key ^ 0x4000d18d1fL;
      String[] flow = FlowState.current();
      // state starts as the experiment option and is replaced by a layout, and then by a card
      // kind, as the branches below run.
      Object state = ABExperimentOption.SHOW_TRIAL_SURVEY;
      resolve:
      {
        // A null flow skips the resolve block and leaves the option in state. An
        // ABExperimentOption is never the same object as the CardKind read below, so accepted is
        // then false.
        if (flow == null) {
          break resolve;
        }
        if (((ABExperimentOption) state).isEnabled()) {
          state = (BannerLayout) call(ReflectionCache.method(-8255930313464616232L, key), this,
                                      ReflectionCache.args(key ^ 0x7cfd1774b468L));
          // When the layout is the same object as a static layout, the first Listener2 task is
          // passed to this, and a future from a static call with null is returned without the
          // handler below.
          if (state == (BannerLayout) ReflectionCache.field(-8246012510035812245L, key).get(null)) {
            Listener2 survey =
              (Listener2) ContainerUtil.find((List<ActionPresentation>) ReflectionCache.field(-8255283395089262271L, key).get(this),
                                             (ActionPresentation task) -> task instanceof Listener2);
            call(ReflectionCache.method(-8223842912677506686L, key), this,
                 ReflectionCache.args(ReflectionCache.field(-8255822483538022163L, key).get(null), sectionKey, survey));
            return (CompletableFuture) call(ReflectionCache.method(-8215436402288257135L, key), null, ReflectionCache.args(null));
          }
        }
        // Otherwise a card is read from this, and the card's kind becomes state.
        CardEvent card = (CardEvent) call(ReflectionCache.method(-8241458984783154382L, key), this,
                                          ReflectionCache.args(ReflectionCache.field(-8245331640184296825L, key).get(null),
                                                               key ^ 0x46aa8b773301L));
        state = call(ReflectionCache.method(-8250443544140914034L, key), card, ReflectionCache.args(key ^ 0x35c9661b1ed4L));
      }
      boolean accepted = state == (CardKind) ReflectionCache.field(-8238292791253098517L, key).get(null);
      CompletableFuture future;
      choose:
      {
        // With a flow, a value from a static call is stored on this first. An accepted state then
        // starts the future with a derived key and another static value.
        if (flow != null) {
          call(ReflectionCache.method(-8223842912677506686L, key), this,
               ReflectionCache.args(ReflectionCache.field(-8250320611571066202L, key).get(null), sectionKey,
                                    call(ReflectionCache.method(-8244077158971961920L, key), null, ReflectionCache.noArgs())));
          if (accepted) {
            future = (CompletableFuture) call(ReflectionCache.method(-8255763241500459616L, key),
                                              ReflectionCache.field(-8255703157793724872L, key).get(this),
                                              ReflectionCache.args(key ^ 0x388dddcffefaL,
                                                                   call(ReflectionCache.method(-8192901114850325774L, key), null,
                                                                        ReflectionCache.noArgs())));
            break choose;
          }
        }
        // Without a flow, or when not accepted, the future comes from a different method on the
        // same instance field, called with a derived key split into a short and a long.
        long fallbackKey = key ^ 0x60cd44977785L;
        future = (CompletableFuture) call(ReflectionCache.method(-8256143098341991632L, key),
                                          ReflectionCache.field(-8255703157793724872L, key).get(this),
                                          ReflectionCache.args((short) (fallbackKey >>> 48), fallbackKey << 16 >>> 16));
      }
      // The handler takes the result pair and any error; the last argument passed with it is read
      // from an instance field of this.
      return (CompletableFuture) call(ReflectionCache.method(-8243984885209980803L, key), future,
                                      ReflectionCache.args((BiFunction<ActionPair, Throwable, Void>) (pair, error) -> {
        try {
          long lambdaKey = 45458945644245L;
          long resultKey = lambdaKey ^ 0x7d2848e09425L;
          String[] lambdaFlow = FlowState.current();
          // With a flow and no error, it records an outcome chosen by accepted, stores a value
          // built from the pair, makes one more call with null, and returns.
          if (lambdaFlow != null) {
            if (error == null) {
              ActionItem outcome = accepted
                                   ? (ActionItem) ReflectionCache.field(-7734624265516694699L, lambdaKey).get(null)
                                   : (ActionItem) ReflectionCache.field(-7759170924863097519L, lambdaKey).get(null);
              call(ReflectionCache.method(-7732831755504344496L, lambdaKey), this,
                   ReflectionCache.args(lambdaKey ^ 0x4eecdc68d96cL, outcome));
              call(ReflectionCache.method(-7717631436684048200L, lambdaKey), this,
                   ReflectionCache.args(ReflectionCache.field(-7729720168623373412L, lambdaKey).get(null), resultKey,
                                        call(ReflectionCache.method(-7735555677892915746L, lambdaKey), null,
                                             ReflectionCache.args(pair))));
              call(ReflectionCache.method(-7732695489027372242L, lambdaKey), this,
                   ReflectionCache.args(ReflectionCache.field(-7736082732514963010L, lambdaKey).get(null), null,
                                        lambdaKey ^ 0x3122f159f1ebL));
              return null;
            }
            // With a flow and an error, a value built from null is stored first. Then, just as
            // when there is no flow, a value built from the error is stored under a second static
            // field.
            call(ReflectionCache.method(-7717631436684048200L, lambdaKey), this,
                 ReflectionCache.args(ReflectionCache.field(-7729720168623373412L, lambdaKey).get(null), resultKey,
                                      call(ReflectionCache.method(-7735555677892915746L, lambdaKey), null,
                                           ReflectionCache.args(null))));
          }
          call(ReflectionCache.method(-7717631436684048200L, lambdaKey), this,
               ReflectionCache.args(ReflectionCache.field(-7736082732514963010L, lambdaKey).get(null), resultKey,
                                    call(ReflectionCache.method(-7732821060873075659L, lambdaKey), null,
                                         ReflectionCache.args(lambdaKey ^ 0x753aec7c1f1aL, error))));
          // Returning null completes the chained stage with a null Void.
          return null;
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, ReflectionCache.field(-8256223083675465082L, key).get(this)));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Finds the first Provider in a task list read from this, passes it with a decoded message to a
   * static method, and hands that method's result, with a derived key, to a method on this.
   */
  @Override
  public void cancelMatching() {
    try {
      long key = 65086662417354L;
      // The message's index and salt are fixed sums, and the key's low 32 bits complete the index;
      // a key that gives an index outside 0 to 30 would throw.
      Object task = call(ReflectionCache.method(-7399972802626940778L, key), null,
                         ReflectionCache.args(ContainerUtil.find((List<ActionPresentation>) ReflectionCache.field(-7401040916085142172L, key)
                                                                   .get(this), (ActionPresentation item) -> item instanceof Provider),
                                              decrypt(-727962780 + -(char) -6556, -727962780 + -(char) -13814, (int) key)));
      call(ReflectionCache.method(-7399836549935667824L, key), this,
           ReflectionCache.args((ActionPresentation) task, key ^ 0x1a148aaa5de9L));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same pattern as cancelMatching, but for the first Handler, with its own fixed key and message.
   */
  @Override
  public void pauseAll() {
    try {
      long key = 113886054154952L;
      Object task = call(ReflectionCache.method(-9201875109924075116L, key), null,
                         ReflectionCache.args(ContainerUtil.find((List<ActionPresentation>) ReflectionCache.field(-9202994951901408154L, key)
                                                                   .get(this), (ActionPresentation item) -> item instanceof Handler),
                                              decrypt(-701355570 - -12855, -701355570 - -1298, (int) key)));
      call(ReflectionCache.method(-9201940926773527406L, key), this,
           ReflectionCache.args((ActionPresentation) task, key ^ 0x46b2880344ebL));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same pattern again, for the first Callback in the task list.
   */
  @Override
  public void resumeAll() {
    try {
      long key = 75924863851147L;
      Object task = call(ReflectionCache.method(1733742709005357527L, key), null,
                         ReflectionCache.args(ContainerUtil.find((List<ActionPresentation>) ReflectionCache.field(1732555723511139365L, key)
                                                                   .get(this), (ActionPresentation item) -> item instanceof Callback),
                                              decrypt(1567990410 + 8637, -1567990410 - -5973, (int) key)));
      call(ReflectionCache.method(1733606454634439889L, key), this,
           ReflectionCache.args((ActionPresentation) task, key ^ 0x642b0344dca8L));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same pattern for the first Channel, except that the key comes from the caller, so every lookup
   * here depends on connection.
   */
  @Override
  public void retryFailed(long connection) {
    try {
      Object task = call(ReflectionCache.method(2714000664644693106L, connection), null,
                         ReflectionCache.args(ContainerUtil.find((List<ActionPresentation>) ReflectionCache.field(2715154591809384832L, connection)
                                                                   .get(this), (ActionPresentation item) -> item instanceof Channel),
                                              decrypt(588766440 + 7417, 588766440 - 10165, (int) connection)));
      call(ReflectionCache.method(2714101665940461940L, connection), this,
           ReflectionCache.args((ActionPresentation) task, connection ^ 0x8dc7d26e10dL));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a value from a source field through a builder, using connection info read from this,
   * and passes the result to a target field.
   */
  @Override
  public void flushPending() {
    try {
      long key = 83075260951723L;
      Object target = ReflectionCache.field(3326122295141917203L, key).get(this);
      Object source = ReflectionCache.field(3376058677845832930L, key).get(this);
      Object builder = call(ReflectionCache.method(3255846041355956734L, key), source, ReflectionCache.args(key ^ 0x1ed0d5d5cd6cL));
      Object info = call(ReflectionCache.method(3378943310828195958L, key), this,
                         ReflectionCache.args(ReflectionCache.field(3373946736516358504L, key).get(null), key ^ 0x591488639045L));
      // The builder call receives the info, a derived key and false.
      Object result = call(ReflectionCache.method(3263258057174017140L, key), builder,
                           ReflectionCache.args((ConnectionInfo) info, key ^ 0x74e1d18a418aL, false));
      call(ReflectionCache.method(3326065697048105217L, key), target, ReflectionCache.args(result));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes the first Factory, after a static method has checked it with a decoded message, to
   * this, and then usually starts it with a derived key.
   */
  @Override
  public void attachProcessor(long connection) {
    try {
      String[] flow = FlowState.current();
      Factory view = (Factory) call(ReflectionCache.method(-6293941960405180033L, connection), null,
                                    ReflectionCache.args((Factory) ContainerUtil.find(
                                                           (List<ActionPresentation>) ReflectionCache.field(-6295092554608395123L, connection).get(this),
                                                           (ActionPresentation item) -> item instanceof Factory),
                                                         decrypt(-1101381210 - -13127, 1101381210 - 3615, (int) connection)));
      call(ReflectionCache.method(-6294043201059629959L, connection), this,
           ReflectionCache.args(view, connection ^ 0x74c7e06b6c00L));
      Object[] nextArguments = flow;
      // With a positive connection and a flow, the view is started only when its card kind is the
      // same object as a static CardKind. With a positive connection and no flow, it is always
      // started.
      if (connection > 0L) {
        if (nextArguments != null) {
          CardEvent card = (CardEvent) call(ReflectionCache.method(-6320826683634180730L, connection), view,
                                            ReflectionCache.args(ReflectionCache.field(-6314412410574958773L, connection).get(null),
                                                                 connection ^ 0x477bbead16cdL));
          if (call(ReflectionCache.method(-6319525964824262846L, connection), card, ReflectionCache.args(connection ^ 0x341853c13b18L)) !=
              (CardKind) ReflectionCache.field(-6311876739963766233L, connection).get(null)) {
            return;
          }
        }
        nextArguments = ReflectionCache.args(connection ^ 0x1037cce19fdeL);
      }
      call(ReflectionCache.method(-6293843216935278623L, connection), view, nextArguments);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a string from a group derived from a status field, using connection info and a split
   * key, and passes it to a method on an instance field.
   */
  @Override
  public void logState(long connection) {
    try {
      long formatKey = connection ^ 0x58e1195ac37dL;
      Object status = ReflectionCache.field(-7967015298499835049L, connection).get(this);
      ActionGroup group = (ActionGroup) call(ReflectionCache.method(-7882913364273099189L, connection), status,
                                             ReflectionCache.args(connection ^ 0x4c6620e572d9L));
      Object info = call(ReflectionCache.method(-7975529972139266109L, connection), this,
                         ReflectionCache.args(ReflectionCache.field(-7969128230893003043L, connection).get(null),
                                              connection ^ 0xba27d532ff0L));
      String studies = (String) call(ReflectionCache.method(-7883267915995092800L, connection), group,
                                     ReflectionCache.args((short) (formatKey >>> 48), formatKey << 16 >>> 16, (ConnectionInfo) info, false));
      call(ReflectionCache.method(-7953957722480005452L, connection), ReflectionCache.field(-7954042847471051354L, connection).get(this),
           ReflectionCache.args(studies));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Turns each presentation in api into banner items whose actions call back into handle. A
   * presentation that matches more than one type adds more than one item.
   */
  static List createTasks(@NotNull Section handle, List api, long configs) {
    try {
      long messageKey = configs ^ 0x7fcc3ad89f3dL;
      long itemKey = configs ^ 0x22aef0a5a329L;
      String[] flow = FlowState.current();
      // Raw list; items are added reflectively, so no element type is checked here.
      ArrayList stages = new ArrayList<>();
      // Set once a Callback item is added; it decides whether the trailing flushPending link is
      // added.
      boolean resumeAdded = false;
      Iterator iterator = (Iterator) call(ReflectionCache.method(4159041336808962713L, configs), api, ReflectionCache.noArgs());
      boolean handled;
      while (true) {
        // When the iterator runs out, a non-positive configs returns at once; otherwise handled
        // takes the value of resumeAdded.
        if (!(Boolean) call(ReflectionCache.method(4158113057234448942L, configs), iterator, ReflectionCache.noArgs())) {
          if (configs <= 0L) {
            return stages;
          }
          handled = resumeAdded;
          break;
        }
        ActionPresentation pk =
          (ActionPresentation) call(ReflectionCache.method(4158865462932075701L, configs), iterator, ReflectionCache.noArgs());
        // handled first marks a Listener2. A non-positive configs breaks after the first
        // presentation, and the final test then uses this flag.
        handled = pk instanceof Listener2;
        if (configs <= 0L) {
          break;
        }
        // With a null flow, the method returns after reading the first presentation and adds no
        // item.
        if (flow == null) {
          return stages;
        }
        // A Listener2 adds an item with a title and a description, both looked up by messageKey
        // and a decoded name with no format arguments; the item's Supplier calls
        // handle.runTrialSurvey().
        if (handled) {
          Object title = call(ReflectionCache.method(4144785207229743141L, configs), null,
                              ReflectionCache.args(messageKey, decrypt(837537300 + 6156, -837537300 - -18504, (int) configs), new Object[0]));
          Object description = call(ReflectionCache.method(4144785207229743141L, configs), null,
                                    ReflectionCache.args(messageKey, decrypt(837537300 + 6157, -837537300 - -9977, (int) configs),
                                                         new Object[0]));
          call(ReflectionCache.method(4129501635928828206L, configs), stages,
               ReflectionCache.args(call(ReflectionCache.method(4206487810949596984L, configs), null,
                                         ReflectionCache.args(title, description,
                                                              (Supplier<CompletionStage<Void>>) handle::runTrialSurvey))));
        }
        // A Provider supplies its own title, and its item runs handle.cancelMatching().
        if (pk instanceof Provider) {
          Object title = call(ReflectionCache.method(4206422812447120946L, configs), (Provider) pk,
                              ReflectionCache.args(configs ^ 0x303cdb92918dL));
          call(ReflectionCache.method(4129501635928828206L, configs), stages,
               ReflectionCache.args(call(ReflectionCache.method(4206627656557022976L, configs), null,
                                         ReflectionCache.args(title, itemKey, (Runnable) handle::cancelMatching))));
        }
        // A Handler gets a looked-up title, and its item runs handle.pauseAll().
        if (pk instanceof Handler) {
          Object title = call(ReflectionCache.method(4144785207229743141L, configs), null,
                              ReflectionCache.args(messageKey, decrypt(837537300 + 6158, 837537300 - 10216, (int) configs), new Object[0]));
          call(ReflectionCache.method(4129501635928828206L, configs), stages,
               ReflectionCache.args(call(ReflectionCache.method(4206627656557022976L, configs), null,
                                         ReflectionCache.args(title, itemKey, (Runnable) handle::pauseAll))));
        }
        // A Callback gets a looked-up title, and its item runs handle.resumeAll().
        if (pk instanceof Callback) {
          Object title = call(ReflectionCache.method(4144785207229743141L, configs), null,
                              ReflectionCache.args(messageKey, decrypt(837537300 + 6159, -837537300 - -741, (int) configs), new Object[0]));
          call(ReflectionCache.method(4129501635928828206L, configs), stages,
               ReflectionCache.args(call(ReflectionCache.method(4206627656557022976L, configs), null,
                                         ReflectionCache.args(title, itemKey, (Runnable) handle::resumeAll))));
          resumeAdded = true;
        }
      }
      // The flushPending link is added only when a flow exists and handled is false, which after a
      // full pass means no Callback was seen. For [Provider, Handler] this gives three items; for
      // [Callback] it gives one.
      if (flow == null || handled) {
        return stages;
      }
      Object title = call(ReflectionCache.method(4144785207229743141L, configs), null,
                          ReflectionCache.args(messageKey, decrypt(837537300 + 6160, 837537300 - 11994, (int) configs), new Object[0]));
      call(ReflectionCache.method(4129501635928828206L, configs), stages,
           ReflectionCache.args(call(ReflectionCache.method(4206514233544659239L, configs), null,
                                     ReflectionCache.args(title, (Runnable) handle::flushPending))));
      return stages;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The arguments are reordered: the item receives the callback first, then the label and the
   * status.
   */
  private static BannerItem createTask(String label, String status, Supplier<CompletionStage<Void>> callback) {
    return new SupplierBannerItem(callback, label, status);
  }

  /**
   * The item receives the Runnable first and then the task name.
   */
  private static BannerItem newNamedTask(@NotNull String task, @NotNull long matcher, @NotNull Runnable cancel) {
    return new NamedRunnableItem(cancel, task);
  }

  /**
   * The item receives the callback first and then the label.
   */
  private static BannerItem createLink(@Nls String label, Runnable callback) {
    return new RunnableBannerItem(callback, label);
  }

  /**
   * Decodes an entry on first use and caches it. Later calls whose selector and key give the same
   * index return the cached string, even with a different salt.
   */
  private static String decrypt(int selector, int salt, int key) {
    // Only the low 16 bits of selector ^ key ^ 0xffffdec9 are kept, and the result must lie in 0
    // to 30 or the array access throws.
    int index = (selector ^ key ^ 0xffffdec9) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the first encoded character picks a seed from DECODE_SEEDS.
      int seed = DECODE_SEEDS[chars[0] & 0xff];
      int mixed = salt ^ key;
      // Even positions start from the low byte of salt ^ key minus the seed, and odd positions
      // from its second byte minus the seed, both wrapped into 0 to 255. A low byte of 10 with
      // seed 34 gives 10 - 34 + 256 = 232.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each character, its stream's key is rotated right by three within eight bits and
          // XORed with the decoded character, so each character depends on the one two places
          // before it. For example, a key of 1 rotates to 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and stored, so that every later call for this index skips decoding.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Invokes reflectively and rethrows the invoked method's own exception.
  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * T is inferred at each call site, and because of erasure the cast is not checked, so the
   * Throwable leaves as it is, checked or not. The method never returns; its RuntimeException
   * return type lets callers write throw rethrow(x) and satisfy Java's definite-return rules.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
