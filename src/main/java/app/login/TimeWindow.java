/*
 * Holds start and end times as shared static longs, zero until set.
 */
package app.login;

public class TimeWindow {

    public static long startTime;
    public static long endTime;
}
