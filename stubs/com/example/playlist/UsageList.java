package com.example.playlist;

/**
 * Stand-in for the billing library's usage counter sent with credit requests.
 */
public interface UsageList {
	double getTotalActiveCount();
}
