package com.app.core.util;

import org.json.JSONObject;

/**
 * A record kept as the fields of a JSON object.
 */
public abstract class Record {

  public abstract boolean fromJson(JSONObject root);

  public abstract boolean toJson(JSONObject root);
}
