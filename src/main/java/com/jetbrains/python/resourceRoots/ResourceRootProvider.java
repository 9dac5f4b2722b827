/*
 * Lets users mark folders inside a module's content entries as resource roots, and keeps those
 * marks in step with the module's stored settings. reset loads the saved mapping from the abstract
 * getResourceRoots, matches each content-entry URL to an editor ContentEntry, and holds each root
 * as a VirtualFilePointer in contentRoots. apply and isModified turn that map back into URL
 * strings through copyRoots, then write it or compare it with storage. Subclasses supply the
 * storage through getResourceRoots and setResourceRoots, and getAllResourceRoots gathers paths
 * from every registered provider of this kind. Display text comes from a string table that the
 * static initializer unpacks and decode decrypts on first use, and a set of helpers links and
 * invokes dynamic call sites through cached slots.
 */
package com.jetbrains.python.resourceRoots;

import com.google.common.collect.FluentIterable;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager;
import com.intellij.ui.JBColor;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.codeWithMe.model.i;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.module.PyRootTypeProvider;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * State lives in the instance map contentRoots, which starts empty. Until reset runs, getRoots,
 * apply and isModified see no stored roots, and apply would write an empty mapping.
 */
public abstract class ResourceRootProvider extends PyRootTypeProvider {

  /**
   * Keys are the editor's content entries and values are pointers created against the disposable
   * passed to reset. getRoots hands out this same map, not a copy, so any change made through it
   * is what copyRoots later reads.
   */
  private final MultiMap<ContentEntry, VirtualFilePointer> contentRoots = new MultiMap<>();

  @Override
  public void reset(@NotNull Disposable disposable, PyContentEntriesEditor rootEditor, @NotNull Module module) {
    // Clearing first stops a second reset from stacking pointers from an earlier load on top of
    // the new ones.
    contentRoots.clear();
    final MultiMap<String, String> resourceRootsMapping = getResourceRoots(module);
    // A null mapping means nothing is stored, and the map stays empty after the clear.
    if (resourceRootsMapping == null) return;
    for (String url : resourceRootsMapping.keySet()) {
      // Saved keys that match no content entry now in the editor are skipped. Their roots never
      // enter contentRoots, so copyRoots, and with it apply, no longer carries them.
      final ContentEntry entry = findEntry(url, rootEditor);
      if (entry != null) {
        for (String root : resourceRootsMapping.get(url)) {
          // Each saved root URL becomes a pointer owned by the given disposable, so it lives only
          // as long as that disposable.
          contentRoots.putValue(entry, VirtualFilePointerManager.getInstance().create(root, disposable, DUMMY_LISTENER));
        }
      }
    }
  }

  @Override
  public void apply(Module module) {
    // Writes the URL-string form of the current map, keyed by content-entry URL, back through the
    // subclass.
    setResourceRoots(copyRoots(), module);
  }

