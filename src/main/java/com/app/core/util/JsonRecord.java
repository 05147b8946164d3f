package com.app.core.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record that reads itself from JSON text and writes itself as JSON text.
 */
public abstract class JsonRecord extends Record {

  /**
   * False for empty or broken text; the record then keeps what it had.
   */
  public final boolean load(final String text) {
    try {
      return fromJson(new JSONObject(text));
    } catch (JSONException ex) {
      return false;
    }
  }

  public final String serialize() {
    JSONObject root = new JSONObject();
    toJson(root);
    return root.toString();
  }
}
