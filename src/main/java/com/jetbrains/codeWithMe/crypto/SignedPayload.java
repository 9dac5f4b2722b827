package com.jetbrains.codeWithMe.crypto;

import com.jetbrains.codeWithMe.model.Reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignedPayload {
  private static final String EMPTY_STRING = "";
  private static final CertificatePathBuilder defaultKeys;
  private static final CertificatePathBuilder secondaryKeys;
  private static final Function<Map<String, JsonElement>, String> hostKey;
  private static final Function<Map<String, JsonElement>, String> nameKey;
  private static final Function<Map<String, JsonElement>, String> portKey;
  private static final Function<Map<String, JsonElement>, String> userKey;
  private static final Function<Map<String, JsonElement>, String> tokenKey;
  private static final Function<Map<String, JsonElement>, Boolean> enabledKey;
  private static final Function<Map<String, JsonElement>, String> urlKey;
  private static final Function<Map<String, JsonElement>, String> titleKey;
  private static final Function<Map<String, JsonElement>, Integer> countKey;
  private static final Function<Map<String, JsonElement>, Boolean> activeKey;
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> itemsKey;
  private static final Function<Map<String, JsonElement>, String> labelKey;
  private static final Function<Map<String, JsonElement>, LocalDate> startDateKey;
  private static final Function<Map<String, JsonElement>, LocalDate> endDateKey;
  private static final Function<Map<String, JsonElement>, Boolean> verifiedKey;
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> metaKey;
  private static final Function<Map<String, JsonElement>, String> emailKey;
  private static final Function<Map<String, JsonElement>, String> phoneKey;
  private static final Function<Map<String, JsonElement>, String> descriptionKey;
  private final String source;
  private final Map<String, JsonElement> payload;
  private static final String[] encodedStrings;
  private static final String[] stringCache;

  public SignedPayload(String raw) throws Exception {
    this(raw, false);
  }

  public SignedPayload(String raw, boolean strict) throws Exception {
    try {
      long lookup = 124078566872250L;
      this.source = raw;
      String[] parts = this.source.split(EMPTY_STRING);
      if (parts.length != 4) {
        throw new CertPathException(decodeString(-1256699160 - -17516, 1256699160 - 20195, (int) lookup));
      }
      String json = (String) invoke(Reflect.method(1717103989205068575L, lookup), null,
              Reflect.args(parts[1], parts[2], parts[3], strict));
      JsonElement element = Json.Default.parseToJsonElement(json);
      if (!(element instanceof JsonObject)) {
        throw new CertPathException(decodeString(-1256699160 - -17517, 1256699160 - (char) -32418, (int) lookup));
      }
      this.payload = (JsonObject) element;
      String id = (String) invoke(Reflect.method(1717020883671774496L, lookup), this, Reflect.noArgs());
      if (!parts[0].equals(id)) {
        throw new CertPathException(decodeString(-1256699160 - -17518, -1256699160 - -(char) -23781, (int) lookup));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static SignedPayload parse(String token, Iterable<String> signers) {
    try {
      long lookup = 92483641167718L;
      try {
        if (token != null) {
          HashSet set = (HashSet) invoke(Reflect.method(5478878014880423563L, lookup), null,
                  Reflect.args(signers, new HashSet()));
          if (!set.isEmpty()) {
            SignedPayload payload = new SignedPayload(token);
            Iterable ids = (Iterable) invoke(Reflect.method(5478769924417389515L, lookup), payload, Reflect.noArgs());
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
              String signer = (String) iterator.next();
              if (set.contains(signer)) {
                return payload;
              }
            }
          }
        }
        return null;
      } catch (Exception ignored) {
        return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getSource() {
    try {
      return (String) Reflect.field(5424956724143238036L, 112452284139558L).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getEmail() {
    try {
      long lookup = 41971428400504L;
      return (String) ((Function) Reflect.field(-7055040246446450620L, lookup).get(null))
              .apply((Map) Reflect.field(-7054980208075476079L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getUrl() {
    try {
      long lookup = 70066878161756L;
      return (String) ((Function) Reflect.field(2320465513801018991L, lookup).get(null))
              .apply((Map) Reflect.field(2320397745988914613L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getTitle() {
    try {
      long lookup = 111059551320297L;
      return (String) ((Function) Reflect.field(-317096187458186927L, lookup).get(null))
              .apply((Map) Reflect.field(-322306650483354112L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getName() {
    try {
      long lookup = 35006192634081L;
      return (String) ((Function) Reflect.field(5445213820277423587L, lookup).get(null))
              .apply((Map) Reflect.field(5444452945142097416L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getHost() {
    try {
      long lookup = 707693626033L;
      return (String) ((Function) Reflect.field(-4485152503100308443L, lookup).get(null))
              .apply((Map) Reflect.field(-4476988792594977704L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isVerified() {
    try {
      long lookup = 13922504910679L;
      return Boolean.TRUE.equals(((Function) Reflect.field(-6618045743356179081L, lookup).get(null))
              .apply((Map) Reflect.field(-6613388286157207106L, lookup).get(this)));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isActive() {
    try {
      long lookup = 133915847457773L;
      return Boolean.TRUE.equals(((Function) Reflect.field(8690941810960684259L, lookup).get(null))
              .apply((Map) Reflect.field(8683770241751127300L, lookup).get(this)));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getPhone() {
    try {
      long lookup = 112941967265472L;
      return (String) ((Function) Reflect.field(-3625074609058993857L, lookup).get(null))
              .apply((Map) Reflect.field(-3625419186311946199L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String getLabel() {
    try {
      long lookup = 110836600778618L;
      return (String) ((Function) Reflect.field(-6049511715126655783L, lookup).get(null))
              .apply((Map) Reflect.field(-6046665227416845933L, lookup).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public int getCount() {
    try {
      long lookup = 58867437307418L;
      Integer count = (Integer) ((Function) Reflect.field(-8832735743714805690L, lookup).get(null))
              .apply((Map) Reflect.field(-8829941182045099789L, lookup).get(this));
      return count == null ? 0 : count;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public Iterable<String> getItems() {
    try {
      long lookup = 89103845815204L;
      Object[] mapArgs = Reflect.args((Iterable) ((Function) Reflect.field(-1092595322375150091L, lookup).get(null))
              .apply((Map) Reflect.field(-1095540436200022707L, lookup).get(this)),
              Reflect.field(-1092622355394837385L, lookup).get(null));
      Object mapped = invoke(Reflect.method(-1092429904329494147L, lookup), null, mapArgs);
      return (Iterable) invoke(Reflect.method(-1092485255817796297L, lookup), null,
              Reflect.args(mapped, (Predicate<String>) Objects::nonNull));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public LocalDate readDate(String key) {
    try {
      long lookup = 7668287060919L;
      Function function = (Function) Reflect.field(-5132950722335076054L, lookup).get(null);
      Map entry = (Map) invoke(Reflect.method(-5132905834156297404L, lookup), this, Reflect.args(key));
      return (LocalDate) function.apply(entry);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public LocalDate readDueDate(String key) {
    try {
      long lookup = 70626837683531L;
      Function function = (Function) Reflect.field(6789397499269514710L, lookup).get(null);
      Map entry = (Map) invoke(Reflect.method(6789184769147114936L, lookup), this, Reflect.args(key));
      return (LocalDate) function.apply(entry);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean readBoolean(String key) {
    try {
      long lookup = 3530069288539L;
      Function function = (Function) Reflect.field(-6545711306150849646L, lookup).get(null);
      Map entry = (Map) invoke(Reflect.method(-6545906628815393112L, lookup), this, Reflect.args(key));
      return Boolean.TRUE.equals(function.apply(entry));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isExpired(String key) {
    try {
      long lookup = 27549581575756L;
      Map data = (Map) invoke(Reflect.method(378124942980796095L, lookup), this, Reflect.args(key));
      if (data.isEmpty()) {
        return true;
      }
      LocalDate expires = (LocalDate) ((Function) Reflect.field(378179496973885137L, lookup).get(null)).apply(data);
      if (expires == null) {
        return false;
      }
      LocalDate today = LocalDate.now();
      if (expires.isBefore(today)) {
        int buffer = (Integer) invoke(Reflect.method(376076092956096309L, lookup), this, Reflect.noArgs());
        return expires.plusDays(1 + buffer).isBefore(today);
      }
      return false;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public int readInt(String key) {
    try {
      long lookup = 4748807374737L;
      try {
        String value = (String) invoke(Reflect.method(352555382007226375L, lookup), this,
                Reflect.args(key, decodeString(1426434810 - 3710, -1426434810 - 11650, (int) lookup)));
        return value == null ? -1 : Integer.parseInt(value);
      } catch (NumberFormatException e) {
        return -1;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public Boolean readBooleanOrNull(String key) {
    try {
      long lookup = 3605060058290L;
      Map entry = (Map) invoke(Reflect.method(-17657156446636991L, lookup), this, Reflect.args(key));
      Map nested = (Map) ((Function) Reflect.field(-16224694300075354L, lookup).get(null)).apply(entry);
      String value = (String) ((Function) Reflect.field(-16114727536777280L, lookup).get(null)).apply(nested);
      return value == null ? null : Boolean.parseBoolean(value);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String readString(String key) {
    try {
      long lookup = 110097533959684L;
      Map entry = (Map) invoke(Reflect.method(-182638168494491913L, lookup), this, Reflect.args(key));
      Map nested = (Map) ((Function) Reflect.field(-184580666152478704L, lookup).get(null)).apply(entry);
      return (String) ((Function) Reflect.field(-184497247970452739L, lookup).get(null)).apply(nested);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public String lookupValue(String key, String field) {
    try {
      long lookup = 80091112953133L;
      Function function;
      if (decodeString(1437182550 + 9329, -1437182550 - 17589, (int) lookup).equals(field)) {
        function = (Function) Reflect.field(6221814252169626535L, lookup).get(null);
      } else {
        function = (Function) invoke(Reflect.method(6221736604187138253L, lookup), null, Reflect.args(field));
      }
      Function nestedFunction = (Function) Reflect.field(6222022128731108153L, lookup).get(null);
      Map entry = (Map) invoke(Reflect.method(6223428743449648606L, lookup), this, Reflect.args(key));
      return (String) function.apply((Map) nestedFunction.apply(entry));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private Map<String, JsonElement> findEntry(String key) {
    try {
      long lookup = 24159791269175L;
      Iterator i = ((Iterable) ((Function) Reflect.field(-4159893783178751130L, lookup).get(null))
              .apply((Map) Reflect.field(-4154395609758061602L, lookup).get(this))).iterator();

      while (i.hasNext()) {
        Map data = (Map) i.next();
        if (key.equals(((Function) Reflect.field(-4159781024926043420L, lookup).get(null)).apply(data))) {
          return data;
        }
      }

      return Collections.emptyMap();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static String decrypt(String secondary, String ciphertext, String signature, boolean secondaryKey) throws Exception {
    try {
      long lookup = 54288607166530L;
      ByteAccumulator buffer = new ByteAccumulator();
      CertificatePathBuilder builder;
      if (secondaryKey) {
        builder = (CertificatePathBuilder) Reflect.field(4841014842024640798L, lookup).get(null);
      } else {
        builder = (CertificatePathBuilder) Reflect.field(4841041196970360440L, lookup).get(null);
      }

      byte[] signatureBytes = (byte[]) invoke(Reflect.method(4841110612721193211L, lookup), null, Reflect.args(signature));
      CertPathResult path = (CertPathResult) invoke(Reflect.method(4796966273560336667L, lookup), builder,
              Reflect.args(signatureBytes, Collections.emptySet(), false));
      Object pathEntry = invoke(Reflect.method(4797028975809517273L, lookup), path, Reflect.noArgs());
      Object keyMaterial = invoke(Reflect.method(4852868898627340201L, lookup), pathEntry, Reflect.noArgs());
      invoke(Reflect.method(4841179389564829189L, lookup), buffer, Reflect.args(keyMaterial));

      byte[] data = (byte[]) invoke(Reflect.method(4841110612721193211L, lookup), null, Reflect.args(secondary));
      invoke(Reflect.method(4841236022881492990L, lookup), buffer, Reflect.args(data, 0, data.length));
      byte[] expected = (byte[]) invoke(Reflect.method(4841110612721193211L, lookup), null, Reflect.args(ciphertext));
      boolean valid = (Boolean) invoke(Reflect.method(4841302766699749609L, lookup), buffer, Reflect.args(expected));
      if (valid) {
        return new String(data, StandardCharsets.UTF_8);
      }
      throw new CertPathException(decodeString(-220590810 - -(char) -12669, 220590810 - (char) -10606, (int) lookup));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, Integer> intField(String key) {
    try {
      long lookup = 65070260531731L;
      Object[] args = Reflect.args(key,
              (Function<JsonElement, Integer>)
              element -> {
                if (!(element instanceof JsonPrimitive)) {
                  return null;
                } else {
                  JsonPrimitive primitive = (JsonPrimitive)element;
                  if (primitive.isString()) {
                    return null;
                  } else {
                    try {
                      return Integer.parseInt(primitive.getContent());
                    } catch (NumberFormatException ignored) {
                      return null;
                    }
                  }
                }
              });
      return (Function) invoke(Reflect.method(-5663562962230910462L, lookup), null, args);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, String> stringField(String key) {
    try {
      long lookup = 16708239216937L;
      Object[] args = Reflect.args(key,
              (Function<JsonElement, String>)
              element -> {
                return element instanceof JsonPrimitive && ((JsonPrimitive)element).isString() ? ((JsonPrimitive)element).getContent() : null;
              });
      return (Function) invoke(Reflect.method(-3288525606861373128L, lookup), null, args);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, Boolean> booleanField(String key) {
    try {
      long lookup = 105004984678531L;
      Object[] args = Reflect.args(key,
              (Function<JsonElement, Boolean>)
              element -> {
                if (!(element instanceof JsonPrimitive)) {
                  return null;
                } else {
                  JsonPrimitive primitive = (JsonPrimitive)element;
                  return primitive.isString() ? null : Boolean.parseBoolean(primitive.getContent());
                }
              });
      return (Function) invoke(Reflect.method(-4902555428238989166L, lookup), null, args);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Function<Map<String, JsonElement>, LocalDate> dateField(String key) {
    try {
      long lookup = 2712360455104L;
      Object[] args = Reflect.args(key,
              (Function<JsonElement, LocalDate>)
              element -> {
                try {
                  if (!(element instanceof JsonPrimitive) || !((JsonPrimitive) element).isString()) {
                    return null;
                  }
                  return (LocalDate) invoke(Reflect.method(-2599823321183920131L, 61343128803484L), null,
                          Reflect.args(((JsonPrimitive) element).getContent()));
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              });
      return (Function) invoke(Reflect.method(627621200102775761L, lookup), null, args);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  public static LocalDate parseDate(@NotNull String value) {
    try {
      return LocalDate.parse(value);
    } catch (DateTimeParseException ignored) {
      return null;
    }
  }

  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> listField(String key) {
    try {
      long lookup = 106410146335024L;
      Object[] args = Reflect.args(key,
              (Function<JsonElement, Iterable>)
              element -> {
                try {
                  if (!(element instanceof JsonArray)) {
                    return Collections.emptyList();
                  }
                  Object[] mapArgs = Reflect.args((JsonArray) element,
                          (Function<JsonElement, JsonObject>)
                          item -> {
                            return item instanceof JsonObject ? (JsonObject)item : null;
                          });
                  Object mapped = invoke(Reflect.method(689558777503795258L, 131727211301603L), null, mapArgs);
                  return (Iterable) invoke(Reflect.method(689491331706264688L, 131727211301603L), null,
                          Reflect.args(mapped, (Predicate<Map>) Objects::nonNull));
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              });
      return (Function) invoke(Reflect.method(740174288233978145L, lookup), null, args);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static <T> Function<Map<String, JsonElement>, T> field(String key, Function<JsonElement, T> map) {
    return data -> map.apply(data.get(key));
  }

  private static String decodeString(int idx, int seed, int key) {
    int slot = (idx ^ key ^ 0xffff9bee) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int[] shifts = {
              47, 133, 65, 146, 87, 117, 250, 108, 176, 164, 162, 237, 62, 163, 124, 153,
              70, 27, 94, 142, 29, 106, 9, 139, 107, 4, 95, 206, 76, 149, 175, 188,
              191, 5, 186, 238, 90, 46, 71, 201, 136, 173, 73, 169, 215, 198, 45, 69,
              15, 190, 181, 178, 51, 187, 119, 23, 103, 192, 11, 158, 1, 21, 66, 226,
              196, 236, 126, 32, 154, 16, 41, 145, 150, 160, 132, 43, 80, 105, 202, 7,
              30, 28, 111, 227, 214, 243, 231, 18, 25, 253, 200, 19, 205, 44, 174, 213,
              6, 102, 0, 248, 242, 189, 203, 85, 183, 230, 109, 204, 171, 199, 131, 254,
              180, 82, 48, 54, 193, 165, 221, 72, 170, 53, 81, 239, 118, 121, 194, 207,
              100, 52, 68, 235, 40, 216, 114, 104, 113, 123, 177, 58, 172, 197, 22, 96,
              50, 34, 116, 246, 130, 3, 141, 225, 245, 179, 125, 155, 12, 60, 168, 247,
              137, 39, 97, 67, 167, 84, 138, 127, 10, 233, 244, 135, 223, 157, 55, 89,
              209, 184, 217, 147, 166, 64, 2, 74, 14, 222, 26, 75, 143, 232, 17, 42,
              229, 252, 115, 219, 211, 38, 134, 79, 152, 122, 234, 129, 88, 101, 161, 220,
              8, 144, 99, 251, 37, 249, 185, 110, 195, 63, 128, 91, 182, 120, 57, 33,
              24, 35, 228, 13, 83, 93, 77, 156, 224, 92, 208, 86, 255, 240, 98, 210,
              212, 112, 159, 20, 148, 56, 218, 61, 36, 78, 59, 151, 140, 31, 241, 49
      };
      int shift = shifts[chars[0] & 0xff];
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys fed by the decoded characters
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  /** Invokes a reflectively resolved method and rethrows the exception raised by the call itself. */
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /** Throws any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    try {
      long lookup = 120761964483190L;
      String[] decoded = new String[24];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char segmentLength = '\u0015';
      int index = -1;
      int segmentKey = 12;
      boolean lastBlock = false;

      // each segment is prefixed by its length and masked with the block key and a 7-step pattern
      while (true) {
        index++;
        char[] chars = data.substring(index, index + segmentLength).toCharArray();
        int pos = 0;
        do {
          int mask;
          switch (pos % 7) {
            case 0:
              mask = 55;
              break;
            case 1:
              mask = 15;
              break;
            case 2:
              mask = 107;
              break;
            case 3:
              mask = 42;
              break;
            case 4:
              mask = 49;
              break;
            case 5:
              mask = 109;
              break;
            default:
              mask = 67;
              break;
          }
          chars[pos] = (char) (chars[pos] ^ (segmentKey ^ mask));
          pos++;
        } while (pos < chars.length);
        decoded[count++] = new String(chars).intern();

        index += segmentLength;
        if (index < dataLength) {
          segmentLength = data.charAt(index);
          continue;
        }
        if (lastBlock) {
          break;
        }
        data = "";
        dataLength = "".length();
        segmentLength = '\u000b';
        index = -1;
        segmentKey = 112;
        lastBlock = true;
      }

      encodedStrings = decoded;
      stringCache = new String[24];

      defaultKeys = (CertificatePathBuilder) invoke(Reflect.method(-3386581569678710991L, lookup), null, Reflect.noArgs());
      secondaryKeys = (CertificatePathBuilder) invoke(Reflect.method(-3386668378143681474L, lookup), null, Reflect.noArgs());
      hostKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13216, 368962050 + (char) -14190, (int) lookup)));
      nameKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13217, 368962050 + (char) -9756, (int) lookup)));
      portKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13202, -368962050 + -(char) -11943, (int) lookup)));
      userKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13203, 368962050 + (char) -7108, (int) lookup)));
      tokenKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13204, -368962050 + -(char) -109, (int) lookup)));
      enabledKey = (Function) invoke(Reflect.method(-3386428973790670677L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13205, 368962050 + (char) -25998, (int) lookup)));
      urlKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13206, 368962050 + (char) -26413, (int) lookup)));
      titleKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13207, 368962050 + (char) -17495, (int) lookup)));
      countKey = (Function) invoke(Reflect.method(-3386561816382889779L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13208, 368962050 + (char) -74, (int) lookup)));
      activeKey = (Function) invoke(Reflect.method(-3386428973790670677L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13209, 368962050 + (char) -15435, (int) lookup)));
      itemsKey = (Function) invoke(Reflect.method(-3386300973960028095L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13194, -368962050 + -(char) -4693, (int) lookup)));
      labelKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13195, -369093120 - -(char) -3233, (int) lookup)));
      startDateKey = (Function) invoke(Reflect.method(-3386369735682690132L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13196, 368962050 + (char) -12943, (int) lookup)));
      endDateKey = (Function) invoke(Reflect.method(-3386369735682690132L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13197, 368962050 + (char) -14013, (int) lookup)));
      verifiedKey = (Function) invoke(Reflect.method(-3386428973790670677L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13198, 368962050 + (char) -24905, (int) lookup)));
      metaKey = (Function) invoke(Reflect.method(-3385671706279968153L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13199, -369093120 - -(char) -5529, (int) lookup),
                      (Function<JsonElement, Map<String, JsonElement>>)
                      element -> {
                        if (!(element instanceof JsonObject)) {
                          return Collections.emptyMap();
                        }
                        return (JsonObject) element;
                      }));
      emailKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13214, 368962050 + (char) -21076, (int) lookup)));
      phoneKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13200, 369093120 - (char) -4474, (int) lookup)));
      descriptionKey = (Function) invoke(Reflect.method(-3385816897110532202L, lookup), null,
              Reflect.args(decodeString(-368962050 + -(char) -13201, -369093120 - -(char) -1412, (int) lookup)));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
}
