/*
 * One callback method with no arguments, for a tap that passes no view or data on.
 */
package app.config;

/**
 * A tap, with nothing to pass on.
 */
public interface ClickCallback {
    void onClick();
}
