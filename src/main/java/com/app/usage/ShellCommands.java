package com.app.usage;

import android.content.Context;

import java.io.File;

/**
 * The device's iptables binary and the lines of the firewall script (one shell line each, run as
 * root). Chains: gmiwall (jumped to from OUTPUT) splits by interface into gmiwall-xg (mobile) and
 * gmiwall-wf (Wi-Fi); gmiwall-blk logs (optionally) and rejects.
 */
public final class ShellCommands {
  private static final String[] BINARY_PATHS = { "/system/bin/iptables", "/system/xbin/iptables" };
  private static final String[] MOBILE_INTERFACES = { "rmnet+", "pdp+", "ppp+", "ccmni+", "uwbr+" };
  private static final String[] WIFI_INTERFACES = { "wlan+", "eth+", "tiwlan+" };

  private static String binary = null;

  private ShellCommands() {
  }

  /**
   * Finds the device's iptables; the app brings none of its own. The system property device.root
   * names the folder that stands in for the device's root (stubs/device).
   */
  public static void initBinary(Context context) {
    for (String path : BINARY_PATHS) {
      if (new File(System.getProperty("device.root", "") + path).exists()) {
        binary = path;
        return;
      }
    }
    binary = null;
  }

  public static boolean isBinaryAvailable() {
    return binary != null;
  }

  public static boolean checkBinary(Context context) {
    initBinary(context);
    return isBinaryAvailable();
  }

  /**
   * Script prefix: the rest of the script runs as root (su reads it) and names the binary the
   * other lines call.
   */
  public static String buildCommandText() {
    return "exec su\nIPTABLES=" + binary + "\n";
  }

  /**
   * Stops the script unless it runs as root.
   */
  public static String buildIdCommand() {
    return "[ \"$(id -u)\" = 0 ] || exit 1\n";
  }

  /**
   * Lists OUTPUT, where the jump to gmiwall shows.
   */
  public static String sdkCommand() {
    return "$IPTABLES -L OUTPUT -n\n";
  }

  /**
   * Creates the chain unless it exists.
   */
  public static String formatPairRule(String chain) {
    return "$IPTABLES -L " + chain + " -n >/dev/null 2>&1 || $IPTABLES -N " + chain + "\n";
  }

  public static String formatTailRule(String chain) {
    return "$IPTABLES -A OUTPUT -j " + chain + "\n";
  }

  /**
   * Stops the script when the chain is missing.
   */
  public static String formatSingleRule(String chain) {
    return "$IPTABLES -L " + chain + " -n >/dev/null || exit 2\n";
  }

  /**
   * Empties the chain; a positive wait lets iptables wait that many seconds for its lock.
   */
  public static String formatIdRule(String chain, int wait) {
    return "$IPTABLES" + (wait > 0 ? " -w " + wait : "") + " -F " + chain + "\n";
  }

  /**
   * The end of the block chain: a log line with the prefix when logging, then the reject.
   */
  public static String formatOptionalRule(String chain, boolean log, String prefix) {
    String rule = log ? "$IPTABLES -A " + chain + " -j LOG --log-prefix \"" + prefix + " \" --log-uid\n" : "";
    return rule + "$IPTABLES -A " + chain + " -j REJECT\n";
  }

  /**
   * Logs what reaches the chain.
   */
  public static String formatPlainRule(String chain) {
    return "$IPTABLES -A " + chain + " -j LOG --log-prefix \"[GMIWALL] \" --log-uid\n";
  }

  /**
   * Sends mobile traffic from the main chain to the mobile chain, Wi-Fi traffic to the Wi-Fi chain.
   */
  public static String buildListRule(String main, String mobile, String wifi) {
    StringBuilder rules = new StringBuilder();
    for (String name : MOBILE_INTERFACES) {
      rules.append("$IPTABLES -A ").append(main).append(" -o ").append(name).append(" -j ").append(mobile).append("\n");
    }
    for (String name : WIFI_INTERFACES) {
      rules.append("$IPTABLES -A ").append(main).append(" -o ").append(name).append(" -j ").append(wifi).append("\n");
    }
    return rules.toString();
  }

  /**
   * Lets the system's own traffic (root, DNS through the system uid) through a whitelist chain.
   */
  public static String buildUidRules(String chain) {
    return "$IPTABLES -A " + chain + " -m owner --uid-owner 0 -j RETURN\n"
        + "$IPTABLES -A " + chain + " -m owner --uid-owner 1000 -p udp --dport 53 -j RETURN\n";
  }

  /**
   * One app (uid): let through when accepted, else to the target.
   */
  public static String formatFullRule(String chain, int uid, boolean accept, String target) {
    return "$IPTABLES -A " + chain + " -m owner --uid-owner " + uid + " -j " + (accept ? "RETURN" : target) + "\n";
  }

  /**
   * The end of a whitelist chain: the rest goes to the target (nothing in blacklist mode).
   */
  public static String formatNamedRule(String chain, String target, boolean blacklistMode) {
    return blacklistMode ? "" : "$IPTABLES -A " + chain + " -j " + target + "\n";
  }

  /**
   * The whole chain at once: all through, or all to the target.
   */
  public static String buildToggleRule(String chain, boolean allow, String target) {
    return "$IPTABLES -A " + chain + " -j " + (allow ? "RETURN" : target) + "\n";
  }

  /**
   * The end of a blacklist chain: the rest goes through (to the target outside blacklist mode).
   */
  public static String buildDualRule(String chain, String target, boolean blacklistMode) {
    return "$IPTABLES -A " + chain + " -j " + (blacklistMode ? "RETURN" : target) + "\n";
  }
}
