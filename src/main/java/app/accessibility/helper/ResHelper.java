/*
 * Keeps one lazily created instance of the app.util helper for looking up resource ids by name.
 */
package app.accessibility.helper;

/** The same helper as app.util.ResHelper, under the name the app.support adapters import. */
public class ResHelper extends app.util.ResHelper {
    private static ResHelper helper;

    public static ResHelper getInstance() {
        if (helper == null)
            helper = new ResHelper();
        return helper;
    }
}
