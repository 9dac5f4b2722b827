/*
 * Builds a link-banner action over a remote session. The constructor obtains a RemoteServiceStub
 * from an ActionFactory and then invokes a method on itself. addLinkItems fills up to three
 * ExternalLinkItem entries plus boolean flags, all through one property setter. refresh picks a
 * list of levels depending on a restricted check and updates a selector and a state property.
 * Then, while holding the lock of an AccessLevel field, it issues a request and attaches a
 * callback that records either the converted result or a description of the error. Every member
 * access goes through ReflectionCache, keyed by a fixed id and a 64-bit key, with argument lists
 * carrying XOR-derived keys.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.collab.ActionContext;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.remote2.ClientInfo;
import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.ActionFactory;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.codewithme.dialog.LinkSource;
import com.intellij.ide.codewithme.dialog.RemoteServiceStub;
import com.intellij.account.action.ActionPair;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The all-warnings suppression covers, among others, the raw List in refresh and the unchecked
 * generic cast in sneakyThrow. The instance fields below are final and assigned once in the
 * constructor, while the two string arrays are static and shared by every instance.
 */
@SuppressWarnings("ALL")
final class RemoteLinkAction extends BaseAction implements Channel {
    /**
     * Set from the constructor's joinExecutor argument, before any reflective call is made.
     */
    @NotNull
    private final Executor executor;
    /**
     * Result of the factory method invoked on actionFactory in the constructor; it is assigned
     * only if that call returns normally, since any failure is rethrown and aborts construction.
     */
    @NotNull
    private final RemoteServiceStub target;
    /**
     * Callback handed in at construction; it is assigned after target and just before the
     * item-building call.
     */
    @NotNull
    private final Consumer<Boolean> listener;
    /**
     * Sixteen slots filled by the static initializer with chunks that have had only the first XOR
     * pass applied; decryptString reads them by index and never writes here.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-slot cache of fully decrypted text; a slot stays null until decryptString first asks for
     * that index, after which the cached interned string is returned.
     */
    private static final String[] decryptedStrings;

