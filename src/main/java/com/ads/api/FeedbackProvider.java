package com.ads.api;

/**
 * Sends the user's feedback to the app's maker.
 */
public interface FeedbackProvider extends Entity {
}
