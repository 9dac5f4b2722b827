/*
 * Builds an action panel that, when constructed, creates a RemoteServiceStub for the given client,
 * access level and connection, then invokes a reflectively resolved method on itself. addLinks
 * passes three LinkEntry values to one instance method, along with Boolean and null values; the
 * second and third links carry text joined from the names and descriptions of GatewayTemplatePlace
 * objects. refresh picks an accounts list, passes a state value and a status value on, then sends
 * the list through the stub under a lock on an AccessLevel object and attaches a BiConsumer that
 * handles the ActionPair or the Throwable. Nearly every call goes through a Method looked up by a
 * numeric id and a long key, and its InvocationTargetException is unwrapped so the original
 * exception propagates. Literal text comes from a static string table that decode decodes lazily
 * and caches, and each long key is XORed with constants to derive per-call keys, some of them
 * split into a 16-bit short and a 48-bit long.
 */
package com.intellij.ide.collab.session.ui;

import com.intellij.account.action.ActionPair;
import com.intellij.icons.AllIcons;
import com.intellij.ide.collab.ActionContext;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.remote2.ClientInfo;
import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.collab.session.GatewayTemplatePlace;
import com.intellij.ide.codewithme.dialog.RemoteServiceStub;
import com.jetbrains.codeWithMe.model.i;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Extends BaseAction with the constructor arguments and implements Context; per-instance state is
 * the executor passed in, while the two string tables are static and shared by every instance.
 */
