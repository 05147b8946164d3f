/*
 * Keeps the firewall settings (on/off, whitelist mode, logging and a version number) plus a list
 * of RuleEntry records, persists them as JSON, and turns them into a single shell command string
 * that applyRules runs. applyRules first scans the entries to learn, for each of xg and wf,
 * whether every entry is allowed, every entry is denied, or the set is mixed. If the firewall is
 * on, it then appends setup text for the four gmiwall names and adds per-id rules only where they
 * are needed. If the firewall is off, it appends formatIdRule with -1 for each name. The entry
 * list itself is kept and serialized by the RecordStore base.
 */
package com.app.core.module.firewall;

import android.content.Context;

import com.a.c.a.f.CommandResult;
import com.app.usage.Endpoint;
import com.app.usage.ShellCommands;
import com.a.d.a.shell.ShellExecutor;
import com.app.core.util.Record;
import com.app.core.util.RecordStore;
import com.a.d.a.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class WallConfig extends RecordStore {
  /**
   * Stored under "ver" and read back by fromJson; applyRules does not use it.
   */
  private int version = 1;

  private boolean firewallEnabled = false;

  private boolean whitelistEnabled = false;

  /**
   * Not persisted; applyRules recomputes it as the inverse of whitelistEnabled before any rule
   * that reads it is built.
   */
  private boolean blacklistMode = true;

  private boolean logEnabled = false;

  public WallConfig() {
    super();
  }

  public final void setFirewallEnabled(boolean enabled) {
    this.firewallEnabled = enabled;
  }

  /**
   * Returns whether ShellCommands reported the binary available right after initBinary. The final
   * run still happens either way, and with no binary the builder stays empty.
   */
  public final boolean applyRules(Context context) {
    ShellCommands.initBinary(context);

    boolean ok = ShellCommands.isBinaryAvailable();
    
    // When Endpoint.label() is non-empty, the setup text and the rules go out together in the
    // single run at the end. When it is empty, the setup is executed at once as a separate step.
    boolean registered = StringUtils.isEmpty(Endpoint.label()) ? false : true;

    // All four flags start true and the scan clears them. allowAll* survives only if every
    // non-null entry has that switch on, and denyAll* only if every one has it off. Example: two
    // entries with wf on and wf off give allowAllWf=false and denyAllWf=false, which is a mixed
    // set that needs per-entry rules.
    boolean allowAllWf = true;
    boolean allowAllXg = true;
    boolean denyAllWf = true;
    boolean denyAllXg = true;

    // With no entries, whitelist mode counts nothing as allowed (allowAll false, denyAll true) and
    // blacklist mode counts nothing as denied (denyAll false, allowAll true).
    if (0 == getEntries().size()) {
      if (this.whitelistEnabled) {
        allowAllWf = false;
        allowAllXg = false;
      } else {
        denyAllWf = false;
        denyAllXg = false;
      }
    } else {
      // The cast assumes every stored element is a RuleEntry, as createEntry produces; an element
      // of another type would throw ClassCastException.
      for (Object e : getEntries()) {
        RuleEntry entry = (RuleEntry) e;
        if (null != entry) {
          if (entry.isXgEnabled()) {
            denyAllXg = false;
          } else {
            allowAllXg = false;
          }
          if (entry.isWfEnabled()) {
            denyAllWf = false;
          } else {
            allowAllWf = false;
          }
        }
      }
    }

    // This is set before any command text is built, so formatNamedRule and buildDualRule below
    // receive the inverse of whitelistEnabled.
    blacklistMode = !whitelistEnabled;

    StringBuilder cmdBuilder = new StringBuilder("");

    if (ShellCommands.isBinaryAvailable()) {
      if (this.firewallEnabled) {
        // Setup text: the command prefix, the id command, then formatPairRule for gmiwall,
        // gmiwall-xg, gmiwall-wf and gmiwall-blk, in that order.
        cmdBuilder.append(ShellCommands.buildCommandText()).append(ShellCommands.buildIdCommand())
            .append(ShellCommands.formatPairRule("gmiwall")).append(ShellCommands.formatPairRule("gmiwall-xg"))
            .append(ShellCommands.formatPairRule("gmiwall-wf")).append(ShellCommands.formatPairRule("gmiwall-blk"));
        
        // The setup runs now. If the sdk command output lacks "gmiwall", formatTailRule("gmiwall")
        // is run as well. The builder then restarts with only the command prefix, so the setup is
        // not sent a second time in the final run.
        if (!registered) {
          CommandResult res = new CommandResult();
          ShellExecutor.run(cmdBuilder.toString(), res);

          if (!StringUtils.contains(ShellExecutor.run(ShellCommands.buildCommandText() + ShellCommands.sdkCommand(), new CommandResult()), "gmiwall")) {
            ShellExecutor.run(ShellCommands.buildCommandText() + ShellCommands.formatTailRule("gmiwall"), new CommandResult());
          }

          cmdBuilder = new StringBuilder("");

          cmdBuilder.append(ShellCommands.buildCommandText());
        }

        cmdBuilder.append(ShellCommands.formatSingleRule("gmiwall"));

        // Every gmiwall name gets formatIdRule with 4 while the firewall is on; the disabled
        // branch below uses -1 for the same four names.
        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall", 4));
        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall-xg", 4));
        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall-wf", 4));
        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall-blk", 4));

        // gmiwall-blk gets the "[GMIWALL]" text with the logEnabled flag; only whitelist mode with
        // logging adds the extra plain rule for gmiwall.
        cmdBuilder.append(ShellCommands.formatOptionalRule("gmiwall-blk", this.logEnabled, "[GMIWALL]"));
        if (this.whitelistEnabled && this.logEnabled) {
          cmdBuilder.append(ShellCommands.formatPlainRule("gmiwall"));
        }

        cmdBuilder.append(ShellCommands.buildListRule("gmiwall", "gmiwall-xg", "gmiwall-wf"));

        // Whitelist mode: for each of wf and xg, if every entry is allowed, a single toggle rule
        // with true is used. Otherwise there is one formatFullRule(..., true, null) per entry with
        // that switch on, followed by formatNamedRule toward gmiwall-blk.
        if (this.whitelistEnabled) {
          if (!allowAllWf) {
            // Only the wf side gets buildUidRules before its per-entry rules; the xg side below
            // has no such step.
            cmdBuilder.append(ShellCommands.buildUidRules("gmiwall-wf"));

            for (Object e : getEntries()) {
              RuleEntry entry = (RuleEntry) e;
              if (entry != null) {
                if (entry.isWfEnabled()) {
                  cmdBuilder.append(ShellCommands.formatFullRule("gmiwall-wf", entry.getRuleId(), true, null));
                }
              }
            }

            cmdBuilder.append(ShellCommands.formatNamedRule("gmiwall-wf", "gmiwall-blk", this.blacklistMode));

          } else {
            cmdBuilder.append(ShellCommands.buildToggleRule("gmiwall-wf", true, null));
          }

          if (!allowAllXg) {
            for (Object e : getEntries()) {
              RuleEntry entry = (RuleEntry) e;
              if (entry != null) {
                if (entry.isXgEnabled()) {
                  cmdBuilder.append(ShellCommands.formatFullRule("gmiwall-xg", entry.getRuleId(), true, null));
                }

              }
            }

            cmdBuilder.append(ShellCommands.formatNamedRule("gmiwall-xg", "gmiwall-blk", this.blacklistMode));
          } else {
            cmdBuilder.append(ShellCommands.buildToggleRule("gmiwall-xg", true, null));
          }

        } else {
          // Blacklist mode: if every entry is denied, a single toggle rule pointing at gmiwall-blk
          // is used. Otherwise each entry with the switch off gets its own rule pointing at
          // gmiwall-blk. buildDualRule follows in both cases.
          if (denyAllWf) {
            cmdBuilder.append(ShellCommands.buildToggleRule("gmiwall-wf", false, "gmiwall-blk"));
          } else {
            for (Object e : getEntries()) {
              RuleEntry entry = (RuleEntry) e;
              if (entry != null) {
                if (!entry.isWfEnabled()) {
                  cmdBuilder.append(ShellCommands.formatFullRule("gmiwall-wf", entry.getRuleId(), false, "gmiwall-blk"));
                }
              }
            }

          }

          cmdBuilder.append(ShellCommands.buildDualRule("gmiwall-wf", "gmiwall-blk", this.blacklistMode));

          if (denyAllXg) {
            cmdBuilder.append(ShellCommands.buildToggleRule("gmiwall-xg", false, "gmiwall-blk"));
          } else {            
            for (Object e : getEntries()) {
              RuleEntry entry = (RuleEntry) e;
              if (entry != null) {
                if (!entry.isXgEnabled()) {
                  cmdBuilder.append(ShellCommands.formatFullRule("gmiwall-xg", entry.getRuleId(), false, "gmiwall-blk"));
                }
              }
            }

          }

          cmdBuilder.append(ShellCommands.buildDualRule("gmiwall-xg", "gmiwall-blk", this.blacklistMode));

        }
      } else {
        // Firewall off: only the command prefix and a formatIdRule with -1 for each of the four
        // names are sent; the entries are not read.
        cmdBuilder.append(ShellCommands.buildCommandText());

        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall", -1));
        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall-xg", -1));
        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall-wf", -1));
        cmdBuilder.append(ShellCommands.formatIdRule("gmiwall-blk", -1));

      }

    }
    // Everything built above goes out in one call, and its CommandResult is not examined.
    ShellExecutor.run(cmdBuilder.toString(), new CommandResult());

    return ok;
  }

  @Override
  public final boolean fromJson(JSONObject root) {
    if (root != null) {
      try {
        version = root.getInt("ver");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        this.firewallEnabled = root.getBoolean("fw_en");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        this.whitelistEnabled = root.getBoolean("wlst_en");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        this.logEnabled = root.getBoolean("log_en");
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

    }

    return super.fromJson(root);
  }

  @Override
  protected final Record createEntry() {
    return new RuleEntry();
  }

  /**
   * A linear scan that returns the first entry whose name matches by StringUtils.isEqual, so with
   * duplicate names only the earliest in list order is found. It returns null when no entry
   * matches or when StringUtils.isEmpty reports the name as empty.
   */
  public final RuleEntry findEntryByName(String name) {
    if (!StringUtils.isEmpty(name)) {
      for (Object e : getEntries()) {
        RuleEntry entry = (RuleEntry) e;
        if (entry == null) {
          continue;
        }
        if (StringUtils.isEqual(entry.getRuleName(), name)) {
          return entry;
        }
      }

    }
    return null;
  }

  public final boolean isFirewallEnabled() {
    return this.firewallEnabled;
  }

  public final void setWhitelistEnabled(boolean enabled) {
    this.whitelistEnabled = enabled;
  }

  @Override
  public final boolean toJson(JSONObject root) {
    if (root != null) {
      try {
        root.put("ver", version);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        root.put("fw_en", this.firewallEnabled);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        root.put("wlst_en", this.whitelistEnabled);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

      try {
        root.put("log_en", this.logEnabled);
      } catch (JSONException ex) {
        ex.printStackTrace();
      }

    }

    return super.toJson(root);
  }

}
