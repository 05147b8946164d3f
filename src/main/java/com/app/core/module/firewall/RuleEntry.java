/*
 * Holds one per-app rule (a numeric id, a name and the xg, wf and log switches) and converts it to
 * and from a JSON object under the keys "id", "name", "xg", "wf" and "log". WallConfig creates
 * these entries through createEntry, looks them up by name, and reads each entry's id together
 * with its xg and wf switches when it builds its command text.
 */
package com.app.core.module.firewall;

import com.app.core.util.JsonRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用规则条目。
 */
public final class RuleEntry extends JsonRecord {

  /** 记录id。 */
  private int ruleId = -1;

  /** 规则名称。 */
  private String ruleName = null;

  /** xg开关。 */
  private boolean xgEnabled = true;

  /** wf开关。 */
  private boolean wfEnabled = true;

  /** 日志开关。 */
  private boolean logEnabled = false;

  /**
   * constructor.
   */
  public RuleEntry() {
    super();
  }

  /**
   * @return Returns the ruleId.
   */
  public final int getRuleId() {
    return ruleId;
  }

  /**
   * @param ruleid
   *          The ruleId to set.
   */
  public final void setRuleId(final int ruleid) {
    // The id starts at -1 until it is set here or loaded from JSON; no range check is done, and
    // WallConfig passes it unchanged to formatFullRule.
    ruleId = ruleid;
  }

  /**
   * @param enable
   *          The xgEnabled to set.
   */
  public final void setXgEnabled(final boolean enable) {
    xgEnabled = enable;
  }

  /**
   * Each key is read in its own try block, so a missing or mistyped key leaves only that field
   * unchanged and the other keys still load. On a fresh entry an empty object leaves the defaults
   * -1, null, true, true and false; a null root changes nothing.
   */
  @Override
  public final boolean fromJson(final JSONObject root) {
    if (root != null) {
      try {
        ruleId = root.getInt("id");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        ruleName = root.getString("name");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        xgEnabled = root.getBoolean("xg");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        wfEnabled = root.getBoolean("wf");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        logEnabled = root.getBoolean("log");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }
    }

    // Returns true in every case, including a null root or keys that failed, so a caller cannot
    // tell a partial load from the result.
    return true;
  }

  /**
   * @return Returns the name.
   */
  public final String getRuleName() {
    return ruleName;
  }

  /**
   * @param n
   *          The name to set.
   */
  public final void setRuleName(final String n) {
    ruleName = n;
  }

  /**
   * @param enabled
   *          The wfEnabled to set.
   */
  public final void setWfEnabled(final boolean enabled) {
    wfEnabled = enabled;
  }

  /**
   * Writes all five fields into the caller's object, each put guarded on its own, with the same
   * keys that fromJson reads, so an entry written here loads back with the same values.
   */
  @Override
  public final boolean toJson(final JSONObject root) {
    if (root != null) {
      try {
        root.put("id", ruleId);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        root.put("name", ruleName);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        root.put("xg", xgEnabled);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        root.put("wf", wfEnabled);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        root.put("log", logEnabled);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }
    }

    // Returns true even when root is null and nothing was written.
    return true;
  }

  /**
   * @return the xgEnabled.
   */
  public final boolean isXgEnabled() {
    // In whitelist mode WallConfig.applyRules adds a per-id allow rule for gmiwall-xg when this is
    // true; in blacklist mode it adds a rule toward gmiwall-blk when it is false.
    return xgEnabled;
  }

  /**
   * @return the wfEnabled.
   */
  public final boolean isWfEnabled() {
    return wfEnabled;
  }
}
