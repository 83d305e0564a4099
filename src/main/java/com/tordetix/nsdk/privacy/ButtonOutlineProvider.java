/*
 * Gives choice buttons an 18dp corner radius, using the button adapter's context.
 */
package com.tordetix.nsdk.privacy;

/**
 * Rounds a choice button of the privacy dialog.
 */
public class ButtonOutlineProvider extends RoundOutlineProvider {

    public ButtonOutlineProvider(ButtonAdapter adapter) {
        super(adapter.context, 18);
    }
}
