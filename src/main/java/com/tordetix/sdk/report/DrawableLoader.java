package com.tordetix.sdk.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts by key from the table assets/yysdk/strings.properties, and images from the assets by path.
 */
public final class DrawableLoader {
    private static DrawableLoader instance;
    /** The application context SdkInitializer binds; used where a caller has no context. */
    Context appContext;

    public static synchronized DrawableLoader getInstance() {
        if (instance == null) {
            instance = new DrawableLoader();
        }
        return instance;
    }

    private Properties strings;

    /** The text of the key; null for a key the table does not hold. */
    public synchronized String getString(Context context, String key) {
        if (strings == null) {
            Context ctx = context == null ? appContext : context;
            Properties table = new Properties();
            try (InputStream in = ctx.getAssets().open("yysdk/strings.properties")) {
                table.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                strings = table;
            } catch (Exception e) {
                Logger.getInstance().error("读取文字表失败", e);
                return null;
            }
        }
        return strings.getProperty(key);
    }

    /** The image of the name under "yhsdk/images/" (or at the path given), at the scale. */
    public Drawable load(Context context, String name, float... scale) {
        return getDrawable(context, name.startsWith("yhsdk/") ? name : "yhsdk/images/" + name, scale.length > 0 ? scale[0] : 1.0f);
    }

    /** The asset image at the path, scaled by the factor; null if it cannot be read. */
    public Drawable getDrawable(Context context, String path, float scale) {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            return new BitmapDrawable(context.getResources(), scaled);
        } catch (Exception e) {
            Logger.getInstance().error("读取图片失败：" + path, e);
            return null;
        }
    }
}
