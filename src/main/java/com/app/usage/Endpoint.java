package com.app.usage;

/**
 * The name the firewall's jump is registered under on this device. None is kept, so each apply
 * sets up the chains and checks the jump from OUTPUT again.
 */
public final class Endpoint {
  private Endpoint() {
  }

  public static String label() {
    return "";
  }
}
