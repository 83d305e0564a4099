package com.tordetix.nsdk.privacy;

/**
 * Receives "0", "1" or "-1", or null when no policy could be shown. After "-1", the process exits when this
 * returns.
 */
public interface PrivacyCallback {
    public void onPrivacyChoice(String choiceState);
}