  @Override
  public @Nullable CustomShortcutSet getShortcut() {
    // Alt+R is offered as the shortcut for this root type.
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK));
  }

  @Override
  public boolean isModified(Module module) {
    MultiMap<String, String> savedRoots = getResourceRoots(module);
    // When storage returns null, the editor reports no change, even if roots were added in this
    // session.
    if (savedRoots == null) {
      return false;
    }
    final MultiMap<String, String> currentRoots = copyRoots();
    // Content-entry URLs are compared as collections regardless of order, so an entry present on
    // only one side counts as a change.
    if (!Comparing.haveEqualElements(savedRoots.keySet(), currentRoots.keySet())) {
      return true;
    }

    // Order inside each entry is ignored. Saved {A:[x,y]} against current {A:[y,x]} is equal,
    // while current {A:[x]} makes this return true.
    for (String url : savedRoots.keySet()) {
      if (!Comparing.haveEqualElements(savedRoots.get(url), currentRoots.get(url))) {
        return true;
      }
    }

    return false;
  }

  @Override
  public MultiMap<ContentEntry, VirtualFilePointer> getRoots() {
    // Returns the live map itself, so callers share the state that apply and isModified read.
    return contentRoots;
  }

  @Override
  public Icon getIcon() {
    return AllIcons.Modules.ResourcesRoot;
  }

  @Override
  public @NotNull String getName() {
    // The message key is read from one entry of the decoded string table. The description and
    // group title each read a different entry.
    return PythonProBundle.message(decode(-284467618, 284486996, 284463998));
  }

  @Override
  public @NotNull String getDescription() {
    return PythonProBundle.message(decode(698237645, -698234272, -698249236));
  }

  @Override
  public @NotNull String getRootsGroupTitle() {
    return PythonProBundle.message(decode(-1754918723, 1754912244, 1754914207));
  }

  @Override
  public @NotNull Color getRootsGroupColor() {
    // The colour is assigned in the static initializer, with the same value for light and dark
    // themes.
    return GROUP_COLOR;
  }

  @Override
  public ContentEntryEditingAction createRootEntryEditingAction(JTree tree,
                                                                Disposable disposable,
                                                                PyContentEntriesEditor rootEditor,
                                                                ModifiableRootModel myModel) {
    // Passes this provider so the action works on the same contentRoots map.
    return new RootEntryEditingAction(this, tree, disposable, rootEditor, myModel);
  }

  /**
   * Builds a fresh map of plain URL strings, so later edits to contentRoots do not reach a copy
   * already handed to apply or isModified.
   */
  private MultiMap<String, String> copyRoots() {
    final MultiMap<String, String> copy = new MultiMap<>();
    for (ContentEntry entry : contentRoots.keySet()) {
      final Collection<String> entries = new ArrayList<>();
      for (VirtualFilePointer root : contentRoots.get(entry)) {
        entries.add(root.getUrl());
      }
      // Keys are entry URLs, so two ContentEntry objects with the same URL would leave only the
      // last one's roots in the copy.
      copy.put(entry.getUrl(), entries);
    }
    return copy;
  }

  /**
   * Walks every PyRootTypeProvider extension and keeps only instances of this class. It asks each
   * one for its stored mapping for the module and skips providers that return null. The result is
   * a set of file paths, so a root reported by several providers or entries appears once, and
   * which content entry it belonged to is lost.
   */
  public static @NotNull Set<String> getAllResourceRoots(@NotNull Module module) {
    final Set<String> result = new HashSet<>();
    for (ResourceRootProvider provider : FluentIterable.from(PyRootTypeProvider.EP_NAME.getExtensionList()).filter(ResourceRootProvider.class).toList()) {
      final MultiMap<String, String> map = provider.getResourceRoots(module);
      if (map != null) {
        // Only the root URLs are used. VfsUtilCore.urlToPath strips the URL protocol, so a file
        // URL for /proj/res becomes /proj/res.
        result.addAll(map.values().stream().map(VfsUtilCore::urlToPath).collect(Collectors.toSet()));
      }
    }
    return result;
  }

  /**
   * Returns stored roots as content-entry URL to root URLs, the shape reset and findEntry expect,
   * or null when nothing is stored.
   */
  protected abstract @Nullable MultiMap<String, String> getResourceRoots(Module module);

  /**
   * Receives the same shape: content-entry URL mapped to the root URLs beneath it.
   */
  protected abstract void setResourceRoots(MultiMap<String, String> roots, Module module);

  /**
   * Assigned once in the static initializer.
   */
  private static final JBColor GROUP_COLOR;

  /**
   * Linear scan with exact string equality, so URLs that differ only in case or a trailing slash
   * do not match. The first matching entry wins, and null means no match.
   */
  private static @Nullable ContentEntry findEntry(String url, PyContentEntriesEditor rootEditor) {
    for (ContentEntry entry : rootEditor.getContentEntries()) {
      if (entry.getUrl().equals(url)) {
        return entry;
      }
    }
    return null;
  }

  public static int counter;
  /**
   * Raw table entries, indexed by the slot number that decode computes.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Cache of decoded entries with the same 16 slots; a slot stays null until decode first fills
   * it.
   */
  private static final String[] DECODED_STRINGS;

  // Unpacks the encrypted string table: each packed chunk holds length-prefixed parts
  static {
    // The table is fixed at 16 slots, so unpacking more parts than that would throw
    // ArrayIndexOutOfBoundsException.
    String[] strings = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The length of the first part is given here. Each later part's length is the character that
    // follows the previous part.
    int partLength = 21;
    int index = -1;
    boolean lastChunk = false;
    while (true) {
      // index rests on a length character, or on -1 at the start, so stepping one past it lands on
      // the first character of the next part. For example, a first part covering 0..20 leaves
      // index at 21, and the next part starts at 22.
      index++;
      char[] chars = packed.substring(index, index + partLength).toCharArray();
      int k = 0;
      do {
        int key;
        // Each character is XORed with a key chosen by its position modulo 7, and the position
        // restarts at 0 for every part.
        switch (k % 7) {
          case 0: key = 55; break;
          case 1: key = 63; break;
          case 2: key = 88; break;
          case 3: key = 35; break;
          case 4: key = 123; break;
          case 5: key = 20; break;
          default: key = 41; break;
        }
        chars[k] = (char) (chars[k] ^ key);
        k++;
      } while (k < chars.length);
      // Interning makes equal unpacked strings share one instance.
      strings[count++] = new String(chars).intern();
      index += partLength;
      // If characters remain, the one at index gives the next part's length and the loop goes on.
      // Otherwise this chunk is finished.
      if (index < packedLength) {
        partLength = packed.charAt(index);
        continue;
      }
      // After the second chunk has been consumed, unpacking stops.
      if (lastChunk) {
        break;
      }
      // continue with the second packed chunk
      packed = "";
      packedLength = packed.length();
      // The second chunk starts with a part of 5 characters, then uses the same length-prefix
      // scheme.
      partLength = 5;
      index = -1;
      lastChunk = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[16];
    // Both JBColor arguments are the same value, so the group colour does not change between light
    // and dark themes.
    GROUP_COLOR = new JBColor(0xCE7D03, 0xCE7D03);
  }
  /**
   * Uses call-site slot 0 with type (long,long)int. The first call links the site through the
   * bootstrap handle and caches either the site or the LinkageError in Linkage.cells, and later
   * calls reuse that cached outcome. A failed link is rethrown as the same error on every call.
   */
  private static int linkInt0(long p0, long p1) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType());
        // keep only stores into an empty slot, so threads racing here all end up using the first
        // stored result.
        linked = Linkage.keep(0, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(0, null, e);
      }
    }
    try {
      // invokeExact needs the exact (long,long)int shape, which the long arguments and the int
      // cast supply; site has already checked the target's type against it.
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      // pass rethrows whatever the target threw, checked or not, unchanged and without wrapping.
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  /**
   * Slot 1 caches the bootstrap handle, resolved by a reflective static lookup with the signature
   * built by bootstrapType. Reflective failures are turned into a LinkageError by failure, so
   * every failure is cached and rethrown in the same form.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        MethodHandle m = MethodHandles.lookup().findStatic(i.class, "", bootstrapType());
        linked = Linkage.keep(1, m, null);
      }
      catch (ReflectiveOperationException e) {
        linked = Linkage.keep(1, null, Linkage.failure(e));
      }
      catch (LinkageError e) {
        linked = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle)linked.get();
  }
  /**
   * Signature of the bootstrap method: (Lookup, String, MethodType) returning CallSite.
   */
  private static MethodType bootstrapType() {
    Class<?>[] types = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, types);
  }
  private static MethodType longLongIntType() {
    Class<?>[] types = new Class<?>[] {long.class, long.class};
    return MethodType.methodType(int.class, types);
  }
  /**
   * Same linking pattern as linkInt0, using slot 2 and type (long,long)boolean.
   */
  private static boolean linkBool1(long p0, long p1) {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBoolType());
        linked = Linkage.keep(2, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(2, null, e);
      }
    }
    try {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  private static MethodType longLongBoolType() {
    Class<?>[] types = new Class<?>[] {long.class, long.class};
    return MethodType.methodType(boolean.class, types);
  }
  /**
   * Same pattern using slot 3 and type (int,long,long)void; no result is returned.
   */
  private static void linkVoid2(int p0, long p1, long p2) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intLongLongVoidType());
        linked = Linkage.keep(3, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(3, null, e);
      }
    }
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  private static MethodType intLongLongVoidType() {
    Class<?>[] types = new Class<?>[] {int.class, long.class, long.class};
    return MethodType.methodType(void.class, types);
  }
  /**
   * Same pattern as linkInt0, using slot 4.
   */
  private static int linkInt3(long p0, long p1) {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType());
        linked = Linkage.keep(4, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(4, null, e);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  /**
   * Same pattern as linkInt0, using slot 5.
   */
  private static int linkInt4(long p0, long p1) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType());
        linked = Linkage.keep(5, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(5, null, e);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  /**
   * Same pattern as linkInt0, using slot 6.
   */
  private static int linkInt5(long p0, long p1) {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType());
        linked = Linkage.keep(6, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(6, null, e);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  /**
   * Same pattern as linkBool1, using slot 7.
   */
  private static boolean linkBool7(long p0, long p1) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBoolType());
        linked = Linkage.keep(7, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(7, null, e);
      }
    }
    try {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  /**
   * Same pattern using slot 8 and type (boolean,long,long)void.
   */
  private static void linkVoid8(boolean p0, long p1, long p2) {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolLongLongVoidType());
        linked = Linkage.keep(8, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(8, null, e);
      }
    }
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  private static MethodType boolLongLongVoidType() {
    Class<?>[] types = new Class<?>[] {boolean.class, long.class, long.class};
    return MethodType.methodType(void.class, types);
  }
  /**
   * Same pattern as linkInt0, using slot 9.
   */
  private static int linkInt8(long p0, long p1) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType());
        linked = Linkage.keep(9, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(9, null, e);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  /**
   * Same pattern as linkInt0, using slot 10, the last of the 11 cells.
   */
  private static int linkInt9(long p0, long p1) {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType());
        linked = Linkage.keep(10, site, null);
      } catch (LinkageError e) {
        linked = Linkage.keep(10, null, e);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
    }
    catch (Throwable x) {
      throw Linkage.<RuntimeException>pass(x);
    }
  }
  // Decrypts one entry of the string table on first use and caches it
  private static String decode(int opaqueId, int seedLow, int seedHigh) {
    char[] charZ;
    int charW, charX, charY;
    // The slot is the low 16 bits of opaqueId XOR seedHigh XOR a constant, and it must fall in
    // 0..15 or the array access throws. For example, an XOR result of 0x00050003 masks to slot 3.
    int bx = (opaqueId ^ seedHigh ^ 0xffffcd20) & 0x0000ffff;

    // The cache is keyed only by slot. Whichever call decodes a slot first fixes its value, and
    // later calls with other seeds get that cached string. There is no locking, so two threads may
    // both decode the same slot.
    if (DECODED_STRINGS[bx] == null) {

      charZ = ENCODED_STRINGS[bx].toCharArray();

      // The low byte of the entry's first character selects the offset charW from a fixed 256-way
      // table, with the default covering 255.
      switch (charZ[0] & 0x000000ff) {
        case 0: charW = 174; break;
        case 1: charW = 158; break;
        case 2: charW = 9; break;
        case 3: charW = 32; break;
        case 4: charW = 121; break;
        case 5: charW = 244; break;
        case 6: charW = 229; break;
        case 7: charW = 84; break;
        case 8: charW = 36; break;
        case 9: charW = 134; break;
        case 10: charW = 79; break;
        case 11: charW = 51; break;
        case 12: charW = 201; break;
        case 13: charW = 215; break;
        case 14: charW = 103; break;
        case 15: charW = 69; break;
        case 16: charW = 57; break;
        case 17: charW = 218; break;
        case 18: charW = 136; break;
        case 19: charW = 191; break;
        case 20: charW = 210; break;
        case 21: charW = 151; break;
        case 22: charW = 115; break;
        case 23: charW = 152; break;
        case 24: charW = 163; break;
        case 25: charW = 27; break;
        case 26: charW = 80; break;
        case 27: charW = 97; break;
        case 28: charW = 107; break;
        case 29: charW = 28; break;
        case 30: charW = 204; break;
        case 31: charW = 222; break;
        case 32: charW = 70; break;
        case 33: charW = 184; break;
        case 34: charW = 156; break;
        case 35: charW = 13; break;
        case 36: charW = 239; break;
        case 37: charW = 87; break;
        case 38: charW = 252; break;
        case 39: charW = 198; break;
        case 40: charW = 143; break;
        case 41: charW = 83; break;
        case 42: charW = 117; break;
        case 43: charW = 42; break;
        case 44: charW = 2; break;
        case 45: charW = 197; break;
        case 46: charW = 146; break;
        case 47: charW = 72; break;
        case 48: charW = 250; break;
        case 49: charW = 224; break;
        case 50: charW = 172; break;
        case 51: charW = 185; break;
        case 52: charW = 234; break;
        case 53: charW = 113; break;
        case 54: charW = 48; break;
        case 55: charW = 67; break;
        case 56: charW = 3; break;
        case 57: charW = 179; break;
        case 58: charW = 34; break;
        case 59: charW = 65; break;
        case 60: charW = 148; break;
        case 61: charW = 142; break;
        case 62: charW = 141; break;
        case 63: charW = 255; break;
        case 64: charW = 60; break;
        case 65: charW = 161; break;
        case 66: charW = 93; break;
        case 67: charW = 249; break;
        case 68: charW = 241; break;
        case 69: charW = 231; break;
        case 70: charW = 31; break;
        case 71: charW = 85; break;
        case 72: charW = 149; break;
        case 73: charW = 171; break;
        case 74: charW = 166; break;
        case 75: charW = 45; break;
        case 76: charW = 5; break;
        case 77: charW = 168; break;
        case 78: charW = 211; break;
        case 79: charW = 71; break;
        case 80: charW = 205; break;
        case 81: charW = 22; break;
        case 82: charW = 38; break;
        case 83: charW = 33; break;
        case 84: charW = 8; break;
        case 85: charW = 169; break;
        case 86: charW = 203; break;
        case 87: charW = 19; break;
        case 88: charW = 29; break;
        case 89: charW = 150; break;
        case 90: charW = 96; break;
        case 91: charW = 81; break;
        case 92: charW = 26; break;
        case 93: charW = 190; break;
        case 94: charW = 186; break;
        case 95: charW = 125; break;
        case 96: charW = 130; break;
        case 97: charW = 37; break;
        case 98: charW = 240; break;
        case 99: charW = 47; break;
        case 100: charW = 170; break;
        case 101: charW = 202; break;
        case 102: charW = 30; break;
        case 103: charW = 245; break;
        case 104: charW = 64; break;
        case 105: charW = 230; break;
        case 106: charW = 189; break;
        case 107: charW = 223; break;
        case 108: charW = 247; break;
        case 109: charW = 15; break;
        case 110: charW = 61; break;
        case 111: charW = 254; break;
        case 112: charW = 94; break;
        case 113: charW = 82; break;
        case 114: charW = 253; break;
        case 115: charW = 122; break;
        case 116: charW = 228; break;
        case 117: charW = 232; break;
        case 118: charW = 11; break;
        case 119: charW = 4; break;
        case 120: charW = 112; break;
        case 121: charW = 12; break;
        case 122: charW = 76; break;
        case 123: charW = 196; break;
        case 124: charW = 127; break;
        case 125: charW = 100; break;
        case 126: charW = 24; break;
        case 127: charW = 90; break;
        case 128: charW = 206; break;
        case 129: charW = 53; break;
        case 130: charW = 180; break;
        case 131: charW = 131; break;
        case 132: charW = 225; break;
        case 133: charW = 114; break;
        case 134: charW = 21; break;
        case 135: charW = 109; break;
        case 136: charW = 137; break;
        case 137: charW = 66; break;
        case 138: charW = 177; break;
        case 139: charW = 123; break;
        case 140: charW = 251; break;
        case 141: charW = 135; break;
        case 142: charW = 175; break;
        case 143: charW = 167; break;
        case 144: charW = 200; break;
        case 145: charW = 105; break;
        case 146: charW = 44; break;
        case 147: charW = 16; break;
        case 148: charW = 236; break;
        case 149: charW = 74; break;
        case 150: charW = 55; break;
        case 151: charW = 98; break;
        case 152: charW = 23; break;
        case 153: charW = 233; break;
        case 154: charW = 208; break;
        case 155: charW = 108; break;
        case 156: charW = 10; break;
        case 157: charW = 176; break;
        case 158: charW = 58; break;
        case 159: charW = 182; break;
        case 160: charW = 159; break;
        case 161: charW = 217; break;
        case 162: charW = 43; break;
        case 163: charW = 6; break;
        case 164: charW = 59; break;
        case 165: charW = 17; break;
        case 166: charW = 192; break;
        case 167: charW = 188; break;
        case 168: charW = 147; break;
        case 169: charW = 220; break;
        case 170: charW = 101; break;
        case 171: charW = 199; break;
        case 172: charW = 39; break;
        case 173: charW = 88; break;
        case 174: charW = 165; break;
        case 175: charW = 214; break;
        case 176: charW = 18; break;
        case 177: charW = 248; break;
        case 178: charW = 110; break;
        case 179: charW = 1; break;
        case 180: charW = 102; break;
        case 181: charW = 160; break;
        case 182: charW = 209; break;
        case 183: charW = 25; break;
        case 184: charW = 181; break;
        case 185: charW = 54; break;
        case 186: charW = 227; break;
        case 187: charW = 243; break;
        case 188: charW = 246; break;
        case 189: charW = 89; break;
        case 190: charW = 91; break;
        case 191: charW = 153; break;
        case 192: charW = 92; break;
        case 193: charW = 140; break;
        case 194: charW = 126; break;
        case 195: charW = 20; break;
        case 196: charW = 0; break;
        case 197: charW = 193; break;
        case 198: charW = 164; break;
        case 199: charW = 235; break;
        case 200: charW = 138; break;
        case 201: charW = 194; break;
        case 202: charW = 145; break;
        case 203: charW = 14; break;
        case 204: charW = 139; break;
        case 205: charW = 154; break;
        case 206: charW = 213; break;
        case 207: charW = 119; break;
        case 208: charW = 49; break;
        case 209: charW = 162; break;
        case 210: charW = 86; break;
        case 211: charW = 128; break;
        case 212: charW = 62; break;
        case 213: charW = 219; break;
        case 214: charW = 106; break;
        case 215: charW = 52; break;
        case 216: charW = 155; break;
        case 217: charW = 238; break;
        case 218: charW = 56; break;
        case 219: charW = 120; break;
        case 220: charW = 195; break;
        case 221: charW = 207; break;
        case 222: charW = 7; break;
        case 223: charW = 99; break;
        case 224: charW = 40; break;
        case 225: charW = 104; break;
        case 226: charW = 63; break;
        case 227: charW = 178; break;
        case 228: charW = 157; break;
        case 229: charW = 132; break;
        case 230: charW = 116; break;
        case 231: charW = 129; break;
        case 232: charW = 46; break;
        case 233: charW = 77; break;
        case 234: charW = 173; break;
        case 235: charW = 73; break;
        case 236: charW = 78; break;
        case 237: charW = 187; break;
        case 238: charW = 237; break;
        case 239: charW = 221; break;
        case 240: charW = 133; break;
        case 241: charW = 124; break;
        case 242: charW = 95; break;
        case 243: charW = 111; break;
        case 244: charW = 75; break;
        case 245: charW = 41; break;
        case 246: charW = 216; break;
        case 247: charW = 144; break;
        case 248: charW = 118; break;
        case 249: charW = 35; break;
        case 250: charW = 212; break;
        case 251: charW = 68; break;
        case 252: charW = 50; break;
        case 253: charW = 242; break;
        case 254: charW = 226; break;
        default: charW = 183;
      }

      // The two seeds combine by XOR. Its low byte and next byte, each minus charW modulo 256,
      // give the starting keys for even and odd positions. With low bits 0x1234 and charW 64:
      // charX = 52 - 64 = -12, which wraps to 244, and charY = 18 - 64 = -46, which wraps to 210.
      int seedComposite = seedLow ^ seedHigh;
      charX = (seedComposite & 0xff) - charW;
      if (charX < 0) charX += 0x00000100;
      charY = ((seedComposite & 0x0000ffff) >>> 8) - charW;
      if (charY < 0) charY += 0x00000100;
      // Even positions use charX and odd positions use charY. After each XOR, the key is rotated
      // right by 3 within a byte and mixed with the character just produced, so each character
      // depends on every earlier one in its lane. For example, rotating 0x01 gives 0x20.
      for (int i = 0; i < charZ.length; i++) {
        switch (i % 2) {
          case 0:
            charZ[i] ^= charX;
            charX = (((charX >>> 3) | (charX << 5)) ^ charZ[i]) & 0x000000ff;
            break;
          default:
            charZ[i] ^= charY;
            charY = (((charY >>> 3) | (charY << 5)) ^ charZ[i]) & 0x000000ff;
            break;
        }
      }
      // Interning makes repeated lookups return the same instance as other equal strings.
      DECODED_STRINGS[bx] = new String(charZ).intern();
    }
    return DECODED_STRINGS[bx];
  }
  // Builds and throws the error for a violated @NotNull contract
  private static void fail(long seed, int kind) {
    String fmt;
    String s;
    int length;
    Object[] args;
    // Only whether flow is zero matters below; it comes from call-site slot 10, given a fixed
    // constant and the seed.
    int flow = linkInt9(1721880361466009003L, seed);

    switch (kind)
    {
      case 2: case 3: case 4: case 5: case 7:
        // The seed's low 32 bits are passed as decode's seedHigh, so the table slot read here
        // depends on the seed as well as the constant.
        fmt = decode(-715138365, 715149986, (int) seed);
        break;
      default:
        fmt = decode(-715138364, -715138555, (int) seed);
    }

    // With flow zero, the array holds 2 arguments for the state-error kinds and 3 for the others.
    // A non-zero flow uses kind itself as the length.
    if (flow != 0)
    {
      length = kind;
    }
    else
    {
      switch (kind)
      {
        case 2: case 3: case 4: case 5: case 7:
          length = 2;
          break;
        default:
          length = 3;
      }
    }

    args = new Object[length];

    // The first argument is filled only when flow is zero.
    if (flow == 0)
    {
      switch (kind)
      {
        case 1: case 6:
          args[0] = decode(-715138367, 715150007, (int) seed);
          break;
        case 2: case 3: case 4: case 5: case 7:
          args[0] = decode(-715138368, 715143103, (int) seed);
          break;
        default:
          args[0] = decode(-715138366, -715145931, (int) seed);
      }
    }

    // a non-zero flow value makes each case fall through to the next one
    switch (kind)
    {
      // With flow zero, each kind sets args[1] from its own entry and stops. For example, kind 4
      // jumps to case 4, sets args[1] and breaks.
      default:
        args[1] = decode(-715138353, 715153494, (int) seed);
        if (flow == 0) break;
      case 2:
        args[1] = decode(-715138354, -715160237, (int) seed);
        if (flow == 0) break;
      case 3:
        args[1] = decode(-715138355, -715146222, (int) seed);
        if (flow == 0) break;
      case 4:
        args[1] = decode(-715138356, 715137237, (int) seed);
        if (flow == 0) break;
      case 5:
        args[1] = decode(-715138357, -715160641, (int) seed);
        if (flow == 0) break;
      case 7:
        args[1] = decode(-715138358, 715146918, (int) seed);
    }

    // With flow zero, kinds 2, 3, 4, 5 and 7 break without touching args[2], matching their 2-slot
    // array. Kind 6 jumps straight to its own entry, and every other kind takes the default entry.
    switch (kind)
    {
      default:
        args[2] = decode(-715138359, 715159604, (int) seed);
      case 2: case 3: case 4: case 5: case 7:
        if (flow == 0) break;
      case 6:
        args[2] = decode(-715138360, 715144274, (int) seed);
    }

    // Formatter ignores any arguments beyond those the format string uses.
    s = String.format(fmt, args);

    switch (kind)
    {
      case 2: case 3: case 4: case 5: case 7:
        throw new IllegalStateException(s);
      default:
        throw new IllegalArgumentException(s);
    }
  }
  // Lazily resolved call sites, cached per slot together with any linkage failure
  private static final class Linkage {
    /**
     * Eleven cells, matching the slots 0 to 10 used by the link helpers and bootstrapHandle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
    /**
     * Holds the linked call site or handle; it is null when error is set.
     */
    final Object value;
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    /**
     * compareAndSet from null means the first stored outcome wins and is never replaced.
     * Re-reading the slot gives a losing thread the winner's result rather than its own.
     */
    static Linkage keep(int n, Object value, LinkageError error) {
      cells.compareAndSet(n, null, new Linkage(value, error));
      return cells.get(n);
    }
    /**
     * A failed linkage rethrows the same error instance on every use instead of retrying.
     */
    Object get() {
      if (error != null)
        throw error;
      return value;
    }
    /**
     * Calls the bootstrap with the lookup, name and type, where args[2] must be the MethodType
     * used to check the returned target. A non-CallSite result or a type mismatch raises an
     * exception that the Throwable handler wraps in BootstrapMethodError, while Errors pass
     * through unchanged.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object callSite = bootstrap.invokeWithArguments(args);
        if (!(callSite instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite)callSite).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return callSite;
      }
      catch (Error e) {
        throw e;
      }
      catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    /**
     * Requires a bootstrap with at least two parameters and a Lookup first. It passes the
     * bootstrap's result through an identity handle for the class in args[2], so invoke adapts the
     * value to that type.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>)args[2])
                            .invoke(bootstrap.invokeWithArguments(args));
      }
      catch (Error e) {
        throw e;
      }
      catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    /**
     * Maps a reflective exception to the matching LinkageError, or returns the cause directly when
     * that is already one. For example, NoSuchMethodException becomes NoSuchMethodError with the
     * same message and its cause chained.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError)
        return (LinkageError)e.getCause();
      LinkageError x = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException)
        x = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException)
        x = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException)
        x = new NoSuchFieldError(e.getMessage());
      x.initCause(e.getCause() == null ? e : e.getCause());
      return x;
    }
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T)t;
    }
  }
}
