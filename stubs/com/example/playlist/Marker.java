package com.example.playlist;

/**
 * Stand-in for the billing library's checkout callback type (held by the PayPal checkout).
 */
public interface Marker {
}