    // Decodes the packed string table; entries are decrypted lazily by decryptString.
    static {
        // count is the next free slot; packed input holding more than sixteen chunks would
        // overflow this array with ArrayIndexOutOfBoundsException.
        String[] decoded = new String[16];
        int count = 0;
        // Packed layout: the first chunk uses the starting length held in chunkLength, and each
        // later chunk is preceded by one char whose numeric code gives that chunk's length.
        String packed = "";
        int packedLength = ""
                .length();
        // A char is used as a numeric length here, so its code value, not its printed form,
        // decides how many chars the first chunk takes.
        char chunkLength = '2';
        // Starts at -1 so that the pre-increment in the substring call below makes the first chunk
        // begin at index 0.
        int position = -1;
        // Per-block base key; each char is XORed with key ^ mask, and the second block switches to
        // a different key.
        int key = 30;
        boolean lastBlock = false;
        // The pre-increment runs before the end bound is evaluated, so the chunk spans position +
        // 1 up to position + 1 + chunkLength, and position is left pointing at the chunk's first
        // char.
        String chunk = packed.substring(++position, position + chunkLength);
        while (true) {
            char[] chars = chunk.toCharArray();
            int index = 0;
            // The do-while runs its body before testing, so every chunk must have at least one
            // char or the chars[0] access is out of bounds.
            do {
                int mask;
                // The mask cycles with period seven over the index within the chunk. Worked case
                // with key 30: index 9 gives 9 % 7 = 2, mask 78, so that char is XORed with 30 ^
                // 78 = 80; index 16 also gives 2 and reuses 80.
                switch (index % 7) {
                    case 0:
                        mask = 87;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 19;
                        break;
                    case 5:
                        mask = 33;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                // XORing with the same value twice restores the input, so this single step serves
                // both to pack and to unpack a char.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal decoded chunks share one String instance.
            decoded[count++] = new String(chars).intern();
            // position still points at the chunk's start, so adding chunkLength lands on the next
            // length char, which is read here while data remains.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
            } else if (lastBlock) {
                break;
            } else {
                packed = "";
                packedLength = ""
                        .length();
                // The second block has its own starting chunk length and key, and position is
                // reset along with them so its walk starts from index 0 like the first.
                chunkLength = '\u0018';
                position = -1;
                key = 49;
                lastBlock = true;
            }
            // Same pre-increment pattern as before the loop: skip the length char, then take
            // chunkLength chars.
            chunk = packed.substring(++position, position + chunkLength);
        }
        // The array keeps all sixteen slots even if fewer chunks were decoded; any unused slot
        // stays null.
        encryptedStrings = decoded;
        // Same size as the encrypted table so that decryptString can use one index for both
        // arrays.
        decryptedStrings = new String[16];
    }

    /**
     * Creates the target stub, then runs a one-argument call on itself; every failure, including
     * checked ones from reflection, escapes unwrapped through sneakyThrow. keyHigh and keyLow
     * carry the top 16 and bottom 48 bits of one 64-bit key.
     */
    RemoteLinkAction(@NotNull ActionContext context,
                     short keyHigh,
                     @NotNull ConnectionInfo connectionInfo,
                     long keyLow,
                     @NotNull AccessLevel accessLevel,
                     @NotNull ClientInfo otherClientInfo,
                     @NotNull Executor joinExecutor,
                     @NotNull ActionFactory actionFactory,
                     @NotNull Consumer<Boolean> listener,
                     @NotNull BannerLayout layout) {
        // The superclass receives the joined key XORed with its own constant. Example: keyHigh 1
        // and keyLow 0xFFFF000000000005 give keyLow << 16 >>> 16 = 5, so the joined key is
        // 0x0001000000000005. The upper 16 bits of keyLow are always discarded, and the short's
        // sign extension is shifted out past bit 63.
        super(((long) keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x5f77d0b54abcL, context, connectionInfo, accessLevel,
                otherClientInfo, layout);
        // The two key halves are joined into the key used for reflective lookups.
        long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
        // Each reflective call below gets its own key, the joined key XORed with a fixed constant;
        // changing one constant changes only the value its own call receives.
        long factoryKey = key ^ 0x979ba73e1e2L;
        long itemsKey = key ^ 0x7fd581999d49L;
        // One outer handler covers every step, so a failure in the factory call stops construction
        // before listener is assigned.
        try {
            this.executor = joinExecutor;
            // Argument order is otherClientInfo, accessLevel, connectionInfo after the derived
            // key, and the looked-up method is invoked with actionFactory as its receiver.
            Object[] targetArgs = ReflectionCache.arguments(factoryKey, otherClientInfo, accessLevel, connectionInfo);
            // Lookups pair a fixed id with the joined key itself, not a derived one; every
            // findMethod in this constructor follows that pairing.
            Method createTarget = ReflectionCache.findMethod(-7670588464789671559L, key);
            RemoteServiceStub created;
            try {
                created = (RemoteServiceStub) createTarget.invoke(actionFactory, targetArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping means callers see the exception the factory itself threw rather than
                // the reflective wrapper; every invoke in this class follows the same pattern.
                throw e.getTargetException();
            }
            // The final field is assigned only on the normal path; on failure the throw leaves the
            // constructor, which keeps Java's definite-assignment rule satisfied.
            this.target = created;
            this.listener = listener;
            // The call gets itemsKey as its only argument and runs on this, after all three final
            // fields are set.
            Object[] itemArgs = ReflectionCache.arguments(itemsKey);
            Method addItems = ReflectionCache.findMethod(-7775667075348686787L, key);
            try {
                // Runs on a partly constructed object from inside the constructor, so anything it
                // throws propagates out of construction.
                addItems.invoke(this, itemArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            // The throw keyword tells the compiler this path ends, while sneakyThrow itself throws
            // the original throwable unchanged, checked or not.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sets the first link and a flag, then builds the second link from the primary text of each
     * link source. It then resets the optional flag and the third link, and finally sets the third
     * link from secondary texts unless the optional check returns false. Every derived key and
     * lookup is made from key.
     */
    private void addLinkItems(long key) {
        try {
            long messageKey = key ^ 0x55b3eaf3ad6bL;
            long itemKey = key ^ 0x5238d3e21279L;
            long propertyKey = key ^ 0x1bb66a910847L;
            long sourcesKey = key ^ 0x8c04b319d2fL;
            // Splits a derived key back into a high part and a 48-bit low part for calls taking
            // (short, long). Example: 0x0001000000000005 gives high 1 and low 5. A high part of
            // 32768 or more turns negative after the (short) cast below but keeps the same 16
            // bits, so a join like the constructor's recovers the key.
            int sourcesKeyHigh = (int) (sourcesKey >>> 48);
            long sourcesKeyLow = sourcesKey << 16 >>> 16;
            // Split the same way for the static check call inside the optional block.
            long checkKey = key ^ 0x1a3c0c542039L;
            int checkKeyHigh = (int) (checkKey >>> 48);
            long checkKeyLow = checkKey << 16 >>> 16;

            // get(null) reads a static field; its value tells the setter below which property to
            // change.
            Object firstLinkProperty = ReflectionCache.findField(671549430307065143L, key).get(null);
            Object[] firstTitleArgs = ReflectionCache.arguments(messageKey,
                    decryptString(507503040 - (char) -17600, -507503040 - -(char) -11115, (int) key), new Object[0]);
            Method firstTitleMessage = ReflectionCache.findMethod(852049288615834227L, key);
            String firstTitle;
            try {
                // Static call (null receiver) taking messageKey, the decrypted text and an empty
                // argument array; its result is cast to String and used as the link title.
                firstTitle = (String) firstTitleMessage.invoke(null, firstTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Every setter call in this method passes the property object, propertyKey and the new
            // value, in that order, to the method found under the same id.
            Object[] firstLinkArgs = ReflectionCache.arguments(firstLinkProperty, propertyKey,
                    new ExternalLinkItem(itemKey, firstTitle, AllIcons.Ide.External_link_arrow,
                            decryptString(507503040 - (char) -17601, -507503040 - -(char) -26938, (int) key)));
            Method setFirstLink = ReflectionCache.findMethod(614479146742895834L, key);
            try {
                setFirstLink.invoke(this, firstLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This flag is set false right after the first link, and nothing later in this method
            // changes it.
            Object[] firstFlagArgs = ReflectionCache.arguments(ReflectionCache.findField(671517382315945565L,
                    key).get(null), propertyKey, Boolean.valueOf(false));
            Method setFirstFlag = ReflectionCache.findMethod(614479146742895834L, key);
            try {
                setFirstFlag.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // get(this) reads an instance field, and its value is the receiver of the lookup call,
            // which takes the split sources key.
            Object sources = ReflectionCache.findField(632701874886502155L, key).get(this);
            Object[] lookupArgs = ReflectionCache.arguments((short) sourcesKeyHigh, sourcesKeyLow);
            Method lookup = ReflectionCache.findMethod(671107909012593708L, key);
            Object found;
            try {
                found = lookup.invoke(sources, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectionCache.arguments(found);
            Method toStream = ReflectionCache.findMethod(639582634915339796L, key);
            Object stream;
            try {
                // Static call that turns the lookup result into the receiver for the mapping call.
                stream = toStream.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast gives the method reference a functional target type; without it a method
            // reference could not be passed where Object is expected.
            Object[] mapArgs = ReflectionCache.arguments((Function<LinkSource, String>) LinkSource::primaryText);
            Method map = ReflectionCache.findMethod(639570819884476121L, key);
            Object mapped;
            try {
                mapped = map.invoke(stream, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = ReflectionCache.arguments("");
            Method join = ReflectionCache.findMethod(694766453482532807L, key);
            Object joined;
            try {
                // The mapped result is the receiver of this last call, whose string result becomes
                // the second link's fourth argument.
                joined = join.invoke(mapped, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String primaryLinks = (String) joined;
            Object secondLinkProperty = ReflectionCache.findField(671099695720548293L, key).get(null);
            Object[] secondTitleArgs = ReflectionCache.arguments(messageKey,
                    decryptString(507503040 - (char) -17602, 507503040 - 26662, (int) key), new Object[0]);
            Method secondTitleMessage = ReflectionCache.findMethod(852049288615834227L, key);
            String secondTitle;
            try {
                secondTitle = (String) secondTitleMessage.invoke(null, secondTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondLinkArgs = ReflectionCache.arguments(secondLinkProperty, propertyKey,
                    new ExternalLinkItem(itemKey, secondTitle, AllIcons.Ide.External_link_arrow, primaryLinks));
            Method setSecondLink = ReflectionCache.findMethod(614479146742895834L, key);
            try {
                setSecondLink.invoke(this, secondLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Flags are read once here, and they later decide whether the optional check runs at
            // all.
            String[] flags = FlowFlags.current();
            // The optional flag is cleared before the check, so it ends false unless the check
            // succeeds.
            Object[] optionalFlagArgs = ReflectionCache.arguments(ReflectionCache.findField(671280186794662367L,
                    key).get(null), propertyKey, Boolean.valueOf(false));
            Method setOptionalFlag = ReflectionCache.findMethod(614479146742895834L, key);
            try {
                setOptionalFlag.invoke(this, optionalFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The third link is reset to null first, so an early return in the block below leaves
            // it empty rather than holding an earlier value.
            Object[] thirdLinkResetArgs = ReflectionCache.arguments(ReflectionCache.findField(671234622243975443L,
                    key).get(null), propertyKey, null);
            Method resetThirdLink = ReflectionCache.findMethod(614479146742895834L, key);
            try {
                resetThirdLink.invoke(this, thirdLinkResetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Sets the optional flag only when the check passes; stops here when it does not.
            optional:
            {
                try {
                    Object enabled = flags;
                    // The check call below is made only when key is positive.
                    if (key > 0L) {
                        // With null flags the block is left at once: the check is skipped, the
                        // optional flag stays false, and the third link is still built below.
                        if (enabled == null) {
                            break optional;
                        }
                        // The check is a static call taking the split check key.
                        Object[] checkArgs = ReflectionCache.arguments((short) checkKeyHigh, checkKeyLow);
                        Method check = ReflectionCache.findMethod(647987062694174262L, key);
                        try {
                            enabled = check.invoke(null, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // The check result must be a Boolean; unboxing a null result would throw
                    // NullPointerException.
                    boolean enabledValue = (Boolean) enabled;
                    if (!enabledValue) {
                        // Returning here skips the third link, so it keeps the null written just
                        // above the block.
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    // passThrough returns the same exception, so this catch rethrows it unchanged,
                    // and the outer handler then passes it on through sneakyThrow.
                    throw passThrough(e);
                }
                try {
                    // Reached only after a true check result; this uses the same property and
                    // setter as the false write above, now with true.
                    Object[] enableArgs = ReflectionCache.arguments(ReflectionCache.findField(671280186794662367L,
                            key).get(null), propertyKey, Boolean.valueOf(true));
                    Method setEnabled = ReflectionCache.findMethod(614479146742895834L, key);
                    try {
                        setEnabled.invoke(this, enableArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            }
            // Built like the second link, but from each source's secondary text rather than its
            // primary text.
            Object thirdLinkProperty = ReflectionCache.findField(671234622243975443L, key).get(null);
            Object[] thirdTitleArgs = ReflectionCache.arguments(messageKey,
                    decryptString(507503040 - (char) -17603, 507503040 - (char) -30858, (int) key), new Object[0]);
            Method thirdTitleMessage = ReflectionCache.findMethod(852049288615834227L, key);
            String thirdTitle;
            try {
                thirdTitle = (String) thirdTitleMessage.invoke(null, thirdTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            // The field read and the lookup are repeated with the same split key instead of
            // reusing the earlier result.
            Object secondarySources = ReflectionCache.findField(632701874886502155L, key).get(this);
            Object[] secondaryLookupArgs = ReflectionCache.arguments((short) sourcesKeyHigh, sourcesKeyLow);
            Method secondaryLookup = ReflectionCache.findMethod(671107909012593708L, key);
            Object secondaryFound;
            try {
                secondaryFound = secondaryLookup.invoke(secondarySources, secondaryLookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondaryStreamArgs = ReflectionCache.arguments(secondaryFound);
            Method toSecondaryStream = ReflectionCache.findMethod(639582634915339796L, key);
            Object secondaryStream;
            try {
                secondaryStream = toSecondaryStream.invoke(null, secondaryStreamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondaryMapArgs = ReflectionCache.arguments((Function<LinkSource, String>) LinkSource::secondaryText);
            Method secondaryMap = ReflectionCache.findMethod(639570819884476121L, key);
            Object secondaryMapped;
            try {
                secondaryMapped = secondaryMap.invoke(secondaryStream, secondaryMapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondaryJoinArgs = ReflectionCache.arguments("");
            Method secondaryJoin = ReflectionCache.findMethod(694766453482532807L, key);
            Object secondaryJoined;
            try {
                secondaryJoined = secondaryJoin.invoke(secondaryMapped, secondaryJoinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The secondary result is cast to String and becomes this item's fourth argument; the
            // title and icon are prepared above.
            Object[] thirdLinkArgs = ReflectionCache.arguments(thirdLinkProperty, propertyKey,
                    new ExternalLinkItem(itemKey, thirdTitle, icon, (String) secondaryJoined));
            Method setThirdLink = ReflectionCache.findMethod(614479146742895834L, key);
            try {
                setThirdLink.invoke(this, thirdLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Chooses the levels list, updates the selector and the state, then makes a request with those
     * levels under a lock and attaches a completion callback. It takes no key, so it derives its
     * keys from a fixed constant.
     */
    @Override
    public void refresh() {
        try {
            // Fixed key for every lookup in this method; the callback below uses its own separate
            // constant.
            long key = 45265600421404L;
            long flagKey = key ^ 0x3bb1c70022f2L;
            long stateKey = key ^ 0x7d5b4ca69cecL;
            long requestKey = key ^ 0x6d3f8fc41051L;
            List levels;
            restricted:
            {
                try {
                    // The restricted test uses the same getter id as the flag read further down,
                    // each with its own static property and flagKey.
                    Object[] restrictedArgs = ReflectionCache.arguments(ReflectionCache.findField(-7063100598336963850L,
                            key).get(null), flagKey);
                    Method isRestricted = ReflectionCache.findMethod(-7182386343677566271L, key);
                    Object restrictedValue;
                    try {
                        restrictedValue = isRestricted.invoke(this, restrictedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // When the getter returns true, levels come from a static call taking one
                    // decrypted string, and the break skips the default list.
                    if ((Boolean) restrictedValue) {
                        Object[] restrictedLevelsArgs = ReflectionCache.arguments(decryptString(940034040 + (char) -5577,
                                -940165110 - -(char) -12096, (int) key));
                        Method restrictedLevels = ReflectionCache.findMethod(-7180562056492572276L, key);
                        try {
                            levels = (List) restrictedLevels.invoke(null, restrictedLevelsArgs);
                            // The break sits inside the try after the assignment, so levels is
                            // definitely assigned on both paths before it is used below.
                            break restricted;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                // Reached when the restricted getter returns false; the default list comes from a
                // static call with no arguments.
                Object[] defaultLevelsArgs = ReflectionCache.noArguments();
                Method defaultLevels = ReflectionCache.findMethod(-6935672329845941503L, key);
                try {
                    levels = (List) defaultLevels.invoke(null, defaultLevelsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Instance field used as the receiver of the selector update, which receives the flag
            // value read next.
            Object selector = ReflectionCache.findField(-7064963719439305647L, key).get(this);
            Object[] flagArgs = ReflectionCache.arguments(ReflectionCache.findField(-7062845806628254348L,
                    key).get(null), flagKey);
            Method readFlag = ReflectionCache.findMethod(-7182386343677566271L, key);
            Object flagValue;
            try {
                flagValue = readFlag.invoke(this, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The getter result is cast to Boolean, so a non-Boolean result fails here with
            // ClassCastException.
            Object[] selectorArgs = ReflectionCache.arguments((Boolean) flagValue);
            Method updateSelector = ReflectionCache.findMethod(-6960194260111543443L, key);
            try {
                updateSelector.invoke(selector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The state property is set to a value from a static no-argument call before the
            // request is made.
            Object stateProperty = ReflectionCache.findField(-7173244616336077995L, key).get(null);
            Object[] initialStateArgs = ReflectionCache.noArguments();
            Method initialState = ReflectionCache.findMethod(-7177512280280032205L, key);
            Object initialStateValue;
            try {
                initialStateValue = initialState.invoke(null, initialStateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setStateArgs = ReflectionCache.arguments(stateProperty, stateKey, initialStateValue);
            Method setState = ReflectionCache.findMethod(-7193243207243054991L, key);
            try {
                setState.invoke(this, setStateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lock is the object held in an AccessLevel field of this. Issuing the request and
            // attaching the callback both happen while it is held, so other code synchronizing on
            // the same object cannot run between them.
            synchronized ((AccessLevel) ReflectionCache.findField(-7175173267120786528L, key)
                    .get(this)) {
                Object requester = ReflectionCache.findField(-7064934336369092723L, key).get(this);
                // The chosen levels list and requestKey are the request's arguments, and its
                // return value is the receiver of the completion call below.
                Object[] requestArgs = ReflectionCache.arguments(levels, requestKey);
                Method request = ReflectionCache.findMethod(-7064840122935304803L, key);
                Object pending;
                try {
                    pending = request.invoke(requester, requestArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The callback receives a result and an error; it branches on FlowFlags and on
                // whether error is null, and writes every property through one setter id.
                Object[] completionArgs = ReflectionCache.arguments((BiConsumer<ActionPair, Throwable>) (result, error) -> {
                    try {
                        // Fixed key independent of refresh's key, so the callback's lookups do not
                        // depend on the outer method.
                        long callbackKey = 108040632075575L;
                        long resetKey = callbackKey ^ 0x64ab514c365cL;
                        long stateUpdateKey = callbackKey ^ 0x5f7cb594a8eL;
                        long callbackPropertyKey = callbackKey ^ 0x36335fd107c7L;
                        long clearKey = callbackKey ^ 0x7a39e6686209L;
                        long errorKey = callbackKey ^ 0x3e21fb4d8cf8L;
                        // Flags are read when the callback runs, not when refresh ran.
                        String[] callbackFlags = FlowFlags.current();
                        reportError:
                        {
                            failed:
                            {
                                try {
                                    if (callbackFlags == null) {
                                        // With null flags both branches are skipped and control
                                        // jumps to the error-reporting code at the end, which
                                        // still runs with whatever error holds, possibly null.
                                        break reportError;
                                    }
                                    if (error != null) {
                                        // A non-null error jumps past the success steps straight
                                        // to the failure branch.
                                        break failed;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw passThrough(e);
                                }
                                try {
                                    // Success path order: a static reset, a state update with a
                                    // static value, storing the converted result, clearing a
                                    // property, then setting a done flag to true.
                                    Object[] resetArgs = ReflectionCache.arguments(resetKey);
                                    Method reset = ReflectionCache.findMethod(494945379730044462L, callbackKey);
                                    try {
                                        reset.invoke(null, resetArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] stateUpdateArgs = ReflectionCache.arguments(stateUpdateKey,
                                            ReflectionCache.findField(525605241806344375L, callbackKey)
                                                    .get(null));
                                    Method updateState = ReflectionCache.findMethod(526144240011194802L, callbackKey);
                                    try {
                                        updateState.invoke(this, stateUpdateArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The converter is a static call taking the raw ActionPair;
                                    // the failure path calls the same converter with null.
                                    Object resultProperty = ReflectionCache.findField(529401031717130366L, callbackKey)
                                            .get(null);
                                    Object[] convertArgs = ReflectionCache.arguments(result);
                                    Method convert = ReflectionCache.findMethod(524530832784645692L, callbackKey);
                                    Object converted;
                                    try {
                                        converted = convert.invoke(null, convertArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] setResultArgs = ReflectionCache.arguments(resultProperty,
                                            callbackPropertyKey, converted);
                                    Method setResult = ReflectionCache.findMethod(506439462561962842L, callbackKey);
                                    try {
                                        setResult.invoke(this, setResultArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The cleared property has the same field id as the error
                                    // property written at the end, so success removes an earlier
                                    // error while failure sets one. Arguments here are property,
                                    // null, then clearKey, a different order from the setter
                                    // calls.
                                    Object[] clearArgs = ReflectionCache.arguments(ReflectionCache.findField(522877861579194972L,
                                            callbackKey).get(null), null, clearKey);
                                    Method clear = ReflectionCache.findMethod(526280652416587980L, callbackKey);
                                    try {
                                        clear.invoke(this, clearArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The done flag is set true only on the success path.
                                    Object[] doneArgs = ReflectionCache.arguments(ReflectionCache.findField(524709851113105046L,
                                            callbackKey).get(null), callbackPropertyKey, Boolean.valueOf(true));
                                    Method setDone = ReflectionCache.findMethod(506439462561962842L, callbackKey);
                                    try {
                                        setDone.invoke(this, doneArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (callbackFlags == null) {
                                        break failed;
                                    }
                                    // The return ends the callback after success, so the
                                    // error-reporting code below runs only on failure or with null
                                    // flags.
                                    return;
                                } catch (IllegalArgumentException e) {
                                    throw passThrough(e);
                                }
                            }
                            // On failure the result is reset before the error is reported.
                            try {
                                // Converting null gives the value written as the result when the
                                // request failed.
                                Object failedResultProperty = ReflectionCache.findField(529401031717130366L, callbackKey)
                                        .get(null);
                                Object[] emptyResultArgs = ReflectionCache.arguments(null);
                                Method convertEmpty = ReflectionCache.findMethod(524530832784645692L, callbackKey);
                                Object emptyResult;
                                try {
                                    emptyResult = convertEmpty.invoke(null, emptyResultArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] resetResultArgs = ReflectionCache.arguments(failedResultProperty,
                                        callbackPropertyKey, emptyResult);
                                Method resetResult = ReflectionCache.findMethod(506439462561962842L, callbackKey);
                                try {
                                    resetResult.invoke(this, resetResultArgs);
                                    // Leaving the block here leads straight on to error reporting.
                                    break reportError;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                throw passThrough(e);
                            }
                        }
                        // Describes the error with errorKey through a static call, then writes
                        // that description to the error property with the same setter used for the
                        // result.
                        Object errorProperty = ReflectionCache.findField(522877861579194972L, callbackKey).get(null);
                        Object[] describeArgs = ReflectionCache.arguments(errorKey, error);
                        Method describe = ReflectionCache.findMethod(526300122186897367L, callbackKey);
                        Object description;
                        try {
                            description = describe.invoke(null, describeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] setErrorArgs = ReflectionCache.arguments(errorProperty, callbackPropertyKey, description);
                        Method setError = ReflectionCache.findMethod(506439462561962842L, callbackKey);
                        try {
                            setError.invoke(this, setErrorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        // BiConsumer cannot declare checked exceptions, so failures inside the
                        // callback also leave through sneakyThrow.
                        throw sneakyThrow(undeclared);
                    }
                }, ReflectionCache.findField(-7064782331638615704L, key).get(this));
                // Attaches the callback to the pending value while the lock is still held.
                Method whenComplete = ReflectionCache.findMethod(-7177381886765017314L, key);
                try {
                    whenComplete.invoke(pending, completionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns its argument unchanged; callers write throw passThrough(e), so an
     * IllegalArgumentException leaves each guarded block as the same object, neither wrapped nor
     * replaced.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Lazily decrypts and caches one entry of the string table.
    private static String decryptString(int id, int mix, int salt) {
        // The slot index is id ^ salt ^ 0x2c37 masked to 16 bits, and it must be 0 to 15 to fit
        // the table. Example: if id ^ salt has low bits 0x2c35, the index is 0x2c35 ^ 0x2c37 = 2.
        int index = (id ^ salt ^ 0x2c37) & 0xffff;
        // A filled slot is returned directly, so salt and mix only matter on the first request for
        // an index.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            // The seed is chosen by the low 8 bits of the first stored char through a fixed table
            // with one case per value, the default covering 255; this requires the entry to be
            // non-empty.
            switch (chars[0] & 0xff) {
                case 0: seed = 145; break;
                case 1: seed = 216; break;
                case 2: seed = 184; break;
                case 3: seed = 157; break;
                case 4: seed = 154; break;
                case 5: seed = 190; break;
                case 6: seed = 192; break;
                case 7: seed = 138; break;
                case 8: seed = 245; break;
                case 9: seed = 53; break;
                case 10: seed = 214; break;
                case 11: seed = 253; break;
                case 12: seed = 128; break;
                case 13: seed = 250; break;
                case 14: seed = 3; break;
                case 15: seed = 108; break;
                case 16: seed = 26; break;
                case 17: seed = 211; break;
                case 18: seed = 198; break;
                case 19: seed = 149; break;
                case 20: seed = 16; break;
                case 21: seed = 166; break;
                case 22: seed = 23; break;
                case 23: seed = 236; break;
                case 24: seed = 35; break;
                case 25: seed = 173; break;
                case 26: seed = 76; break;
                case 27: seed = 100; break;
                case 28: seed = 203; break;
                case 29: seed = 168; break;
                case 30: seed = 222; break;
                case 31: seed = 140; break;
                case 32: seed = 123; break;
                case 33: seed = 52; break;
                case 34: seed = 175; break;
                case 35: seed = 112; break;
                case 36: seed = 29; break;
                case 37: seed = 221; break;
                case 38: seed = 170; break;
                case 39: seed = 66; break;
                case 40: seed = 38; break;
                case 41: seed = 115; break;
                case 42: seed = 72; break;
                case 43: seed = 1; break;
                case 44: seed = 191; break;
                case 45: seed = 204; break;
                case 46: seed = 153; break;
                case 47: seed = 164; break;
                case 48: seed = 102; break;
                case 49: seed = 160; break;
                case 50: seed = 232; break;
                case 51: seed = 40; break;
                case 52: seed = 55; break;
                case 53: seed = 229; break;
                case 54: seed = 44; break;
                case 55: seed = 200; break;
                case 56: seed = 77; break;
                case 57: seed = 41; break;
                case 58: seed = 54; break;
                case 59: seed = 111; break;
                case 60: seed = 238; break;
                case 61: seed = 90; break;
                case 62: seed = 6; break;
                case 63: seed = 51; break;
                case 64: seed = 58; break;
                case 65: seed = 83; break;
                case 66: seed = 254; break;
                case 67: seed = 171; break;
                case 68: seed = 75; break;
                case 69: seed = 32; break;
                case 70: seed = 208; break;
                case 71: seed = 8; break;
                case 72: seed = 223; break;
                case 73: seed = 231; break;
                case 74: seed = 10; break;
                case 75: seed = 57; break;
                case 76: seed = 240; break;
                case 77: seed = 14; break;
                case 78: seed = 47; break;
                case 79: seed = 43; break;
                case 80: seed = 124; break;
                case 81: seed = 159; break;
                case 82: seed = 5; break;
                case 83: seed = 45; break;
                case 84: seed = 189; break;
                case 85: seed = 42; break;
                case 86: seed = 126; break;
                case 87: seed = 88; break;
                case 88: seed = 20; break;
                case 89: seed = 225; break;
                case 90: seed = 207; break;
                case 91: seed = 49; break;
                case 92: seed = 209; break;
                case 93: seed = 116; break;
                case 94: seed = 239; break;
                case 95: seed = 248; break;
                case 96: seed = 147; break;
                case 97: seed = 151; break;
                case 98: seed = 144; break;
                case 99: seed = 188; break;
                case 100: seed = 17; break;
                case 101: seed = 105; break;
                case 102: seed = 114; break;
                case 103: seed = 56; break;
                case 104: seed = 167; break;
                case 105: seed = 176; break;
                case 106: seed = 34; break;
                case 107: seed = 193; break;
                case 108: seed = 91; break;
                case 109: seed = 247; break;
                case 110: seed = 74; break;
                case 111: seed = 33; break;
                case 112: seed = 255; break;
                case 113: seed = 113; break;
                case 114: seed = 226; break;
                case 115: seed = 233; break;
                case 116: seed = 18; break;
                case 117: seed = 98; break;
                case 118: seed = 121; break;
                case 119: seed = 84; break;
                case 120: seed = 165; break;
                case 121: seed = 187; break;
                case 122: seed = 135; break;
                case 123: seed = 69; break;
                case 124: seed = 206; break;
                case 125: seed = 97; break;
                case 126: seed = 169; break;
                case 127: seed = 163; break;
                case 128: seed = 4; break;
                case 129: seed = 155; break;
                case 130: seed = 199; break;
                case 131: seed = 50; break;
                case 132: seed = 80; break;
                case 133: seed = 64; break;
                case 134: seed = 142; break;
                case 135: seed = 127; break;
                case 136: seed = 156; break;
                case 137: seed = 136; break;
                case 138: seed = 119; break;
                case 139: seed = 96; break;
                case 140: seed = 104; break;
                case 141: seed = 215; break;
                case 142: seed = 152; break;
                case 143: seed = 117; break;
                case 144: seed = 27; break;
                case 145: seed = 182; break;
                case 146: seed = 143; break;
                case 147: seed = 11; break;
                case 148: seed = 129; break;
                case 149: seed = 36; break;
                case 150: seed = 217; break;
                case 151: seed = 0; break;
                case 152: seed = 106; break;
                case 153: seed = 243; break;
                case 154: seed = 196; break;
                case 155: seed = 202; break;
                case 156: seed = 186; break;
                case 157: seed = 107; break;
                case 158: seed = 48; break;
                case 159: seed = 177; break;
                case 160: seed = 131; break;
                case 161: seed = 28; break;
                case 162: seed = 87; break;
                case 163: seed = 94; break;
                case 164: seed = 109; break;
                case 165: seed = 241; break;
                case 166: seed = 133; break;
                case 167: seed = 205; break;
                case 168: seed = 118; break;
                case 169: seed = 220; break;
                case 170: seed = 60; break;
                case 171: seed = 25; break;
                case 172: seed = 137; break;
                case 173: seed = 249; break;
                case 174: seed = 95; break;
                case 175: seed = 65; break;
                case 176: seed = 227; break;
                case 177: seed = 244; break;
                case 178: seed = 46; break;
                case 179: seed = 22; break;
                case 180: seed = 61; break;
                case 181: seed = 130; break;
                case 182: seed = 235; break;
                case 183: seed = 185; break;
                case 184: seed = 7; break;
                case 185: seed = 132; break;
                case 186: seed = 219; break;
                case 187: seed = 252; break;
                case 188: seed = 24; break;
                case 189: seed = 161; break;
                case 190: seed = 93; break;
                case 191: seed = 172; break;
                case 192: seed = 213; break;
                case 193: seed = 212; break;
                case 194: seed = 183; break;
                case 195: seed = 150; break;
                case 196: seed = 70; break;
                case 197: seed = 78; break;
                case 198: seed = 92; break;
                case 199: seed = 158; break;
                case 200: seed = 234; break;
                case 201: seed = 201; break;
                case 202: seed = 120; break;
                case 203: seed = 197; break;
                case 204: seed = 195; break;
                case 205: seed = 79; break;
                case 206: seed = 251; break;
                case 207: seed = 19; break;
                case 208: seed = 86; break;
                case 209: seed = 228; break;
                case 210: seed = 141; break;
                case 211: seed = 81; break;
                case 212: seed = 194; break;
                case 213: seed = 13; break;
                case 214: seed = 146; break;
                case 215: seed = 85; break;
                case 216: seed = 230; break;
                case 217: seed = 148; break;
                case 218: seed = 12; break;
                case 219: seed = 174; break;
                case 220: seed = 103; break;
                case 221: seed = 178; break;
                case 222: seed = 59; break;
                case 223: seed = 63; break;
                case 224: seed = 246; break;
                case 225: seed = 237; break;
                case 226: seed = 122; break;
                case 227: seed = 180; break;
                case 228: seed = 73; break;
                case 229: seed = 139; break;
                case 230: seed = 30; break;
                case 231: seed = 224; break;
                case 232: seed = 101; break;
                case 233: seed = 82; break;
                case 234: seed = 21; break;
                case 235: seed = 162; break;
                case 236: seed = 31; break;
                case 237: seed = 39; break;
                case 238: seed = 9; break;
                case 239: seed = 71; break;
                case 240: seed = 125; break;
                case 241: seed = 2; break;
                case 242: seed = 68; break;
                case 243: seed = 89; break;
                case 244: seed = 218; break;
                case 245: seed = 15; break;
                case 246: seed = 242; break;
                case 247: seed = 62; break;
                case 248: seed = 179; break;
                case 249: seed = 210; break;
                case 250: seed = 134; break;
                case 251: seed = 181; break;
                case 252: seed = 67; break;
                case 253: seed = 37; break;
                case 254: seed = 110; break;
                default: seed = 99; break;
            }
            // Two 8-bit starting keys come from mix ^ salt: the low byte minus seed and the next
            // byte minus seed, each wrapped into 0..255. Example: mixed 0x1234 and seed 48 give
            // evenKey 0x34 - 48 = 4 and oddKey 0x12 - 48 = -30, wrapped to 226.
            int mixed = mix ^ salt;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by three within eight bits and XORed with the decrypted char, so each position
            // depends on all earlier ones of the same parity and the walk must start at index 0.
            // Example: key 4 rotates to 128 before the XOR.
            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decrypted text is interned and cached, so later calls for this index return the
            // same instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable propagates as
        // is. T is inferred as RuntimeException at call sites, which is why callers need no throws
        // clause. The RuntimeException return type lets callers write throw sneakyThrow(x),
        // marking the path as ending.
        throw (T) thrown;
    }
}
