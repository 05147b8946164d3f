/*
 * Loads and saves its entries as an array of JSON objects under the key "lst", asking the subclass
 * for a fresh entry per object.
 */
package com.app.core.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * A record holding a list of records under "lst"; subclasses make the entries.
 */
public abstract class RecordStore extends JsonRecord {
  private final List entries = new LinkedList();

  protected abstract Record createEntry();

  public final List getEntries() {
    return entries;
  }

  public final void reset() {
    entries.clear();
  }

  @Override
  public boolean fromJson(final JSONObject root) {
    // Clearing first makes a load replace the entries; a missing "lst" leaves the store empty.
    entries.clear();
    JSONArray list = root.optJSONArray("lst");
    if (list != null) {
      for (int i = 0; i < list.length(); i++) {
        JSONObject item = list.optJSONObject(i);
        // Elements that are not objects are skipped: [{...}, 5, {...}] gives two entries.
        if (item != null) {
          Record entry = createEntry();
          // The entry's own result is ignored; it is added either way.
          entry.fromJson(item);
          entries.add(entry);
        }
      }
    }
    return true;
  }

  @Override
  public boolean toJson(final JSONObject root) {
    JSONArray list = new JSONArray();
    for (Object entry : entries) {
      JSONObject item = new JSONObject();
      ((Record) entry).toJson(item);
      list.put(item);
    }
    try {
      // On failure the caller gets false and root lacks "lst".
      root.put("lst", list);
    } catch (JSONException ex) {
      return false;
    }
    return true;
  }
}
