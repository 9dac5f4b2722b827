package P.P.P.x;

import java.util.HashMap;

/**
 * The properties of a node or edge being created while reading, by key.
 */
public class D extends HashMap<String, Object> {
  /**
   * True only when the key holds Boolean.TRUE.
   */
  public boolean P(String key) {
    return Boolean.TRUE.equals(get(key));
  }
}