public final class SessionLinkPanel extends BaseAction implements Context {
    private final @NotNull Executor executor;
    private @NotNull RemoteServiceStub serviceStub;
    /**
     * Entries built by the static initializer, in the order their chunks were read; decode indexes
     * into this array and never changes it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings: a slot stays null until decode first fills it, and
     * after that the same interned String is returned.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table.
    static {
        // Fourteen slots, and count advances once per chunk, so the two passes together must yield
        // no more than fourteen chunks or the store below runs past the array.
        String[] strings = new String[14];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Chunk lengths are chars used as ints: '%' is 37 for the first chunk of the first pass,
        // and each later length is read from the character just after the previous chunk.
        char chunkLength = '%';
        int pos = -1;
        // XOR base for the first pass; the second pass switches it to 8.
        int key = 56;
        boolean secondPart = false;
        // Runs chunk by chunk over one data string, then once more over a second one; the
        // secondPart flag is what stops it after the second pass.
        while (true) {
            pos++;
            // pos was just incremented, so it skips the length character that precedes each chunk;
            // on the first chunk it moves from -1 to 0.
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by index mod 7 and is combined with key
                // before XORing; with key 56 and index 0, the char is XORed with 56 ^ 65 = 121.
                switch (index % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 115;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 111;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 120;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                // The body runs before the length test, so every chunk is expected to hold at
                // least one character.
                index++;
            } while (index < chars.length);
            // Interning makes equal entries share one String instance.
            strings[count++] = new String(chars).intern();
            // Moves pos to the character right after this chunk, which is either the next chunk's
            // length or the end of the data.
            pos += chunkLength;
            // While characters remain, the character at pos is the next chunk's length and the
            // loop continues in the same pass.
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // At the end of a data string the loop stops if this was the second pass; otherwise it
            // resets its state for the second one.
            if (secondPart) {
                break;
            }
            // The second pass restarts at the beginning of its own data, with an initial chunk
            // length of 24 and key 8.
            data = "";
            dataLength = "".length();
            chunkLength = '\u0018';
            pos = -1;
            key = 8;
            secondPart = true;
        }
        encodedStrings = strings;
        // Same size as encodedStrings, so any index valid for one table is valid for the other.
        decodedStrings = new String[14];
    }

    /**
     * key is mixed with constants to give BaseAction its key and to derive the stub key and the
     * key for the follow-up call; every lookup below depends on the exact value passed.
     */
    public SessionLinkPanel(@NotNull long key, @NotNull ActionContext parent, @NotNull ConnectionInfo connectionInfo,
                            @NotNull AccessLevel requestedAccessLevel, @NotNull ClientInfo clientInfo,
                            @NotNull Executor executor,
                            @NotNull BannerLayout layout) {
        // super must run first, so its key is derived inline from the argument.
        super(key ^ 0xf8e6ed97aedL, parent, connectionInfo, requestedAccessLevel, clientInfo, layout);
        try {
            // stubKey, once split, feeds the stub; linksKey is the only input to the argument
            // array of the call made after the stub is set.
            long stubKey = key ^ 0x1a6bb83e3b31L;
            // Splits stubKey into its top 16 bits as a short and its low 48 bits as a long; for
            // example, 0x0002_0000_0000_0007 gives 2 and 7.
            int stubKeyHigh = (int) (stubKey >>> 48);
            long stubKeyLow = stubKey << 16 >>> 16;
            long linksKey = key ^ 0x3cceb2221b10L;
            this.executor = executor;
            // The stub gets the same client, access level and connection as the superclass, plus
            // the two halves of stubKey.
            RemoteServiceStub remoteServiceStub = new RemoteServiceStub(clientInfo, (short) stubKeyHigh, stubKeyLow,
                    requestedAccessLevel, connectionInfo);
            // Hands the new stub to a reflective set on this instance rather than a plain field
            // assignment.
            i.c(-6609681809539195930L, key).set(this, remoteServiceStub);
            // Builds the arguments from linksKey and invokes the resolved method on this; it runs
            // only after the stub has been set.
            Object[] linksArgs = i.a(linksKey);
            Method linksMethod = i.d(-6610139346587121564L, key);
            try {
                linksMethod.invoke(this, linksArgs);
            } catch (InvocationTargetException e) {
                // getTargetException yields what the invoked method itself threw, so rethrowing it
                // hides the reflection wrapper; the outer catch then passes it on unchanged.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same Throwable, checked or not, so the constructor needs no
            // throws clause and callers see the original exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Derives all of its keys from one argument, and the low 32 bits of that argument also select
     * which table entries decode returns. Calls run in a fixed order: first link and a false flag,
     * second link, a false flag and a null, an optional check that may end the method, then the
     * third link.
     */
    private void addLinks(long key) {
        try {
            // messageKey goes to each title call, linkKey into each LinkEntry, propertyKey into
            // every value passed to this object, and placesKey and checkKey are each split into a
            // short and a 48-bit long.
            long messageKey = key ^ 0x465167241b63L;
            long linkKey = key ^ 0x41da5e35a471L;
            long propertyKey = key ^ 0x854e746be4fL;
            long placesKey = key ^ 0x1b22c6e62b27L;
            int placesKeyHigh = (int) (placesKey >>> 48);
            long placesKeyLow = placesKey << 16 >>> 16;
            long checkKey = key ^ 0x9de81839631L;
            int checkKeyHigh = (int) (checkKey >>> 48);
            long checkKeyLow = checkKey << 16 >>> 16;
            // Read with a null receiver, so it is static; it becomes the first argument of the
            // call that receives the first LinkEntry.
            Object firstLinkProperty = i.c(-4659266597233139597L, key).get(null);
            // The title is the String result of a static call taking messageKey, a decoded table
            // string and an empty Object array.
            Object[] firstTitleArgs = i.a(messageKey, decode(1813484520 - 23039, -1813484520 - -11210, (int) key),
                    new Object[0]);
            Method firstTitleMethod = i.d(-4766209515244387205L, key);
            String firstTitle;
            try {
                firstTitle = (String) firstTitleMethod.invoke(null, firstTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The first LinkEntry carries linkKey, the title, the external-link arrow icon and a
            // decoded string as its last value.
            Object[] firstLinkArgs = i.a(firstLinkProperty, propertyKey,
                    new LinkEntry(linkKey, firstTitle, AllIcons.Ide.External_link_arrow,
                            decode(1813484520 - 23040, 1813484520 - 6463, (int) key)));
            // Every put in this method uses the same lookup id and key, so links, Booleans and
            // null all pass through one method that takes a property object, propertyKey and a
            // value.
            Method putFirstLink = i.d(-4715547649021222190L, key);
            try {
                putFirstLink.invoke(this, firstLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Right after the first link, Boolean false is passed for another statically read
            // property.
            Object[] firstFlagArgs = i.a(i.c(-4659349872090001517L, key).get(null), propertyKey,
                    Boolean.valueOf(false));
            Method putFirstFlag = i.d(-4715547649021222190L, key);
            try {
                putFirstFlag.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Read once here and kept in flags; whether it is null decides, inside the checked
            // block, if the check runs at all.
            String[] flags = SinceAboutKt.flags();
            // The place query runs on the object read from this, with placesKey split into its
            // short and 48-bit parts.
            Object stub = i.c(-4697293021886885629L, key).get(this);
            Object[] placesArgs = i.a((short) placesKeyHigh, placesKeyLow);
            Method placesMethod = i.d(-4658882602706327004L, key);
            Object places;
            try {
                places = placesMethod.invoke(stub, placesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The places result goes through three reflective steps: a static call takes it, the
            // next call receives a Function from each GatewayTemplatePlace to its name, and the
            // last receives an empty string; the cast to String below requires that final result
            // to be a String.
            Object[] streamArgs = i.a(places);
            Method streamMethod = i.d(-4690407864052439012L, key);
            Object placeStream;
            try {
                placeStream = streamMethod.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = i.a((Function<GatewayTemplatePlace, String>) GatewayTemplatePlace::getName);
            Method mapMethod = i.d(-4690457612007976751L, key);
            Object names;
            try {
                names = mapMethod.invoke(placeStream, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = i.a("");
            Method joinMethod = i.d(-4635227069176309297L, key);
            Object joined;
            try {
                joined = joinMethod.invoke(names, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String joinedNames = (String) joined;
            // The second link's property, like the first, is read statically and paired with
            // propertyKey.
            Object secondLinkProperty = i.c(-4659691146881802127L, key).get(null);
            Object[] secondTitleArgs = i.a(messageKey, decode(1813484520 - 23037, 1813484520 - 15208, (int) key),
                    new Object[0]);
            Method secondTitleMethod = i.d(-4766209515244387205L, key);
            String secondTitle;
            try {
                secondTitle = (String) secondTitleMethod.invoke(null, secondTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The second LinkEntry reuses linkKey and the arrow icon; only its title and the
            // joined names differ from the first.
            Object[] secondLinkArgs = i.a(secondLinkProperty, propertyKey,
                    new LinkEntry(linkKey, secondTitle, AllIcons.Ide.External_link_arrow, joinedNames));
            Method putSecondLink = i.d(-4715547649021222190L, key);
            try {
                putSecondLink.invoke(this, secondLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Labeled block: breaking out of it skips the check and the true flag and goes
            // straight to the third link.
            checked: {
                try {
                    // False and null are passed before the check, so both are sent whatever the
                    // check later returns.
                    Object[] resetFlagArgs = i.a(i.c(-4659778059003664133L, key).get(null), propertyKey,
                            Boolean.valueOf(false));
                    Method putResetFlag = i.d(-4715547649021222190L, key);
                    try {
                        putResetFlag.invoke(this, resetFlagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] clearLinkArgs = i.a(i.c(-4659542655588864236L, key).get(null), propertyKey, null);
                    Method putClearLink = i.d(-4715547649021222190L, key);
                    try {
                        putClearLink.invoke(this, clearLinkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // check starts as the flags array and is replaced by the check result only on
                    // the positive-key path.
                    Object check = flags;
                    // With a positive key, null flags break out of the block and skip the check;
                    // otherwise a static call with the split checkKey supplies the value tested
                    // next.
                    if (key > 0L) {
                        if (check == null) {
                            break checked;
                        }
                        Object[] checkArgs = i.a((short) checkKeyHigh, checkKeyLow);
                        Method checkMethod = i.d(-4686541670123509698L, key);
                        try {
                            check = checkMethod.invoke(null, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Casting to Boolean and unboxing requires a non-null Boolean; a false result
                    // returns early, so neither the true flag nor the third link is passed on.
                    if (!(Boolean) check) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    // Rethrows the same IllegalArgumentException; the outer catch then hands it to
                    // sneakyThrow unchanged.
                    throw passException(e);
                }
                try {
                    // Reached only when the check is true, and it passes true for the same
                    // property that received false a few lines earlier.
                    Object[] setFlagArgs = i.a(i.c(-4659778059003664133L, key).get(null), propertyKey,
                            Boolean.valueOf(true));
                    Method putSetFlag = i.d(-4715547649021222190L, key);
                    try {
                        putSetFlag.invoke(this, setFlagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    throw passException(e);
                }
            }
            // Reads the same static property that was given null inside the block, and uses it for
            // the third link.
            Object thirdLinkProperty = i.c(-4659542655588864236L, key).get(null);
            Object[] thirdTitleArgs = i.a(messageKey, decode(1813484520 - 23038, 1813484520 - 11156, (int) key),
                    new Object[0]);
            Method thirdTitleMethod = i.d(-4766209515244387205L, key);
            String thirdTitle;
            try {
                thirdTitle = (String) thirdTitleMethod.invoke(null, thirdTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            // Places are fetched again instead of reusing the earlier result, so the third link
            // reflects a second query made with the same split placesKey.
            Object thirdStub = i.c(-4697293021886885629L, key).get(this);
            Object[] thirdPlacesArgs = i.a((short) placesKeyHigh, placesKeyLow);
            Method thirdPlacesMethod = i.d(-4658882602706327004L, key);
            Object thirdPlaces;
            try {
                thirdPlaces = thirdPlacesMethod.invoke(thirdStub, thirdPlacesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdStreamArgs = i.a(thirdPlaces);
            Method thirdStreamMethod = i.d(-4690407864052439012L, key);
            Object thirdPlaceStream;
            try {
                thirdPlaceStream = thirdStreamMethod.invoke(null, thirdStreamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This time each GatewayTemplatePlace is mapped by getDescription, and the results are
            // joined with the same empty-string argument.
            Object[] descriptionArgs = i.a((Function<GatewayTemplatePlace, String>) GatewayTemplatePlace::getDescription);
            Method descriptionMethod = i.d(-4690457612007976751L, key);
            Object descriptions;
            try {
                descriptions = descriptionMethod.invoke(thirdPlaceStream, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdJoinArgs = i.a("");
            Method thirdJoinMethod = i.d(-4635227069176309297L, key);
            Object joinedDescriptions;
            try {
                joinedDescriptions = thirdJoinMethod.invoke(descriptions, thirdJoinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The third LinkEntry carries the joined descriptions; any exception in this method
            // reaches the caller unchanged through sneakyThrow.
            Object[] thirdLinkArgs = i.a(thirdLinkProperty, propertyKey,
                    new LinkEntry(linkKey, thirdTitle, icon, (String) joinedDescriptions));
            Method putThirdLink = i.d(-4715547649021222190L, key);
            try {
                putThirdLink.invoke(this, thirdLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses a fixed base key rather than a parameter, so every refresh derives the same keys and
     * decodes the same entries. Steps run in order: choose the list, pass a state value to a
     * static call, pass a status value to this object, then send the list through the stub and
     * attach the completion callback.
     */
    @Override
    public void refresh() {
        try {
            long key = 116450451080311L;
            long propertyKey = key ^ 0x7b73c4cdf899L;
            long flagKey = key ^ 0x2ba6b9c2f516L;
            // flagKey is split like the other keys: its top 16 bits become a short and its low 48
            // bits a long.
            int flagKeyHigh = (int) (flagKey >>> 48);
            long flagKeyLow = flagKey << 16 >>> 16;
            long statusKey = key ^ 0x3d994f6b4687L;
            long accountsKey = key ^ 0x2dfd8c09ca3aL;
            List list;
            // Labeled block that chooses the list: a true enabled value breaks out with the list
            // built from a decoded name; otherwise control falls through to the no-argument call.
            select: {
                try {
                    // One lookup id serves both reads in this method, each with propertyKey and a
                    // different statically read property.
                    Object[] enabledArgs = i.a(i.c(5160733987043129179L, key).get(null), propertyKey);
                    Method enabledMethod = i.d(5059874920875866282L, key);
                    Object enabled;
                    try {
                        enabled = enabledMethod.invoke(this, enabledArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Casting to Boolean and unboxing requires the invoked method to return a
                    // non-null Boolean, or the if throws.
                    if ((Boolean) enabled) {
                        // decode receives constant arithmetic for id and salt, together with the
                        // low 32 bits of key.
                        Object[] namedListArgs = i.a(decode(-1002816570 - -(char) -31393, 1002816570 - 25892,
                                (int) key));
                        Method namedListMethod = i.d(5058320941345504231L, key);
                        try {
                            list = (List) namedListMethod.invoke(null, namedListArgs);
                            break select;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passException(e);
                }
                // Fallback when enabled is false: a static call with no arguments supplies the
                // list.
                Object[] emptyListArgs = i.d();
                Method emptyListMethod = i.d(5031868790511173994L, key);
                try {
                    list = (List) emptyListMethod.invoke(null, emptyListArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // accounts holds whichever list was chosen, and it is what gets sent through the stub
            // below.
            List accounts = list;
            // Second read through the same method with a different property; its Boolean is passed
            // along with the split flagKey to a static call.
            Object[] stateArgs = i.a(i.c(5160299742877487155L, key).get(null), propertyKey);
            Method stateMethod = i.d(5059874920875866282L, key);
            Object state;
            try {
                state = stateMethod.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = i.a((short) flagKeyHigh, flagKeyLow, (Boolean) state);
            Method flagMethod = i.d(5056662874621979416L, key);
            try {
                flagMethod.invoke(null, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The status value comes from a no-argument static call and is passed to this object
            // with its property and statusKey.
            Object statusProperty = i.c(5051003332072821054L, key).get(null);
            Object[] statusValueArgs = i.d();
            Method statusValueMethod = i.d(5048282680906106456L, key);
            Object statusValue;
            try {
                statusValue = statusValueMethod.invoke(null, statusValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] statusArgs = i.a(statusProperty, statusKey, statusValue);
            Method statusMethod = i.d(5064077501140343322L, key);
            try {
                statusMethod.invoke(this, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Locks on the AccessLevel object read from this. The lock covers only sending the
            // list and attaching the callback; the callback body runs whenever the returned object
            // invokes it, so it cannot assume the lock is held.
            synchronized ((AccessLevel) i.c(5046258299334240715L, key).get(this)) {
                Object stub = i.c(5160483517368498238L, key).get(this);
                Object[] accountsArgs = i.a(accounts, accountsKey);
                Method accountsMethod = i.d(5161096125537470454L, key);
                Object future;
                try {
                    // The object returned here is the receiver for attaching the callback below.
                    future = accountsMethod.invoke(stub, accountsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The callback receives an ActionPair and a Throwable, and uses its own fixed base
                // key for all lookups rather than the outer one.
                Object[] callbackArgs = i.a((BiConsumer<ActionPair, Throwable>) (pair, error) -> {
                    try {
                        long resultKey = 132647392156141L;
                        long resetKey = resultKey ^ 0x7e4c1a83aa86L;
                        long modeKey = resultKey ^ 0x1f108096d654L;
                        long linkKey = resultKey ^ 0x2cd4141e9b1dL;
                        long actionKey = resultKey ^ 0x60deada7fed3L;
                        long errorKey = resultKey ^ 0x24c6b0821022L;
                        // Read when the callback runs, not when it is attached, so it can differ
                        // from the value addLinks saw.
                        String[] resultFlags = SinceAboutKt.flags();
                        // Two nested labels give three paths: success, which returns early; clear,
                        // which passes a value built from null; and a direct jump to the error
                        // step when flags are null.
                        report: {
                            clear: {
                                try {
                                    // Null flags skip both the success and clear paths and go
                                    // straight to passing the error on.
                                    if (resultFlags == null) {
                                        break report;
                                    }
                                    // A non-null error skips the success path and takes the clear
                                    // path, followed by the error step.
                                    if (error != null) {
                                        break clear;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw passException(e);
                                }
                                try {
                                    // Success path: a static call with resetKey, then a call on
                                    // this with modeKey and a static property.
                                    Object[] resetArgs = i.a(resetKey);
                                    Method resetMethod = i.d(-7348611441487238412L, resultKey);
                                    try {
                                        resetMethod.invoke(null, resetArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] modeArgs = i.a(modeKey, i.c(-7236921996251181971L, resultKey).get(null));
                                    Method modeMethod = i.d(-7235270840173744792L, resultKey);
                                    try {
                                        modeMethod.invoke(this, modeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object linkProperty = i.c(-7240990463300858716L, resultKey).get(null);
                                    // The value passed under the link property is built from the
                                    // received pair by a static call.
                                    Object[] linkValueArgs = i.a(pair);
                                    Method linkValueMethod = i.d(-7233457320895593754L, resultKey);
                                    Object linkValue;
                                    try {
                                        linkValue = linkValueMethod.invoke(null, linkValueArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] linkArgs = i.a(linkProperty, linkKey, linkValue);
                                    Method linkMethod = i.d(-7215568261881968768L, resultKey);
                                    try {
                                        linkMethod.invoke(this, linkArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Unlike the puts, this call takes a property, null and
                                    // actionKey in that order; it uses the same property that the
                                    // error step reads later.
                                    Object[] actionArgs = i.a(i.c(-7233985781296554362L, resultKey).get(null), null,
                                            actionKey);
                                    Method actionMethod = i.d(-7235134436390730730L, resultKey);
                                    try {
                                        actionMethod.invoke(this, actionArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Flags were already found non-null at the top, so the success
                                    // path returns here and the error step runs only on the other
                                    // two paths.
                                    if (resultFlags == null) {
                                        break clear;
                                    }
                                    return;
                                } catch (IllegalArgumentException e) {
                                    throw passException(e);
                                }
                            }
                            // Clear path: the same static call builds the link value from null
                            // instead of a pair, and the result is passed under the same property
                            // with linkKey.
                            try {
                                Object linkProperty = i.c(-7240990463300858716L, resultKey).get(null);
                                Object[] linkValueArgs = i.a(null);
                                Method linkValueMethod = i.d(-7233457320895593754L, resultKey);
                                Object linkValue;
                                try {
                                    linkValue = linkValueMethod.invoke(null, linkValueArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] linkArgs = i.a(linkProperty, linkKey, linkValue);
                                Method linkMethod = i.d(-7215568261881968768L, resultKey);
                                try {
                                    linkMethod.invoke(this, linkArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                throw passException(e);
                            }
                        }
                        // Reached on the clear path and when flags are null; on the null-flags
                        // path error may still be null, and it is passed as is with errorKey to
                        // build the value.
                        Object errorProperty = i.c(-7233985781296554362L, resultKey).get(null);
                        Object[] errorValueArgs = i.a(errorKey, error);
                        Method errorValueMethod = i.d(-7235083604391474419L, resultKey);
                        Object errorValue;
                        try {
                            errorValue = errorValueMethod.invoke(null, errorValueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The error value is passed with linkKey, the same key the link puts use,
                        // not with errorKey.
                        Object[] errorArgs = i.a(errorProperty, linkKey, errorValue);
                        Method errorMethod = i.d(-7215568261881968768L, resultKey);
                        try {
                            errorMethod.invoke(this, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // Any exception in the callback leaves it unchanged through sneakyThrow
                        // and reaches whatever invoked the BiConsumer.
                        throw sneakyThrow(thrown);
                    }
                }, i.c(5160117869358379977L, key).get(this));
                Method callbackMethod = i.d(5048414173957033333L, key);
                try {
                    // The callback is attached while the lock is still held.
                    callbackMethod.invoke(future, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged, so throw passException(e) rethrows the same
     * IllegalArgumentException without adding any handling.
     */
    private static IllegalArgumentException passException(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the string table and caches the result.
    private static String decode(int id, int salt, int key) {
        // Only the low 16 bits of id ^ key ^ the constant form the index, and it must fall in
        // 0..13 to fit the tables, or the array access throws.
        int index = (id ^ key ^ 0xffff8556) & 0xffff;
        // The cache is keyed by index alone, so once a slot is decoded, later calls with the same
        // index get the cached string whatever salt they pass.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first encoded character picks shift from a fixed table with one
            // case per byte value, 255 being taken by default.
            switch (chars[0] & 0xff) {
                case 0: shift = 220; break;
                case 1: shift = 125; break;
                case 2: shift = 31; break;
                case 3: shift = 18; break;
                case 4: shift = 96; break;
                case 5: shift = 222; break;
                case 6: shift = 162; break;
                case 7: shift = 195; break;
                case 8: shift = 64; break;
                case 9: shift = 68; break;
                case 10: shift = 61; break;
                case 11: shift = 153; break;
                case 12: shift = 223; break;
                case 13: shift = 150; break;
                case 14: shift = 159; break;
                case 15: shift = 5; break;
                case 16: shift = 199; break;
                case 17: shift = 113; break;
                case 18: shift = 72; break;
                case 19: shift = 210; break;
                case 20: shift = 118; break;
                case 21: shift = 110; break;
                case 22: shift = 176; break;
                case 23: shift = 59; break;
                case 24: shift = 137; break;
                case 25: shift = 194; break;
                case 26: shift = 247; break;
                case 27: shift = 237; break;
                case 28: shift = 244; break;
                case 29: shift = 21; break;
                case 30: shift = 188; break;
                case 31: shift = 17; break;
                case 32: shift = 89; break;
                case 33: shift = 139; break;
                case 34: shift = 81; break;
                case 35: shift = 54; break;
                case 36: shift = 50; break;
                case 37: shift = 177; break;
                case 38: shift = 219; break;
                case 39: shift = 129; break;
                case 40: shift = 4; break;
                case 41: shift = 71; break;
                case 42: shift = 35; break;
                case 43: shift = 147; break;
                case 44: shift = 37; break;
                case 45: shift = 184; break;
                case 46: shift = 148; break;
                case 47: shift = 76; break;
                case 48: shift = 16; break;
                case 49: shift = 108; break;
                case 50: shift = 241; break;
                case 51: shift = 80; break;
                case 52: shift = 46; break;
                case 53: shift = 98; break;
                case 54: shift = 225; break;
                case 55: shift = 66; break;
                case 56: shift = 23; break;
                case 57: shift = 22; break;
                case 58: shift = 231; break;
                case 59: shift = 111; break;
                case 60: shift = 174; break;
                case 61: shift = 42; break;
                case 62: shift = 91; break;
                case 63: shift = 191; break;
                case 64: shift = 217; break;
                case 65: shift = 131; break;
                case 66: shift = 204; break;
                case 67: shift = 128; break;
                case 68: shift = 136; break;
                case 69: shift = 19; break;
                case 70: shift = 105; break;
                case 71: shift = 160; break;
                case 72: shift = 170; break;
                case 73: shift = 86; break;
                case 74: shift = 57; break;
                case 75: shift = 240; break;
                case 76: shift = 24; break;
                case 77: shift = 249; break;
                case 78: shift = 227; break;
                case 79: shift = 87; break;
                case 80: shift = 3; break;
                case 81: shift = 192; break;
                case 82: shift = 167; break;
                case 83: shift = 193; break;
                case 84: shift = 238; break;
                case 85: shift = 32; break;
                case 86: shift = 48; break;
                case 87: shift = 7; break;
                case 88: shift = 63; break;
                case 89: shift = 40; break;
                case 90: shift = 130; break;
                case 91: shift = 198; break;
                case 92: shift = 242; break;
                case 93: shift = 151; break;
                case 94: shift = 189; break;
                case 95: shift = 207; break;
                case 96: shift = 202; break;
                case 97: shift = 200; break;
                case 98: shift = 132; break;
                case 99: shift = 67; break;
                case 100: shift = 185; break;
                case 101: shift = 104; break;
                case 102: shift = 49; break;
                case 103: shift = 82; break;
                case 104: shift = 182; break;
                case 105: shift = 95; break;
                case 106: shift = 186; break;
                case 107: shift = 169; break;
                case 108: shift = 158; break;
                case 109: shift = 92; break;
                case 110: shift = 116; break;
                case 111: shift = 146; break;
                case 112: shift = 36; break;
                case 113: shift = 152; break;
                case 114: shift = 180; break;
                case 115: shift = 218; break;
                case 116: shift = 164; break;
                case 117: shift = 120; break;
                case 118: shift = 181; break;
                case 119: shift = 226; break;
                case 120: shift = 78; break;
                case 121: shift = 112; break;
                case 122: shift = 51; break;
                case 123: shift = 15; break;
                case 124: shift = 0; break;
                case 125: shift = 179; break;
                case 126: shift = 197; break;
                case 127: shift = 97; break;
                case 128: shift = 101; break;
                case 129: shift = 138; break;
                case 130: shift = 44; break;
                case 131: shift = 103; break;
                case 132: shift = 233; break;
                case 133: shift = 221; break;
                case 134: shift = 141; break;
                case 135: shift = 172; break;
                case 136: shift = 12; break;
                case 137: shift = 52; break;
                case 138: shift = 60; break;
                case 139: shift = 187; break;
                case 140: shift = 201; break;
                case 141: shift = 99; break;
                case 142: shift = 34; break;
                case 143: shift = 28; break;
                case 144: shift = 56; break;
                case 145: shift = 69; break;
                case 146: shift = 90; break;
                case 147: shift = 229; break;
                case 148: shift = 88; break;
                case 149: shift = 196; break;
                case 150: shift = 121; break;
                case 151: shift = 253; break;
                case 152: shift = 251; break;
                case 153: shift = 140; break;
                case 154: shift = 239; break;
                case 155: shift = 77; break;
                case 156: shift = 94; break;
                case 157: shift = 243; break;
                case 158: shift = 115; break;
                case 159: shift = 73; break;
                case 160: shift = 27; break;
                case 161: shift = 163; break;
                case 162: shift = 246; break;
                case 163: shift = 39; break;
                case 164: shift = 84; break;
                case 165: shift = 156; break;
                case 166: shift = 13; break;
                case 167: shift = 29; break;
                case 168: shift = 135; break;
                case 169: shift = 178; break;
                case 170: shift = 213; break;
                case 171: shift = 235; break;
                case 172: shift = 41; break;
                case 173: shift = 124; break;
                case 174: shift = 58; break;
                case 175: shift = 25; break;
                case 176: shift = 250; break;
                case 177: shift = 133; break;
                case 178: shift = 127; break;
                case 179: shift = 134; break;
                case 180: shift = 102; break;
                case 181: shift = 126; break;
                case 182: shift = 114; break;
                case 183: shift = 142; break;
                case 184: shift = 123; break;
                case 185: shift = 212; break;
                case 186: shift = 236; break;
                case 187: shift = 166; break;
                case 188: shift = 252; break;
                case 189: shift = 149; break;
                case 190: shift = 232; break;
                case 191: shift = 255; break;
                case 192: shift = 203; break;
                case 193: shift = 43; break;
                case 194: shift = 214; break;
                case 195: shift = 45; break;
                case 196: shift = 100; break;
                case 197: shift = 206; break;
                case 198: shift = 224; break;
                case 199: shift = 154; break;
                case 200: shift = 8; break;
                case 201: shift = 70; break;
                case 202: shift = 245; break;
                case 203: shift = 53; break;
                case 204: shift = 209; break;
                case 205: shift = 93; break;
                case 206: shift = 9; break;
                case 207: shift = 30; break;
                case 208: shift = 145; break;
                case 209: shift = 183; break;
                case 210: shift = 254; break;
                case 211: shift = 6; break;
                case 212: shift = 230; break;
                case 213: shift = 211; break;
                case 214: shift = 165; break;
                case 215: shift = 205; break;
                case 216: shift = 33; break;
                case 217: shift = 10; break;
                case 218: shift = 171; break;
                case 219: shift = 20; break;
                case 220: shift = 106; break;
                case 221: shift = 11; break;
                case 222: shift = 228; break;
                case 223: shift = 122; break;
                case 224: shift = 14; break;
                case 225: shift = 143; break;
                case 226: shift = 161; break;
                case 227: shift = 107; break;
                case 228: shift = 117; break;
                case 229: shift = 216; break;
                case 230: shift = 47; break;
                case 231: shift = 75; break;
                case 232: shift = 109; break;
                case 233: shift = 55; break;
                case 234: shift = 62; break;
                case 235: shift = 157; break;
                case 236: shift = 2; break;
                case 237: shift = 144; break;
                case 238: shift = 83; break;
                case 239: shift = 215; break;
                case 240: shift = 1; break;
                case 241: shift = 190; break;
                case 242: shift = 173; break;
                case 243: shift = 26; break;
                case 244: shift = 168; break;
                case 245: shift = 85; break;
                case 246: shift = 74; break;
                case 247: shift = 175; break;
                case 248: shift = 155; break;
                case 249: shift = 234; break;
                case 250: shift = 208; break;
                case 251: shift = 65; break;
                case 252: shift = 119; break;
                case 253: shift = 248; break;
                case 254: shift = 38; break;
                default: shift = 79; break;
            }
            // seed mixes salt and key; its low byte seeds the mask for even positions and its
            // second byte the mask for odd positions.
            int seed = salt ^ key;
            // Subtracting shift and adding 256 when negative keeps each mask in 0..255; for
            // example, a low byte of 10 with shift 20 gives 246.
            int evenMask = (seed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((seed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Each character is XORed with the mask for its position's parity, starting at
            // position 0 as even.
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ evenMask);
                    // After each character the mask is rotated right by 3 within 8 bits and XORed
                    // with the decoded character, so mask 1 first rotates to 32; each decoded
                    // character therefore depends on all earlier ones of the same parity.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and cached, so repeat calls return the same instance without decoding
            // again.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the Throwable is thrown as is; the
        // declared RuntimeException return is never produced and only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
