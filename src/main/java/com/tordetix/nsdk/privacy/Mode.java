/*
 * Enum with two constants, release and debug, and no fields or methods.
 */
package com.tordetix.nsdk.privacy;

public enum Mode {
	release, debug
}
