/*
 * Gives module tiles a 6dp corner radius, using the module adapter's context.
 */
package com.tordetix.nsdk.privacy;

/**
 * Rounds a module tile of the privacy dialog.
 */
public class ModuleOutlineProvider extends RoundOutlineProvider {

    public ModuleOutlineProvider(ModuleAdapter adapter) {
        super(adapter.context, 6);
    }
}
