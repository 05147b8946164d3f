/*
 * Round-trips a WallConfig through serialize() and load(): the firewall flag and one rule entry
 * come back in a fresh object, looked up by rule name, while an unknown name gives null. An empty
 * string makes load() return false and leaves no entries and the firewall off.
 */
package com.app.core.module.firewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WallConfigTest {

  @Test
  public void rulesComeBackFromTheStoredText() {
    WallConfig config = new WallConfig();
    config.setFirewallEnabled(true);
    config.setWhitelistEnabled(true);
    RuleEntry entry = new RuleEntry();
    entry.setRuleId(10042);
    entry.setRuleName("com.example.mail");
    entry.setXgEnabled(false);
    config.getEntries().add(entry);

    WallConfig loaded = new WallConfig();
    assertTrue(loaded.load(config.serialize()));

    assertTrue(loaded.isFirewallEnabled());
    RuleEntry back = loaded.findEntryByName("com.example.mail");
    assertEquals(10042, back.getRuleId());
    assertFalse(back.isXgEnabled());
    // Only the Xg flag was set on the entry, and the other flag is expected to come back true
    // after loading.
    assertTrue(back.isWfEnabled());
    assertNull(loaded.findEntryByName("com.example.other"));
  }

  @Test
  public void nothingStoredGivesNoRules() {
    WallConfig config = new WallConfig();
    assertFalse(config.load(""));
    assertEquals(0, config.getEntries().size());
    assertFalse(config.isFirewallEnabled());
  }
}
