/*
 * Implements ClientInfo by forwarding each operation through ReflectionCache. Each public method
 * derives lookup keys from its long argument, usually by XOR with a fixed constant, then fetches
 * fields of this object and methods by those keys and invokes them, so the real behavior lives in
 * whatever members the keys resolve to. Listener and handler registration, session setup in
 * entrySet and the dialog flow in showDialog all follow this pattern, with showDialog splitting
 * its work between the application executor and the Swing event thread. A small static string
 * table is decoded once at class load and then entry by entry on demand, and it supplies the
 * message text fail puts into an IllegalStateException.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.cache.ClientContext;
import com.intellij.ide.cache.FeedbackContext;
import com.intellij.ide.cache.PendingResult;
import com.intellij.ide.codewithme.cache.RemoteCallback;
import com.intellij.ide.codewithme.dialog.ActionFactory2;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.blake2b.Callback;

/**
 * Every override wraps its body in a catch of Throwable that goes through rethrow, so a caller of
 * any method here can receive checked exceptions that no signature declares.
 */
final public class RemoteProxy implements ClientInfo {

  /**
   * Backing list for Event listeners; an ArrayList keeps insertion order and does not reject
   * duplicates or null.
   */
  final Collection<Event> listeners = new ArrayList<>();
  /**
   * Backing list for Handler instances, with the same ordering and duplicate behavior as
   * listeners.
   */
  final Collection<Handler> handlers = new ArrayList<>();

  /**
   * Supplied by the constructor and, being final, never reassigned.
   */
  private final FeedbackContext transport;
  /**
   * Mutable and not set by the constructor, so it starts out null.
   */
  private Workspace connection;
  private final ClientContext clientContext;
  /**
   * Table filled by the static initializer; decodeString reads entry k from here the first time
   * that index is asked for.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, also four slots long; a null slot means that entry has not
   * been decoded yet, and decodeString fills it once and then keeps returning it.
   */
  private static final String[] decodedStrings;

