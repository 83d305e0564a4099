/*
 * Callback that PrivacyAgreeSpan runs after saving its preference and before showing its dialog.
 */
package com.tordetix.nsdk.privacy;

public interface AgreeListener {

	public void onAgree();
}
