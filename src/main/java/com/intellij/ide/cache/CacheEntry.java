package com.intellij.ide.cache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.intellij.ide.codewithme.dialog.ActionFactory2;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheEntry {
 @NotNull
 private final Map<String, String> attributes;
 private final String region;
 private final String path;
 private final String key;
 private final String token;
 private final long maxAgeSeconds;
 private final long timeoutMillis;
 
 
 CacheEntry(final long timeoutMillis, final String value, @Nullable final String key, final String path, final String region, final String token, final long maxAgeSeconds, final long mask) {
  this(timeoutMillis, value == null ? Collections.emptyMap() : Map.of(decodeString(-1761842940-14856, -1761842940-2019, (int) mask), value),
       key, path, mask ^ 0x5bf89233541fL, region, token, maxAgeSeconds);
 }
 
 
 CacheEntry(@NotNull final Map attributes, final long mask) {
  this(0L, Map.copyOf(requireMap(attributes)), null, null, mask ^ 0x65e180dc9d67L, null, null, 3600L);
 }
 
 private CacheEntry(final long timeoutMillis, @NotNull final Map attributes, @Nullable final String key, final String path, final long mask,
                    final String region, final String token, final long maxAgeSeconds) {
  if (attributes == null) fail(1);
  this.timeoutMillis = Math.max(timeoutMillis, 0L);
  this.attributes = attributes;
  this.key = key;
  this.path = path;
  this.region = region;
  this.token = token;
  this.maxAgeSeconds = maxAgeSeconds;
 }
 
 public boolean isEmpty(final long mask) {
  try {
   final boolean enabled = FeatureFlags.isEnabled();
   // with a negative mask this object itself reaches the String cast below
   Object value = this;
   if (mask >= 0L) {
    if (enabled && (Boolean) invoke(ReflectionCache.field(-6850450345281454304L, mask).get(this), ReflectionCache.noArgs(), ReflectionCache.method(-6718175483713292262L, mask))) return false;
    value = ReflectionCache.field(-6850480185916912057L, mask).get(this);
   }
   final String first = (String) value;
   if (!enabled) return first == null;
   return first == null
       && (String) ReflectionCache.field(-6850263895299007348L, mask).get(this) == null
       && (String) ReflectionCache.field(-6850370685169473083L, mask).get(this) == null
       && (String) ReflectionCache.field(-6850159753779667434L, mask).get(this) == null;
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 @NotNull
 public Map getAttributes(final short keyHigh, final long mask) {
  try {
   final long mixedKey = (long) keyHigh<<48|mask<<16>>>16;
   final Map local = (Map) ReflectionCache.field(1086785933083627739L, mixedKey).get(this);
   if (local == null)
    invoke(null, ReflectionCache.args(2), ReflectionCache.method(1085983750227399893L, mixedKey));
   return local;
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public String getName(final long mask) {
  try {
   return (String) invoke(ReflectionCache.field(-3497808178038665029L, mask).get(this), ReflectionCache.args(decodeString(-491905710 - -31797, -491905710 - -(char) -29785, (int) mask)), ReflectionCache.method(-3648985622302284056L, mask));
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 @Nullable
 public String getHost(final long mask) {
  try { return (String) ReflectionCache.field(9164836201792917913L, mask).get(this); } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public String getPath(final short keyHigh, final long mask) {
  try { return (String) ReflectionCache.field(-5325229332638807430L, (long) keyHigh<<48|mask<<16>>>16).get(this); } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public String getRegion(final long mask) {
  try { return (String) ReflectionCache.field(4345119652187207015L, mask).get(this); } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public String getToken(final long mask) {
  try { return (String) ReflectionCache.field(-1572778900914678571L, mask).get(this); } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public long getTimestamp(final long mask) {
  try { return ReflectionCache.field(4574932018810284250L, mask).getLong(this); } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public long getRemainingTtl(final long mask) {
  try {
   final long now = (Long) invoke(null, ReflectionCache.noArgs(), ReflectionCache.method(-1834301058810294958L, mask));
   return (Long) invoke(TimeUnit.NANOSECONDS, ReflectionCache.args(now - ReflectionCache.field(-1972912297989202275L, mask).getLong(this)), ReflectionCache.method(-1834556286389182435L, mask));
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 @Nullable
 public ActionFactory2 getOwner(final long mask) {
  try {
   return (ActionFactory2) invoke(null, ReflectionCache.args(ReflectionCache.field(608952133794244314L, mask).get(this), mask ^ 0x72a5c0c15644L), ReflectionCache.method(581593969510887537L, mask));
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 @Nullable
 public static ActionFactory2 parse(final String token, final long mask) {
  final long parserKey = mask ^ 0x5052ad8c8f95L, claimKey = mask ^ 0x65d3d1cfe1b1L;
  try {
   if (token == null) return null;
   final String[] parts = token.split(decodeString(-763482750 - -(char) -9404, 763482750 - (char) -8078, (int) mask));
   if (parts.length != 3) return null;
   final Object decoder = invoke(null, ReflectionCache.noArgs(), ReflectionCache.method(6633066457561281425L, mask));
   final byte[] payload = (byte[]) invoke(decoder, ReflectionCache.args(parts[1].getBytes(StandardCharsets.UTF_8)), ReflectionCache.method(6634533824470613085L, mask));
   final ICompressionCodec claims = (ICompressionCodec) invoke(null, ReflectionCache.args((short) (parserKey >>> 48), new String(payload, StandardCharsets.UTF_8), parserKey << 16 >>> 16), ReflectionCache.method(6633027873806588325L, mask));
   final String firstClaim = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(6788520701337567728L, mask).get(null), claimKey), ReflectionCache.method(6633114915632004973L, mask));
   Object second = firstClaim;
   if (mask > 0L) {
    if (second == null) return null;
    second = invoke(claims, ReflectionCache.args(ReflectionCache.field(6788151651752094540L, mask).get(null), claimKey), ReflectionCache.method(6633114915632004973L, mask));
   }
   final String secondClaim = (String) second;
   final String thirdClaim = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(6788102655947920026L, mask).get(null), claimKey), ReflectionCache.method(6633114915632004973L, mask));
   final String fourthClaim = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(6788286365840341626L, mask).get(null), claimKey), ReflectionCache.method(6633114915632004973L, mask));
   final String fifthClaim = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(6788255731881082653L, mask).get(null), claimKey), ReflectionCache.method(6633114915632004973L, mask));
   return new CacheRecord(firstClaim, token, thirdClaim, fourthClaim, secondClaim, fifthClaim);
  } catch (final Throwable ignored) { return null; }
 }
 
 public CacheEntry copyWith(final String value, final long mask, final String path, final Number maxAge) {
  try {
   final long timestamp;
   if (value != null) {
    timestamp = (Long) invoke(null, ReflectionCache.noArgs(), ReflectionCache.method(-7459366761519696990L, mask));
   } else {
    timestamp = ReflectionCache.field(-7318754960967671699L, mask).getLong(this);
   }
   final String entryValue = value != null ? value : (String) invoke(this, ReflectionCache.args(mask ^ 0x67ad004f551aL), ReflectionCache.method(-7470750211527189354L, mask));
   return new CacheEntry(timestamp, entryValue,
                         (String) ReflectionCache.field(-7318536896838486842L, mask).get(this),
                         path != null ? path : (String) ReflectionCache.field(-7318462990946343411L, mask).get(this),
                         (String) ReflectionCache.field(-7318356200533175484L, mask).get(this),
                         (String) ReflectionCache.field(-7318852867043810153L, mask).get(this),
                         maxAge != null ? maxAge.longValue() : ReflectionCache.field(-7318797129738760759L, mask).getLong(this), mask ^ 0x1d63741de260L);
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public static CacheEntry withOption(final CacheEntry entry, final String encoded, final long mask) {
  try {
   final long parserKey = mask ^ 0x37200339e6e1L, claimKey = mask ^ 0x2a17f7a88c5L;
   final ICompressionCodec claims = (ICompressionCodec) invoke(null, ReflectionCache.args((short) (parserKey >>> 48), encoded, parserKey << 16 >>> 16), ReflectionCache.method(3853208570417180881L, mask));
   final String value = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(3982006926309997729L, mask).get(null), claimKey), ReflectionCache.method(3853367887882507801L, mask));
   final String path = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(3982645195292417767L, mask).get(null), claimKey), ReflectionCache.method(3853367887882507801L, mask));
   final Object maxAge = invoke(claims, ReflectionCache.args(ReflectionCache.field(3982675873075097010L, mask).get(null), claimKey), ReflectionCache.method(3853367887882507801L, mask));
   return (CacheEntry) invoke(entry, ReflectionCache.args(value, mask ^ 0x2e1d9e2bad2cL, path, (Number) maxAge), ReflectionCache.method(3982737670510771961L, mask));
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 public static CacheEntry create(final short keyHigh, final long mask, final String encoded, final String region, final String token) {
  try {
   final long mixedKey = (long) keyHigh << 48 | mask << 16 >>> 16, parserKey = mixedKey ^ 0x5b04982216e4L;
   final long claimKey = mixedKey ^ 0x6e85e46178c0L, entryKey = mixedKey ^ 0x5f5a712dbf49L;
   final long now = (Long) invoke(null, ReflectionCache.noArgs(), ReflectionCache.method(-4228243112097255797L, mixedKey));
   final boolean suppressed = FeatureFlags.isSuppressed();
   final ICompressionCodec claims = (ICompressionCodec) invoke(null, ReflectionCache.args((short) (parserKey >>> 48), encoded, parserKey << 16 >>> 16), ReflectionCache.method(-4216437001325444908L, mixedKey));
   final String value = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(-4087155100634461020L, mixedKey).get(null), claimKey), ReflectionCache.method(-4216348327513840100L, mixedKey));
   String path = value;
   if (!suppressed) {
    if (path == null) return null;
    path = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(-4089164485446996254L, mixedKey).get(null), claimKey), ReflectionCache.method(-4216348327513840100L, mixedKey));
   }
   Object limit = path;
   if (!suppressed) {
    if (limit == null) return null;
    limit = invoke(claims, ReflectionCache.args(ReflectionCache.field(-4089230260515430985L, mixedKey).get(null), claimKey), ReflectionCache.method(-4216348327513840100L, mixedKey));
   }
   final Number maxAge = (Number) limit;
   final String key = (String) invoke(claims, ReflectionCache.args(ReflectionCache.field(-4089084122299359719L, mixedKey).get(null), claimKey), ReflectionCache.method(-4216348327513840100L, mixedKey));
   return new CacheEntry(now, value, key, path, region, token, maxAge != null ? maxAge.longValue() : 3600L, entryKey);
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 @Override public String toString() {
  try {
   final long mask = 74784314292527L;
   final String name = (String) invoke(this, ReflectionCache.args(mask ^ 0x1c0ff6d23510L), ReflectionCache.method(-551431601232135012L, mask));
   return name+""+(String) ReflectionCache.field(-403865098096519988L, mask).get(this)+""+(String) ReflectionCache.field(-403666943580469753L, mask).get(this)+""+(String) ReflectionCache.field(-403773184200133810L, mask).get(this)+""+(String) ReflectionCache.field(-404112601570851683L, mask).get(this)+""+ReflectionCache.field(-404176714322104893L, mask).getLong(this);
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 @Override public boolean equals(final Object o) {
  try {
   final long mask = 45099165414164L;
   final boolean enabled = FeatureFlags.isEnabled();
   Object candidate = this;
   if (enabled) {
    if (candidate == o) return true;
    candidate = o;
   }
   if (candidate == null) return false;
   // without the flag the class object itself reaches the cast below
   Object other = getClass();
   if (enabled) {
    if (other != o.getClass()) return false;
    other = o;
   }
   final CacheEntry that = (CacheEntry) other;
   return ReflectionCache.field(-1126042383396395016L, mask).getLong(this) == ReflectionCache.field(-1126042383396395016L, mask).getLong(that)
       && ((Map) ReflectionCache.field(-1126400248745709680L, mask).get(this)).equals((Map) ReflectionCache.field(-1126400248745709680L, mask).get(that))
       && (Boolean) invoke(null, ReflectionCache.args(ReflectionCache.field(-1126388274135277833L, mask).get(this), ReflectionCache.field(-1126388274135277833L, mask).get(that)), ReflectionCache.method(-963499362644658988L, mask))
       && (Boolean) invoke(null, ReflectionCache.args(ReflectionCache.field(-1126306666693358532L, mask).get(this), ReflectionCache.field(-1126306666693358532L, mask).get(that)), ReflectionCache.method(-963499362644658988L, mask))
       && (Boolean) invoke(null, ReflectionCache.args(ReflectionCache.field(-1126199602107958923L, mask).get(this), ReflectionCache.field(-1126199602107958923L, mask).get(that)), ReflectionCache.method(-963499362644658988L, mask))
       && (Boolean) invoke(null, ReflectionCache.args(ReflectionCache.field(-1126145395398062426L, mask).get(this), ReflectionCache.field(-1126145395398062426L, mask).get(that)), ReflectionCache.method(-963499362644658988L, mask));
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 @Override public int hashCode() {
  try {
   return (Integer) invoke(null, ReflectionCache.args(new Object[]{}), ReflectionCache.method(6483809752907210436L, 109321452477110L));
  } catch (final Throwable t) { throw rethrow(t); }
 }
 
 private static void fail(final int kind) {
  final long mask = 103652516873625L;
  final boolean suppressed = FeatureFlags.isSuppressed();
  final String format = kind == 2
        ? decodeString(2071168140 - (char) -2977, -2071168140 - -(char) -24992, (int) mask)
        : decodeString(2071168140 - (char) -2976, 2071168140 - (char) -30422, (int) mask);
  final Object[] params = new Object[suppressed ? kind : kind == 2 ? 2 : 3];
  if (!suppressed) params[0] = kind == 2
        ? decodeString(2071168140 - (char) -2979, -2071168140 - -(char) -8113, (int) mask)
        : decodeString(2071168140 - (char) -2978, 2071168140 - (char) -24410, (int) mask);
  params[1] = kind == 2 || suppressed
        ? decodeString(2071168140 - (char) -2981, -2071168140 - -(char) -20924, (int) mask)
        : decodeString(2071168140 - (char) -2980, -2071168140 - -(char) -27516, (int) mask);
  if (kind != 2) params[2] = decodeString(2071168140 - (char) -2982, -2071168140 - -(char) -26063, (int) mask);
  final String message = String.format(format, params);
  throw kind == 2
        ? new IllegalStateException(message)
        : new IllegalArgumentException(message);
 }
 
 private static Map requireMap(final Map map) {
  if (map == null) fail(0);
  return map;
 }
 
 // Calls the method reflectively and rethrows the exception thrown by the target itself.
 private static Object invoke(final Object target, final Object[] arguments, final Method method) throws Throwable {
  try {
   return method.invoke(target, arguments);
  } catch (final InvocationTargetException e) {
   throw e.getTargetException();
  }
 }
 
 private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
  throw (T) thrown;
 }
 
 private static String decodeString(final int slot, final int bits, final int mask) {
  final int id = (slot ^ mask ^ 21945) & '\uffff';
  if (decodedStrings[id] == null) {
   char[] chars = encodedStrings[id].toCharArray();
   int seed;
   switch (chars[0] & 255) {
   case 0:
    seed = 19;
    break;
   case 1:
    seed = 105;
    break;
   case 2:
    seed = 187;
    break;
   case 3:
    seed = 182;
    break;
   case 4:
    seed = 95;
    break;
   case 5:
    seed = 88;
    break;
   case 6:
    seed = 62;
    break;
   case 7:
    seed = 11;
    break;
   case 8:
    seed = 223;
    break;
   case 9:
    seed = 100;
    break;
   case 10:
    seed = 208;
    break;
   case 11:
    seed = 10;
    break;
   case 12:
    seed = 36;
    break;
   case 13:
    seed = 218;
    break;
   case 14:
    seed = 225;
    break;
   case 15:
    seed = 140;
    break;
   case 16:
    seed = 158;
    break;
   case 17:
    seed = 222;
    break;
   case 18:
    seed = 202;
    break;
   case 19:
    seed = 230;
    break;
   case 20:
    seed = 147;
    break;
   case 21:
    seed = 181;
    break;
   case 22:
    seed = 29;
    break;
   case 23:
    seed = 107;
    break;
   case 24:
    seed = 12;
    break;
   case 25:
    seed = 64;
    break;
   case 26:
    seed = 99;
    break;
   case 27:
    seed = 251;
    break;
   case 28:
    seed = 193;
    break;
   case 29:
    seed = 246;
    break;
   case 30:
    seed = 57;
    break;
   case 31:
    seed = 134;
    break;
   case 32:
    seed = 53;
    break;
   case 33:
    seed = 131;
    break;
   case 34:
    seed = 237;
    break;
   case 35:
    seed = 188;
    break;
   case 36:
    seed = 91;
    break;
   case 37:
    seed = 164;
    break;
   case 38:
    seed = 228;
    break;
   case 39:
    seed = 17;
    break;
   case 40:
    seed = 110;
    break;
   case 41:
    seed = 112;
    break;
   case 42:
    seed = 172;
    break;
   case 43:
    seed = 55;
    break;
   case 44:
    seed = 197;
    break;
   case 45:
    seed = 248;
    break;
   case 46:
    seed = 4;
    break;
   case 47:
    seed = 179;
    break;
   case 48:
    seed = 236;
    break;
   case 49:
    seed = 151;
    break;
   case 50:
    seed = 32;
    break;
   case 51:
    seed = 215;
    break;
   case 52:
    seed = 66;
    break;
   case 53:
    seed = 58;
    break;
   case 54:
    seed = 38;
    break;
   case 55:
    seed = 23;
    break;
   case 56:
    seed = 43;
    break;
   case 57:
    seed = 168;
    break;
   case 58:
    seed = 97;
    break;
   case 59:
    seed = 108;
    break;
   case 60:
    seed = 31;
    break;
   case 61:
    seed = 226;
    break;
   case 62:
    seed = 169;
    break;
   case 63:
    seed = 221;
    break;
   case 64:
    seed = 250;
    break;
   case 65:
    seed = 3;
    break;
   case 66:
    seed = 46;
    break;
   case 67:
    seed = 239;
    break;
   case 68:
    seed = 204;
    break;
   case 69:
    seed = 229;
    break;
   case 70:
    seed = 148;
    break;
   case 71:
    seed = 142;
    break;
   case 72:
    seed = 186;
    break;
   case 73:
    seed = 106;
    break;
   case 74:
    seed = 214;
    break;
   case 75:
    seed = 138;
    break;
   case 76:
    seed = 234;
    break;
   case 77:
    seed = 155;
    break;
   case 78:
    seed = 156;
    break;
   case 79:
    seed = 18;
    break;
   case 80:
    seed = 120;
    break;
   case 81:
    seed = 247;
    break;
   case 82:
    seed = 157;
    break;
   case 83:
    seed = 190;
    break;
   case 84:
    seed = 238;
    break;
   case 85:
    seed = 231;
    break;
   case 86:
    seed = 232;
    break;
   case 87:
    seed = 195;
    break;
   case 88:
    seed = 114;
    break;
   case 89:
    seed = 37;
    break;
   case 90:
    seed = 80;
    break;
   case 91:
    seed = 170;
    break;
   case 92:
    seed = 60;
    break;
   case 93:
    seed = 161;
    break;
   case 94:
    seed = 69;
    break;
   case 95:
    seed = 213;
    break;
   case 96:
    seed = 185;
    break;
   case 97:
    seed = 180;
    break;
   case 98:
    seed = 28;
    break;
   case 99:
    seed = 125;
    break;
   case 100:
    seed = 255;
    break;
   case 101:
    seed = 103;
    break;
   case 102:
    seed = 70;
    break;
   case 103:
    seed = 68;
    break;
   case 104:
    seed = 86;
    break;
   case 105:
    seed = 203;
    break;
   case 106:
    seed = 183;
    break;
   case 107:
    seed = 116;
    break;
   case 108:
    seed = 217;
    break;
   case 109:
    seed = 14;
    break;
   case 110:
    seed = 220;
    break;
   case 111:
    seed = 20;
    break;
   case 112:
    seed = 63;
    break;
   case 113:
    seed = 192;
    break;
   case 114:
    seed = 44;
    break;
   case 115:
    seed = 160;
    break;
   case 116:
    seed = 25;
    break;
   case 117:
    seed = 152;
    break;
   case 118:
    seed = 119;
    break;
   case 119:
    seed = 241;
    break;
   case 120:
    seed = 96;
    break;
   case 121:
    seed = 137;
    break;
   case 122:
    seed = 111;
    break;
   case 123:
    seed = 87;
    break;
   case 124:
    seed = 135;
    break;
   case 125:
    seed = 254;
    break;
   case 126:
    seed = 242;
    break;
   case 127:
    seed = 41;
    break;
   case 128:
    seed = 77;
    break;
   case 129:
    seed = 34;
    break;
   case 130:
    seed = 205;
    break;
   case 131:
    seed = 30;
    break;
   case 132:
    seed = 243;
    break;
   case 133:
    seed = 133;
    break;
   case 134:
    seed = 124;
    break;
   case 135:
    seed = 22;
    break;
   case 136:
    seed = 253;
    break;
   case 137:
    seed = 67;
    break;
   case 138:
    seed = 177;
    break;
   case 139:
    seed = 50;
    break;
   case 140:
    seed = 7;
    break;
   case 141:
    seed = 132;
    break;
   case 142:
    seed = 175;
    break;
   case 143:
    seed = 49;
    break;
   case 144:
    seed = 126;
    break;
   case 145:
    seed = 52;
    break;
   case 146:
    seed = 143;
    break;
   case 147:
    seed = 139;
    break;
   case 148:
    seed = 74;
    break;
   case 149:
    seed = 33;
    break;
   case 150:
    seed = 79;
    break;
   case 151:
    seed = 145;
    break;
   case 152:
    seed = 61;
    break;
   case 153:
    seed = 6;
    break;
   case 154:
    seed = 244;
    break;
   case 155:
    seed = 163;
    break;
   case 156:
    seed = 8;
    break;
   case 157:
    seed = 176;
    break;
   case 158:
    seed = 109;
    break;
   case 159:
    seed = 159;
    break;
   case 160:
    seed = 198;
    break;
   case 161:
    seed = 101;
    break;
   case 162:
    seed = 150;
    break;
   case 163:
    seed = 249;
    break;
   case 164:
    seed = 118;
    break;
   case 165:
    seed = 71;
    break;
   case 166:
    seed = 24;
    break;
   case 167:
    seed = 98;
    break;
   case 168:
    seed = 65;
    break;
   case 169:
    seed = 141;
    break;
   case 170:
    seed = 104;
    break;
   case 171:
    seed = 178;
    break;
   case 172:
    seed = 201;
    break;
   case 173:
    seed = 59;
    break;
   case 174:
    seed = 45;
    break;
   case 175:
    seed = 102;
    break;
   case 176:
    seed = 92;
    break;
   case 177:
    seed = 84;
    break;
   case 178:
    seed = 35;
    break;
   case 179:
    seed = 1;
    break;
   case 180:
    seed = 122;
    break;
   case 181:
    seed = 224;
    break;
   case 182:
    seed = 15;
    break;
   case 183:
    seed = 39;
    break;
   case 184:
    seed = 123;
    break;
   case 185:
    seed = 149;
    break;
   case 186:
    seed = 83;
    break;
   case 187:
    seed = 78;
    break;
   case 188:
    seed = 56;
    break;
   case 189:
    seed = 252;
    break;
   case 190:
    seed = 13;
    break;
   case 191:
    seed = 54;
    break;
   case 192:
    seed = 209;
    break;
   case 193:
    seed = 2;
    break;
   case 194:
    seed = 191;
    break;
   case 195:
    seed = 89;
    break;
   case 196:
    seed = 154;
    break;
   case 197:
    seed = 212;
    break;
   case 198:
    seed = 72;
    break;
   case 199:
    seed = 130;
    break;
   case 200:
    seed = 171;
    break;
   case 201:
    seed = 235;
    break;
   case 202:
    seed = 76;
    break;
   case 203:
    seed = 85;
    break;
   case 204:
    seed = 42;
    break;
   case 205:
    seed = 9;
    break;
   case 206:
    seed = 136;
    break;
   case 207:
    seed = 211;
    break;
   case 208:
    seed = 40;
    break;
   case 209:
    seed = 115;
    break;
   case 210:
    seed = 27;
    break;
   case 211:
    seed = 94;
    break;
   case 212:
    seed = 189;
    break;
   case 213:
    seed = 196;
    break;
   case 214:
    seed = 75;
    break;
   case 215:
    seed = 144;
    break;
   case 216:
    seed = 121;
    break;
   case 217:
    seed = 153;
    break;
   case 218:
    seed = 210;
    break;
   case 219:
    seed = 162;
    break;
   case 220:
    seed = 173;
    break;
   case 221:
    seed = 93;
    break;
   case 222:
    seed = 233;
    break;
   case 223:
    seed = 47;
    break;
   case 224:
    seed = 216;
    break;
   case 225:
    seed = 90;
    break;
   case 226:
    seed = 128;
    break;
   case 227:
    seed = 81;
    break;
   case 228:
    seed = 199;
    break;
   case 229:
    seed = 26;
    break;
   case 230:
    seed = 245;
    break;
   case 231:
    seed = 219;
    break;
   case 232:
    seed = 82;
    break;
   case 233:
    seed = 166;
    break;
   case 234:
    seed = 73;
    break;
   case 235:
    seed = 0;
    break;
   case 236:
    seed = 174;
    break;
   case 237:
    seed = 21;
    break;
   case 238:
    seed = 48;
    break;
   case 239:
    seed = 167;
    break;
   case 240:
    seed = 129;
    break;
   case 241:
    seed = 240;
    break;
   case 242:
    seed = 184;
    break;
   case 243:
    seed = 227;
    break;
   case 244:
    seed = 5;
    break;
   case 245:
    seed = 16;
    break;
   case 246:
    seed = 113;
    break;
   case 247:
    seed = 200;
    break;
   case 248:
    seed = 206;
    break;
   case 249:
    seed = 127;
    break;
   case 250:
    seed = 146;
    break;
   case 251:
    seed = 165;
    break;
   case 252:
    seed = 194;
    break;
   case 253:
    seed = 51;
    break;
   case 254:
    seed = 207;
    break;
   default:
    seed = 117;
    break;
   }
   final int mixed = mask ^ bits;
   int key = (mixed & 255) - seed;
   if (key < 0) {
    key += 256;
   }
   int oddKey = ((mixed & '\uffff') >>> 8) - seed;
   if (oddKey < 0) {
    oddKey += 256;
   }
   for (int i = 0; i < chars.length; ++i) {
    if (i % 2 == 0) {
     chars[i] = (char)(chars[i] ^ key);
     key = ((key >>> 3 | key << 5) ^ chars[i]) & 255;
    } else {
     chars[i] = (char)(chars[i] ^ oddKey);
     oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
    }
   }
   decodedStrings[id] = (new String(chars)).intern();
  }
  return decodedStrings[id];
 }
 
 private static final String[] encodedStrings;
 private static final String[] decodedStrings;
 private static final Accessor<String> idAccessor;
 private static final Accessor<String> hostAccessor;
 private static final Accessor<String> nameAccessor;
 private static final Accessor<String> durationAccessor;
 private static final Accessor<String> regionAccessor;
 private static final Accessor<String> flagAccessor;
 private static final Accessor<Number> limitAccessor;
 private static final Accessor<String> valueAccessor;
 private static final Accessor<String> tokenAccessor;
 
 static {
  try {
   final long mask = 49119515365046L;
   final String[] z = new String[19];
   int p = 0;
   String packed = "";
   int length = packed.length();
   char chunkLength = 13;
   int pos = -1;
   int salt = 61;
   boolean lastTable = false;
   // the string table is stored in two packed blocks of length-prefixed chunks
   while (true) {
    final char[] ph = packed.substring(++pos, pos + chunkLength).toCharArray();
    int pad = 0;
    do {
     int mix;
     switch (pad % 7) {
     case 0:
      mix = 59;
      break;
     case 1:
      mix = 119;
      break;
     case 2:
      mix = 39;
      break;
     case 3:
      mix = 52;
      break;
     case 4:
      mix = 33;
      break;
     case 5:
      mix = 85;
      break;
     default:
      mix = 97;
     }
     ph[pad] = (char) (ph[pad] ^ (salt ^ mix));
    } while (++pad < ph.length);
    z[p++] = new String(ph).intern();
    if ((pos += chunkLength) < length) {
     chunkLength = packed.charAt(pos);
     continue;
    }
    if (lastTable) break;
    lastTable = true;
    packed = "";
    length = packed.length();
    chunkLength = 14;
    pos = -1;
    salt = 39;
   }
   encodedStrings = z;
   decodedStrings = new String[19];
   idAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8784, 2025555780 + (char) -13258, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
   hostAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8783, 2025555780 + (char) -8840, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
   durationAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8782, 2025555780 + (char) -27650, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
   limitAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8781, -2025555780 + -(char) -9121, (int) mask), Number.class), ReflectionCache.method(-3472430119976960209L, mask));
   valueAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8780, -2025555780 + -(char) -17951, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
   tokenAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8779, -2025555780 + -(char) -24561, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
   nameAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8778, -2025555780 + -(char) -9141, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
   regionAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8777, -2025555780 + -(char) -26598, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
   flagAccessor = (Accessor) invoke(null, ReflectionCache.args(decodeString(-2025555780 + -(char) -8776, -2025555780 + -(char) -18113, (int) mask), String.class), ReflectionCache.method(-3472430119976960209L, mask));
  } catch (final Throwable t) { throw rethrow(t); }
 }
}