  static {
    // Decodes the encrypted string table, which is stored in two parts with different keys.
    String[] decoded = new String[4];
    // Index of the next free slot in decoded. Each segment the loop reads fills one slot, so the
    // two passes together must yield at most four segments, or the store throws
    // ArrayIndexOutOfBoundsException.
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first segment only; every later length is read from the data itself, one char
    // in front of its segment.
    char partLength = '*';
    // Starts at -1 because the loop pre-increments it before slicing, so the first segment begins
    // at index 0.
    int position = -1;
    // First-pass key. The loop switches to 105 for the second part and stops after a pass with
    // that key runs out of data.
    int key = 36;
    while (true) {
      // The pre-increment happens before position + partLength is evaluated, so both bounds use
      // the bumped value; on later segments this skips the length char that precedes them.
      char[] chars = data.substring(++position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven over the char index, so chars 0, 7 and 14 share a
        // mask, and each char is XORed with key ^ mask. With key 36 at index 0 that is 36 ^ 96 =
        // 68, and index 7 uses 68 again.
        switch (index % 7) {
          case 0:
            mask = 96;
            break;
          case 1:
            mask = 90;
            break;
          case 2:
            mask = 79;
            break;
          case 3:
            mask = 19;
            break;
          case 4:
            mask = 64;
            break;
          case 5:
            mask = 15;
            break;
          default:
            mask = 104;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interned, so equal decoded strings share one instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the segment. If data remains, the char found there is the next segment's length
      // and the loop continues with the same key.
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      // Data is exhausted. A pass with key 105 is the last one; otherwise the loop reloads state
      // for the second part.
      if (key == 105) {
        break;
      }
      data = "";
      dataLength = "".length();
      partLength = '\u001b';
      position = -1;
      key = 105;
    }
    // The table is published only after both passes finish; both fields are final static, so they
    // are assigned exactly once here.
    encodedStrings = decoded;
    decodedStrings = new String[4];
  }

  /**
   * Stores the two collaborators; connection and the two lists keep their field initial values.
   */
  public RemoteProxy(FeedbackContext transport, ClientContext clientContext) {
    this.transport = transport;
    this.clientContext = clientContext;
  }

  // Members are resolved by numeric keys and invoked reflectively throughout this class.
  @Override
  @NotNull
  public CompletableFuture callAsync(long but) {
    // Reads a field of this and looks up a method, both by keys derived from but. It calls that
    // method on the field's value with arguments keyed by but XOR a constant and returns the
    // CompletableFuture it produces.
    try {
      long callKey = but ^ 0x5e0b92d4d5e5L;
      Object callable = ReflectionCache.field(-1005378870618989347L, but).get(this);
      Object[] call = ReflectionCache.args(callKey);
      Method compute = ReflectionCache.method(-1006411789101502694L, but);
      CompletableFuture future;
      try {
        future = (CompletableFuture) compute.invoke(callable, call);
      } catch (InvocationTargetException e) {
        // InvocationTargetException wraps whatever the target threw; unwrapping it lets the outer
        // catch pass the original throwable on, so callers see the target's own exception type.
        // Every reflective call in this class repeats this step.
        throw e.getTargetException();
      }
      // The static follow-up call, with argument 0, runs only when but is non-negative and the
      // result is null. A negative but returns a null future unchanged, and after the follow-up
      // the null is still returned unless that call throws.
      if (but >= 0L && future == null) {
        Object[] getCallback = ReflectionCache.args(0);
        Method describe = ReflectionCache.method(-1005605623236424732L, but);
        try {
          describe.invoke(null, getCallback);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return future;
    } catch (Throwable thrown) {
      // Every catch in this class funnels through rethrow, so checked exceptions from reflected
      // targets, and reflection's own exceptions such as IllegalAccessException, leave these
      // methods undeclared.
      throw rethrow(thrown);
    }
  }

  @Override
  public void entrySet(long but, Callback put) {
    // Runs a fixed chain of reflective steps. It makes a preparatory call on this, turns put into
    // a String name and builds a PendingResult from fields of this plus a freshly obtained value.
    // It wraps that result in a new SessionState stored into a field, then makes two calls on
    // members of that state and a final call on the state itself. The four keys derived from but
    // feed the argument lists of these steps.
    try {
      long key1 = but ^ 0x1675febaf49cL;
      long key2 = but ^ 0x37b9029350c8L;
      long key3 = but ^ 0x1b19b9c79fa7L;
      long key4 = but ^ 0x85de41d0adfL;
      // Only whether flags is zero matters below: a non-zero value together with a null put yields
      // a null name without any reflective call.
      int flags = CardKind.flags();
      Object[] include = ReflectionCache.args(key1);
      Method submit = ReflectionCache.method(-3415983668165977127L, but);
      try {
        submit.invoke(this, include);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String fine;
      Object submit1 = put;
      // A non-positive but casts put straight to String, which succeeds only for null or a String
      // instance. Non-zero flags with a null put gives null. Otherwise a method keyed by but is
      // invoked with put as its receiver, and its result is cast to String.
      if (but <= 0L) {
        fine = (String) submit1;
      } else if (flags != 0 && submit1 == null) {
        fine = null;
      } else {
        Object[] nameArguments = ReflectionCache.args(key2);
        Method newInstance = ReflectionCache.method(-3418173305334757341L, but);
        try {
          submit1 = newInstance.invoke(submit1, nameArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        fine = (String) submit1;
      }
      String getPrincipal = fine;
      // Two fields of this: the first becomes the receiver of the PendingResult factory call, the
      // second its second argument.
      Object onAdd = ReflectionCache.field(-3416430565435146681L, but).get(this);
      Object maxInactiveInterval = ReflectionCache.field(-3416371929585308963L, but).get(this);
      Object[] lastAccessedTime = ReflectionCache.noArgs();
      Method onConnect = ReflectionCache.method(-3416522564534896188L, but);
      Object ci;
      try {
        // Static call with no arguments; its result becomes the third argument of the factory
        // call.
        ci = onConnect.invoke(null, lastAccessedTime);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] but1 = ReflectionCache.args(getPrincipal, maxInactiveInterval, ci, key3);
      Method onSessionCreated = ReflectionCache.method(-3347975660115238078L, but);
      PendingResult pendingResult;
      try {
        // Arguments are passed in the order name, second field, ci, key3.
        pendingResult = (PendingResult) onSessionCreated.invoke(onAdd, but1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The new SessionState binds this proxy to the pending result. It must be stored before the
      // following steps, because each of them fetches the state back from that same field instead
      // of using the local.
      SessionState state = new SessionState(this, pendingResult);
      ReflectionCache.field(-3418145554875743282L, but).set(this, state);
      Object onWorkspaceDisconnected = ReflectionCache.field(-3418145554875743282L, but).get(this);
      Object currentTimeMillis = ReflectionCache.field(-3417675982487425245L, but).get(onWorkspaceDisconnected);
      Object[] subscribe = ReflectionCache.args(ReflectionCache.field(-3416109939676123620L,
          but).get(this));
      // The same method key is used twice: first on one member of the state with one field of
      // this, then on another member with a different field of this.
      Method onWorkspaceChanged = ReflectionCache.method(-3418061610229544999L, but);
      try {
        onWorkspaceChanged.invoke(currentTimeMillis, subscribe);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object unsubscribe = ReflectionCache.field(-3418145554875743282L, but).get(this);
      Object startsWith = ReflectionCache.field(-3417794431434060831L, but).get(unsubscribe);
      Object[] onWorkspaceTaken = ReflectionCache.args(ReflectionCache.field(-3416187436884116153L,
          but).get(this));
      Method acquire = ReflectionCache.method(-3418061610229544999L, but);
      try {
        acquire.invoke(startsWith, onWorkspaceTaken);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object register = ReflectionCache.field(-3418145554875743282L, but).get(this);
      Object[] status = ReflectionCache.args(key4);
      // The last step calls a method on the stored state itself with key4. If any earlier step
      // throws, the later ones are skipped, and a state already stored stays in the field.
      Method onWorkspaceConnected = ReflectionCache.method(-3417976315265871520L, but);
      try {
        onWorkspaceConnected.invoke(register, status);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void showDialog(boolean zip, @Nullable long nullSafe, @Nullable String streamOf) {
    // Makes a synchronous preparatory call on this, then hands a Runnable to the application
    // executor through a reflected method on the ExecutorService. showDialog can therefore return
    // before the Runnable's work runs; zip and streamOf are captured for the CallbackHandler built
    // later.
    try {
      Object[] register1 = ReflectionCache.args(nullSafe ^ 0x461737f51dedL);
      Method onWorkspaceStarting = ReflectionCache.method(4172211844064326312L, nullSafe);
      try {
        onWorkspaceStarting.invoke(this, register1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Shared application pool from AppExecutorUtil; the PendingResult work in the Runnable runs
      // there rather than on the calling thread.
      ExecutorService keyList = AppExecutorUtil.getAppExecutorService();
      Object[] scan = ReflectionCache.args((Runnable) () -> {
        try {
          // The lambda derives its keys from a fixed seed, independent of nullSafe.
          long requestWorkspace2 = 64185451862060L;
          long requestWorkspace3 = requestWorkspace2 ^ 0x1a4f044a67aL;
          // Splits the derived key: the top 16 bits become kind and the low 48 bits become
          // userApproved. For 0x0001_0000_0000_0002 that gives 1 and 2. The short cast turns a top
          // value above 0x7FFF negative.
          int approvedWorkspace = (int) (requestWorkspace3 >>> 48);
          long userApproved = requestWorkspace3 << 16 >>> 16;
          Object onUserApproved = ReflectionCache.field(-2655042741408991754L, requestWorkspace2).get(this);
          short kind = (short) approvedWorkspace;
          Object throwIfStopped = ReflectionCache.field(-2654984245246254740L, requestWorkspace2).get(this);
          Object[] feedbackFilter = ReflectionCache.noArgs();
          Method fromSpec = ReflectionCache.method(-2655134875946880395L, requestWorkspace2);
          Object workspace;
          try {
            // Static call with no arguments; its result becomes the fourth argument below.
            workspace = fromSpec.invoke(null, feedbackFilter);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Arguments in order: kind, an explicit null, a field of this, the workspace object,
          // userApproved. They go to a method on another field of this, and that method returns a
          // PendingResult.
          Object[] onUserRejected = ReflectionCache.args(kind, null, throwIfStopped, workspace, userApproved);
          Method acquire1 = ReflectionCache.method(-2654931987082631802L, requestWorkspace2);
          PendingResult remote;
          try {
            remote = (PendingResult) acquire1.invoke(onUserApproved, onUserRejected);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          PendingResult rd = remote;
          // The PendingResult is then called with a 1000 millisecond timeout pair. Its result is
          // cast to RemoteCallback, which throws ClassCastException for any other non-null type.
          Object[] member = ReflectionCache.args(1000L, TimeUnit.MILLISECONDS);
          Method initWorkspace = ReflectionCache.method(-2791687092491430426L, requestWorkspace2);
          Object future;
          try {
            future = initWorkspace.invoke(rd, member);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          RemoteCallback callback = (RemoteCallback) future;
          // Building and wiring the CallbackHandler is posted to the Swing event thread with
          // invokeLater. It runs only after the background part has the callback, and in queue
          // order with other UI events.
          SwingUtilities.invokeLater(() -> {
            try {
              long awaitPermission2 = 130183908941953L;
              long awaitPermission3 = awaitPermission2 ^ 0x10833729209bL;
              long awaitPermission4 = awaitPermission2 ^ 0x466a9b1339c3L;
              long awaitPermission5 = awaitPermission2 ^ 0x36c04119691eL;
              // The handler receives this proxy, the callback, the zip flag, streamOf and a key
              // derived from the seed; the steps below configure it before it is published.
              CallbackHandler callbackHandler = new CallbackHandler(this, callback, zip, streamOf, awaitPermission3);
              Object onPermissionGranted = ReflectionCache.field(-2049779969713906625L, awaitPermission2).get(callbackHandler);
              Object[] onPermissionDenied = ReflectionCache.args(ReflectionCache.field(-2050329509715878656L,
                  awaitPermission2).get(this));
              // The same method key is used for two members of the handler, each given a different
              // field of this.
              Method run = ReflectionCache.method(-2050029378643921723L, awaitPermission2);
              try {
                run.invoke(onPermissionGranted, onPermissionDenied);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object getServer = ReflectionCache.field(-2049770986611492611L, awaitPermission2).get(callbackHandler);
              Object[] onServerStarted = ReflectionCache.args(ReflectionCache.field(-2050530261982998949L,
                  awaitPermission2).get(this));
              Method getName = ReflectionCache.method(-2050029378643921723L, awaitPermission2);
              try {
                getName.invoke(getServer, onServerStarted);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Two further calls on the handler itself, each with its own key derived from the
              // seed.
              Object[] get = ReflectionCache.args(awaitPermission4);
              Method getRoles = ReflectionCache.method(-2049244993204518486L, awaitPermission2);
              try {
                getRoles.invoke(callbackHandler, get);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] wait = ReflectionCache.args(awaitPermission5);
              Method onServerStopped = ReflectionCache.method(-2049626248584057627L, awaitPermission2);
              try {
                onServerStopped.invoke(callbackHandler, wait);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The handler is stored into a field of this only after every wiring call succeeds.
              // If one throws, the field keeps its previous value.
              ReflectionCache.field(-2050263124165840686L, awaitPermission2).set(this, callbackHandler);
            } catch (Throwable thrown) {
              // An exception here is thrown on the event thread, not to showDialog's caller, which
              // has already returned.
              throw rethrow(thrown);
            }
          });
        } catch (Throwable thrown) {
          // A failure in the background part surfaces on the executor thread, and the invokeLater
          // step is then never posted.
          throw rethrow(thrown);
        }
      });
      // The reflected method is invoked on the executor with the Runnable as its only argument.
      Method accept1 = ReflectionCache.method(4262964986135494690L, nullSafe);
      try {
        accept1.invoke(keyList, scan);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a Workspace field. With non-zero flags it returns early if the field is null, and
   * otherwise passes two fields of this to two members of the workspace. A non-positive validate
   * stops after that point. With non-zero flags, a boolean query on the workspace can also end the
   * method; otherwise a final call keyed by initWorkspace2 is made on the workspace.
   */
  private void refresh(long validate) {
    try {
      long initWorkspace1 = validate ^ 0x546d82bbbfeL;
      long initWorkspace2 = validate ^ 0x57518ae8cd17L;
      int flags = CardKind.flags();
      Workspace getWorkspace = (Workspace) ReflectionCache.field(2597548733947705170L, validate).get(this);
      if (flags != 0) {
        if (getWorkspace == null) {
          return;
        }
        // Each access re-reads the field instead of reusing getWorkspace, so a value replaced by
        // one call is seen by the next.
        Object getInstance = ReflectionCache.field(2597548733947705170L, validate).get(this);
        Object getAppVersion = ReflectionCache.field(2597996137051397055L, validate).get(getInstance);
        Object[] getAppNamesInUse = ReflectionCache.args(ReflectionCache.field(2597341606593337984L,
            validate).get(this));
        Method getBuild = ReflectionCache.method(2598321037530137852L, validate);
        try {
          getBuild.invoke(getAppVersion, getAppNamesInUse);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object getInstance1 = ReflectionCache.field(2597548733947705170L, validate).get(this);
        Object willServeWorkspace = ReflectionCache.field(2597900129716043645L, validate).get(getInstance1);
        Object[] isOnlineInternal = ReflectionCache.args(ReflectionCache.field(2597263986728913371L,
            validate).get(this));
        Method getLocalWorkspaceCount = ReflectionCache.method(2598321037530137852L, validate);
        try {
          getLocalWorkspaceCount.invoke(willServeWorkspace, isOnlineInternal);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Re-read so the later steps use the field's current value after both calls.
        getWorkspace = (Workspace) ReflectionCache.field(2597548733947705170L, validate).get(this);
      }
      // A non-positive validate ends here, after the two calls above but before the query and the
      // final call.
      if (validate <= 0L) {
        return;
      }
      if (flags != 0) {
        Object[] supportedKinds = ReflectionCache.args(initWorkspace1);
        Method isSharingLocalWorkspace = ReflectionCache.method(2598421638488586704L, validate);
        boolean connectedToWorkspace;
        try {
          // The Boolean is unboxed directly, so a null result from the reflected call throws
          // NullPointerException.
          connectedToWorkspace = (Boolean) isSharingLocalWorkspace.invoke(getWorkspace, supportedKinds);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A true answer skips the final call.
        if (connectedToWorkspace) {
          return;
        }
        getWorkspace = (Workspace) ReflectionCache.field(2597548733947705170L, validate).get(this);
      }
      Object[] startServer = ReflectionCache.args(initWorkspace2);
      Method acceptPendingAgent = ReflectionCache.method(2598496643502228410L, validate);
      try {
        acceptPendingAgent.invoke(getWorkspace, startServer);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void notifyHandlers(long found) {
    try {
      // First calls a method on one field of this with a key derived from found, then visits every
      // element of a collection held in another field.
      long resetLastActivityTime = found ^ 0x7812aba5fed2L;
      Object b = ReflectionCache.field(2407516759285600184L, found).get(this);
      Object[] i = ReflectionCache.args(resetLastActivityTime);
      Method find = ReflectionCache.method(2353073964941467654L, found);
      try {
        find.invoke(b, i);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((Collection) ReflectionCache.field(2407414962128134115L, found).get(this))
          .forEach((Consumer<Handler>) h1 -> {
        // Inside the loop a fixed seed replaces found, and a fresh reflective call on this runs
        // for each handler, so each handler receives the result of its own call.
        try {
          long attributesScope2 = 116585621985964L;
          Object[] invokeServer = ReflectionCache.args(attributesScope2 ^ 0x26f3af122df9L);
          Method values = ReflectionCache.method(-7375777917093754112L, attributesScope2);
          Object microsec;
          try {
            microsec = values.invoke(this, invokeServer);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] stateName = ReflectionCache.args(microsec);
          Method spanId = ReflectionCache.method(-7376037426891469386L, attributesScope2);
          try {
            spanId.invoke(h1, stateName);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          // An exception from one handler ends the forEach, so handlers after it in the collection
          // are never reached.
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public CardKind findRegistry(long addLocalAgent1) {
    try {
      // Calls a method on this, then a no-argument method on that result, which yields a String.
      // Only the String's nullness matters: null selects one static CardKind field, and any
      // non-null value selects the other.
      long startCodingAgent = addLocalAgent1 ^ 0x4b9d720cc239L;
      Object[] sharedAgents = ReflectionCache.args(startCodingAgent);
      Method errorServers = ReflectionCache.method(-5451269129079973262L, addLocalAgent1);
      Object proto;
      try {
        proto = errorServers.invoke(this, sharedAgents);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kind = ReflectionCache.noArgs();
      Method localServers = ReflectionCache.method(-5276693117595640061L, addLocalAgent1);
      String ratio;
      try {
        ratio = (String) localServers.invoke(proto, kind);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (ratio == null) {
        // Field.get(null) reads a static field; if the key resolved to an instance field, it would
        // throw NullPointerException.
        return (CardKind) ReflectionCache.field(-5399304998479791646L, addLocalAgent1).get(null);
      }
      return (CardKind) ReflectionCache.field(-5399344736747477167L, addLocalAgent1).get(null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public ActionFactory2 getSettings(long peerAction) {
    try {
      // Calls a method on one field of this with a key derived from peerAction and returns the
      // ActionFactory2 it produces.
      long settingsKey = peerAction ^ 0x3ac8b14ab0a3L;
      Object sortedHops = ReflectionCache.field(8531886664414648502L, peerAction).get(this);
      Object[] msPerTick = ReflectionCache.args(settingsKey);
      Method getHops1 = ReflectionCache.method(8422818948710821949L, peerAction);
      ActionFactory2 noHops;
      try {
        noHops = (ActionFactory2) getHops1.invoke(sortedHops, msPerTick);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // As in callAsync, a null result with a non-negative peerAction triggers a static call, here
      // with argument 1 instead of 0. The null is still returned if that call does not throw.
      if (peerAction >= 0L && noHops == null) {
        Object[] userAddress = ReflectionCache.args(1);
        Method setTracker = ReflectionCache.method(8529865568673206159L, peerAction);
        try {
          setTracker.invoke(null, userAddress);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return noHops;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void addListener(short prefix, Event attributesScope1, long key) {
    try {
      // Rebuilds a 64-bit key: prefix fills the top 16 bits and key contributes its low 48. Prefix
      // 3 with key 0xFFFF_0000_0000_0005 gives 0x0003_0000_0000_0005. A negative prefix still sets
      // only the top 16 bits, because its extra sign bits are shifted out.
      long fullKey = (long) prefix << 48 | key << 16 >>> 16;
      Object get2 = ReflectionCache.field(-7376296252010335118L, fullKey).get(this);
      Object[] primary2 = ReflectionCache.args(attributesScope1);
      Method offerUnique1 = ReflectionCache.method(-7456140291851973572L, fullKey);
      try {
        // Registration is one reflective call with the listener as its only argument.
        offerUnique1.invoke(get2, primary2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void removeListener(Event showJsonDialog, long key) {
    try {
      // Unlike addListener, the key is used as given, not rebuilt from a prefix.
      Object element = ReflectionCache.field(-2242666126579430096L, key).get(this);
      Object[] microseconds = ReflectionCache.args(showJsonDialog);
      Method linkageError = ReflectionCache.method(-2165522400269247889L, key);
      try {
        linkageError.invoke(element, microseconds);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void addHandler(long peer2, Handler token) {
    try {
      // One reflective call that passes token to a method on a field of this, with peer2 used
      // directly as the key.
      Object peer = ReflectionCache.field(189411120961010731L, peer2).get(this);
      Object[] key = ReflectionCache.args(token);
      Method authenticate = ReflectionCache.method(253454582365951806L, peer2);
      try {
        authenticate.invoke(peer, key);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void removeHandler(short prefix, long id1, Handler handler1) {
    try {
      // Same prefix and 48-bit merge as addListener.
      long fullKey = (long) prefix << 48 | id1 << 16 >>> 16;
      Object uuid1 = ReflectionCache.field(3433962209115672876L, fullKey).get(this);
      Object[] handlerId = ReflectionCache.args(handler1);
      Method register = ReflectionCache.method(3365838219863397672L, fullKey);
      try {
        register.invoke(uuid1, handlerId);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a message from the decoded string table and throws IllegalStateException on every path,
   * so it never returns normally.
   */
  private static void fail(int aux) {
    long j = 121784347708040L;
    int flags = CardKind.flags();
    String info = decodeString(-549969720 + -(char) -7523, 549969720 + (char) -17792, (int) j);
    // Two format arguments. The first is always set; the second is set only when flags is
    // non-zero, with aux choosing between two entries. With zero flags, head[1] stays null and
    // String.format receives null for it.
    Object[] head = new Object[2];
    head[0] = decodeString(-549969720 + -(char) -7522, 550100790 - (char) -698, (int) j);
    if (flags != 0) {
      switch (aux) {
        case 1:
          head[1] = decodeString(-549969720 + -(char) -7520, 550100790 - (char) -911, (int) j);
          break;
        default:
          head[1] = decodeString(-549969720 + -(char) -7521, 549969720 + (char) -1213, (int) j);
          break;
      }
    }
    // Passing the Object[] hands its elements to String.format as separate arguments.
    String message = String.format(info, head);
    throw new IllegalStateException(message);
  }

  /**
   * Lazily decodes one table entry and caches it: the first call for an index does the work, and
   * later calls return the stored interned string.
   */
  private static String decodeString(int handle, int initialHandle1, int workspacePath) {
    // The low 16 bits of handle XOR workspacePath XOR a fixed mask pick the entry. The result must
    // fall in 0..3, or the array access throws ArrayIndexOutOfBoundsException.
    int k = (handle ^ workspacePath ^ 0xfffff4a3) & 0xffff;
    if (decodedStrings[k] == null) {
      char[] chars = encodedStrings[k].toCharArray();
      // After the mask, stage is 0..255, so the default branch of the mapping below handles only
      // 255.
      int stage = chars[0] & 0xff;
      int initialHandle;
      switch (stage) {
        case 0: 
          initialHandle = 29;
          break;
        case 1: 
          initialHandle = 158;
          break;
        case 2: 
          initialHandle = 131;
          break;
        case 3: 
          initialHandle = 225;
          break;
        case 4: 
          initialHandle = 253;
          break;
        case 5: 
          initialHandle = 22;
          break;
        case 6: 
          initialHandle = 23;
          break;
        case 7: 
          initialHandle = 13;
          break;
        case 8: 
          initialHandle = 181;
          break;
        case 9: 
          initialHandle = 77;
          break;
        case 10: 
          initialHandle = 87;
          break;
        case 11: 
          initialHandle = 78;
          break;
        case 12: 
          initialHandle = 234;
          break;
        case 13: 
          initialHandle = 231;
          break;
        case 14: 
          initialHandle = 27;
          break;
        case 15: 
          initialHandle = 213;
          break;
        case 16: 
          initialHandle = 130;
          break;
        case 17: 
          initialHandle = 161;
          break;
        case 18: 
          initialHandle = 211;
          break;
        case 19: 
          initialHandle = 122;
          break;
        case 20: 
          initialHandle = 64;
          break;
        case 21: 
          initialHandle = 215;
          break;
        case 22: 
          initialHandle = 150;
          break;
        case 23: 
          initialHandle = 92;
          break;
        case 24: 
          initialHandle = 152;
          break;
        case 25: 
          initialHandle = 137;
          break;
        case 26: 
          initialHandle = 184;
          break;
        case 27: 
          initialHandle = 165;
          break;
        case 28: 
          initialHandle = 5;
          break;
        case 29: 
          initialHandle = 94;
          break;
        case 30: 
          initialHandle = 52;
          break;
        case 31: 
          initialHandle = 34;
          break;
        case 32: 
          initialHandle = 226;
          break;
        case 33: 
          initialHandle = 248;
          break;
        case 34: 
          initialHandle = 170;
          break;
        case 35: 
          initialHandle = 85;
          break;
        case 36: 
          initialHandle = 189;
          break;
        case 37: 
          initialHandle = 135;
          break;
        case 38: 
          initialHandle = 126;
          break;
        case 39: 
          initialHandle = 183;
          break;
        case 40: 
          initialHandle = 100;
          break;
        case 41: 
          initialHandle = 175;
          break;
        case 42: 
          initialHandle = 176;
          break;
        case 43: 
          initialHandle = 240;
          break;
        case 44: 
          initialHandle = 132;
          break;
        case 45: 
          initialHandle = 14;
          break;
        case 46: 
          initialHandle = 57;
          break;
        case 47: 
          initialHandle = 149;
          break;
        case 48: 
          initialHandle = 145;
          break;
        case 49: 
          initialHandle = 38;
          break;
        case 50: 
          initialHandle = 219;
          break;
        case 51: 
          initialHandle = 255;
          break;
        case 52: 
          initialHandle = 203;
          break;
        case 53: 
          initialHandle = 233;
          break;
        case 54: 
          initialHandle = 250;
          break;
        case 55: 
          initialHandle = 44;
          break;
        case 56: 
          initialHandle = 63;
          break;
        case 57: 
          initialHandle = 241;
          break;
        case 58: 
          initialHandle = 221;
          break;
        case 59: 
          initialHandle = 207;
          break;
        case 60: 
          initialHandle = 209;
          break;
        case 61: 
          initialHandle = 95;
          break;
        case 62: 
          initialHandle = 121;
          break;
        case 63: 
          initialHandle = 144;
          break;
        case 64: 
          initialHandle = 129;
          break;
        case 65: 
          initialHandle = 48;
          break;
        case 66: 
          initialHandle = 124;
          break;
        case 67: 
          initialHandle = 174;
          break;
        case 68: 
          initialHandle = 210;
          break;
        case 69: 
          initialHandle = 66;
          break;
        case 70: 
          initialHandle = 8;
          break;
        case 71: 
          initialHandle = 35;
          break;
        case 72: 
          initialHandle = 208;
          break;
        case 73: 
          initialHandle = 230;
          break;
        case 74: 
          initialHandle = 54;
          break;
        case 75: 
          initialHandle = 42;
          break;
        case 76: 
          initialHandle = 96;
          break;
        case 77: 
          initialHandle = 200;
          break;
        case 78: 
          initialHandle = 108;
          break;
        case 79: 
          initialHandle = 73;
          break;
        case 80: 
          initialHandle = 188;
          break;
        case 81: 
          initialHandle = 172;
          break;
        case 82: 
          initialHandle = 198;
          break;
        case 83: 
          initialHandle = 103;
          break;
        case 84: 
          initialHandle = 182;
          break;
        case 85: 
          initialHandle = 11;
          break;
        case 86: 
          initialHandle = 125;
          break;
        case 87: 
          initialHandle = 115;
          break;
        case 88: 
          initialHandle = 12;
          break;
        case 89: 
          initialHandle = 15;
          break;
        case 90: 
          initialHandle = 187;
          break;
        case 91: 
          initialHandle = 86;
          break;
        case 92: 
          initialHandle = 68;
          break;
        case 93: 
          initialHandle = 139;
          break;
        case 94: 
          initialHandle = 2;
          break;
        case 95: 
          initialHandle = 111;
          break;
        case 96: 
          initialHandle = 214;
          break;
        case 97: 
          initialHandle = 33;
          break;
        case 98: 
          initialHandle = 185;
          break;
        case 99: 
          initialHandle = 24;
          break;
        case 100: 
          initialHandle = 113;
          break;
        case 101: 
          initialHandle = 154;
          break;
        case 102: 
          initialHandle = 41;
          break;
        case 103: 
          initialHandle = 136;
          break;
        case 104: 
          initialHandle = 16;
          break;
        case 105: 
          initialHandle = 10;
          break;
        case 106: 
          initialHandle = 112;
          break;
        case 107: 
          initialHandle = 190;
          break;
        case 108: 
          initialHandle = 224;
          break;
        case 109: 
          initialHandle = 55;
          break;
        case 110: 
          initialHandle = 53;
          break;
        case 111: 
          initialHandle = 169;
          break;
        case 112: 
          initialHandle = 106;
          break;
        case 113: 
          initialHandle = 51;
          break;
        case 114: 
          initialHandle = 193;
          break;
        case 115: 
          initialHandle = 178;
          break;
        case 116: 
          initialHandle = 252;
          break;
        case 117: 
          initialHandle = 237;
          break;
        case 118: 
          initialHandle = 163;
          break;
        case 119: 
          initialHandle = 204;
          break;
        case 120: 
          initialHandle = 220;
          break;
        case 121: 
          initialHandle = 118;
          break;
        case 122: 
          initialHandle = 75;
          break;
        case 123: 
          initialHandle = 59;
          break;
        case 124: 
          initialHandle = 141;
          break;
        case 125: 
          initialHandle = 140;
          break;
        case 126: 
          initialHandle = 69;
          break;
        case 127: 
          initialHandle = 45;
          break;
        case 128: 
          initialHandle = 84;
          break;
        case 129: 
          initialHandle = 244;
          break;
        case 130: 
          initialHandle = 177;
          break;
        case 131: 
          initialHandle = 97;
          break;
        case 132: 
          initialHandle = 74;
          break;
        case 133: 
          initialHandle = 65;
          break;
        case 134: 
          initialHandle = 0;
          break;
        case 135: 
          initialHandle = 17;
          break;
        case 136: 
          initialHandle = 205;
          break;
        case 137: 
          initialHandle = 164;
          break;
        case 138: 
          initialHandle = 249;
          break;
        case 139: 
          initialHandle = 251;
          break;
        case 140: 
          initialHandle = 232;
          break;
        case 141: 
          initialHandle = 39;
          break;
        case 142: 
          initialHandle = 117;
          break;
        case 143: 
          initialHandle = 30;
          break;
        case 144: 
          initialHandle = 37;
          break;
        case 145: 
          initialHandle = 6;
          break;
        case 146: 
          initialHandle = 47;
          break;
        case 147: 
          initialHandle = 180;
          break;
        case 148: 
          initialHandle = 32;
          break;
        case 149: 
          initialHandle = 105;
          break;
        case 150: 
          initialHandle = 98;
          break;
        case 151: 
          initialHandle = 102;
          break;
        case 152: 
          initialHandle = 202;
          break;
        case 153: 
          initialHandle = 109;
          break;
        case 154: 
          initialHandle = 195;
          break;
        case 155: 
          initialHandle = 99;
          break;
        case 156: 
          initialHandle = 142;
          break;
        case 157: 
          initialHandle = 43;
          break;
        case 158: 
          initialHandle = 227;
          break;
        case 159: 
          initialHandle = 173;
          break;
        case 160: 
          initialHandle = 70;
          break;
        case 161: 
          initialHandle = 107;
          break;
        case 162: 
          initialHandle = 246;
          break;
        case 163: 
          initialHandle = 218;
          break;
        case 164: 
          initialHandle = 116;
          break;
        case 165: 
          initialHandle = 88;
          break;
        case 166: 
          initialHandle = 80;
          break;
        case 167: 
          initialHandle = 60;
          break;
        case 168: 
          initialHandle = 245;
          break;
        case 169: 
          initialHandle = 171;
          break;
        case 170: 
          initialHandle = 18;
          break;
        case 171: 
          initialHandle = 1;
          break;
        case 172: 
          initialHandle = 160;
          break;
        case 173: 
          initialHandle = 40;
          break;
        case 174: 
          initialHandle = 223;
          break;
        case 175: 
          initialHandle = 58;
          break;
        case 176: 
          initialHandle = 168;
          break;
        case 177: 
          initialHandle = 119;
          break;
        case 178: 
          initialHandle = 36;
          break;
        case 179: 
          initialHandle = 133;
          break;
        case 180: 
          initialHandle = 9;
          break;
        case 181: 
          initialHandle = 197;
          break;
        case 182: 
          initialHandle = 236;
          break;
        case 183: 
          initialHandle = 104;
          break;
        case 184: 
          initialHandle = 212;
          break;
        case 185: 
          initialHandle = 128;
          break;
        case 186: 
          initialHandle = 186;
          break;
        case 187: 
          initialHandle = 157;
          break;
        case 188: 
          initialHandle = 127;
          break;
        case 189: 
          initialHandle = 228;
          break;
        case 190: 
          initialHandle = 50;
          break;
        case 191: 
          initialHandle = 123;
          break;
        case 192: 
          initialHandle = 62;
          break;
        case 193: 
          initialHandle = 143;
          break;
        case 194: 
          initialHandle = 56;
          break;
        case 195: 
          initialHandle = 192;
          break;
        case 196: 
          initialHandle = 120;
          break;
        case 197: 
          initialHandle = 90;
          break;
        case 198: 
          initialHandle = 46;
          break;
        case 199: 
          initialHandle = 222;
          break;
        case 200: 
          initialHandle = 146;
          break;
        case 201: 
          initialHandle = 91;
          break;
        case 202: 
          initialHandle = 67;
          break;
        case 203: 
          initialHandle = 216;
          break;
        case 204: 
          initialHandle = 199;
          break;
        case 205: 
          initialHandle = 79;
          break;
        case 206: 
          initialHandle = 89;
          break;
        case 207: 
          initialHandle = 3;
          break;
        case 208: 
          initialHandle = 20;
          break;
        case 209: 
          initialHandle = 238;
          break;
        case 210: 
          initialHandle = 247;
          break;
        case 211: 
          initialHandle = 101;
          break;
        case 212: 
          initialHandle = 153;
          break;
        case 213: 
          initialHandle = 138;
          break;
        case 214: 
          initialHandle = 243;
          break;
        case 215: 
          initialHandle = 110;
          break;
        case 216: 
          initialHandle = 235;
          break;
        case 217: 
          initialHandle = 19;
          break;
        case 218: 
          initialHandle = 72;
          break;
        case 219: 
          initialHandle = 31;
          break;
        case 220: 
          initialHandle = 159;
          break;
        case 221: 
          initialHandle = 196;
          break;
        case 222: 
          initialHandle = 76;
          break;
        case 223: 
          initialHandle = 201;
          break;
        case 224: 
          initialHandle = 26;
          break;
        case 225: 
          initialHandle = 81;
          break;
        case 226: 
          initialHandle = 151;
          break;
        case 227: 
          initialHandle = 71;
          break;
        case 228: 
          initialHandle = 134;
          break;
        case 229: 
          initialHandle = 162;
          break;
        case 230: 
          initialHandle = 147;
          break;
        case 231: 
          initialHandle = 93;
          break;
        case 232: 
          initialHandle = 167;
          break;
        case 233: 
          initialHandle = 242;
          break;
        case 234: 
          initialHandle = 206;
          break;
        case 235: 
          initialHandle = 254;
          break;
        case 236: 
          initialHandle = 148;
          break;
        case 237: 
          initialHandle = 179;
          break;
        case 238: 
          initialHandle = 7;
          break;
        case 239: 
          initialHandle = 4;
          break;
        case 240: 
          initialHandle = 156;
          break;
        case 241: 
          initialHandle = 155;
          break;
        case 242: 
          initialHandle = 229;
          break;
        case 243: 
          initialHandle = 49;
          break;
        case 244: 
          initialHandle = 239;
          break;
        case 245: 
          initialHandle = 194;
          break;
        case 246: 
          initialHandle = 61;
          break;
        case 247: 
          initialHandle = 82;
          break;
        case 248: 
          initialHandle = 166;
          break;
        case 249: 
          initialHandle = 28;
          break;
        case 250: 
          initialHandle = 217;
          break;
        case 251: 
          initialHandle = 191;
          break;
        case 252: 
          initialHandle = 21;
          break;
        case 253: 
          initialHandle = 25;
          break;
        case 254: 
          initialHandle = 83;
          break;
        default: 
          initialHandle = 114;
          break;
      }
      int last = initialHandle;
      // last is subtracted from each of the two low bytes of initialHandle1 ^ workspacePath,
      // wrapping modulo 256.
      int mixed = initialHandle1 ^ workspacePath;
      int token2 = (mixed & 0xff) - last;
      // For a low byte of 10 and last of 20, 10 - 20 = -10, and adding 256 gives 246.
      if (token2 < 0) {
        token2 += 256;
      }
      int token1 = ((mixed & 0xffff) >>> 8) - last;
      if (token1 < 0) {
        token1 += 256;
      }
      // Even positions use token2 and odd positions token1. After each char, the token rotates
      // right by 3 within 8 bits and is XORed with the char just produced, so each output char
      // depends on all earlier ones in its stream. Rotating 9 gives 1 | 32 = 33.
      for (int i = 0; i < chars.length; i++) {
        int t = i;
        if (t % 2 == 0) {
          chars[t] = (char) (chars[t] ^ token2);
          token2 = ((token2 >>> 3 | token2 << 5) ^ chars[t]) & 0xff;
        } else {
          chars[t] = (char) (chars[t] ^ token1);
          token1 = ((token1 >>> 3 | token1 << 5) ^ chars[t]) & 0xff;
        }
      }
      // The cache is keyed only by k, so a later call with the same k but a different
      // initialHandle1 or workspacePath gets the string decoded with the first caller's values.
      decodedStrings[k] = new String(chars).intern();
    }
    return decodedStrings[k];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no cast runs and the throwable leaves as it is.
    // The RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }

}
