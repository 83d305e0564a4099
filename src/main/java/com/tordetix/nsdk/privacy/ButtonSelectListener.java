/*
 * Receives a tapped button's bound position and its type as a decimal string.
 */
package com.tordetix.nsdk.privacy;

public interface ButtonSelectListener {
    void onButtonSelected(int index, String type);
}
