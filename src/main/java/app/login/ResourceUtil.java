/*
 * Looks up resource IDs by name and type in the app's own package through Resources.getIdentifier,
 * and resolves color and string values from those IDs, all through one shared instance created on
 * first request.
 */
package app.login;

import android.content.Context;

public class ResourceUtil {
    public static ResourceUtil instance;

    public int getAnimId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so the ID getters
        // give 0 rather than throwing.
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public int getColor2(Context context, String name) {
        // An unknown color name gives ID 0, and Resources.getColor then throws
        // Resources.NotFoundException.
        return context.getResources().getColor(getColorId(context, name));
    }

    public final int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public String getString2(Context context, String name) {
        // In the same way, this throws Resources.NotFoundException when the string name does not
        // resolve.
        return context.getResources().getString(getStringId(context, name));
    }

    public int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public int getIdId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static ResourceUtil getInstance() {
        if (instance == null) {
            instance = new ResourceUtil();
        }
        return instance;
    }
}
