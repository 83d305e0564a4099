/*
 * Gives the SDK screens their texts and images from the app's assets. The first time a text is
 * asked for, every file under yhsdk/texts is loaded into one Properties table, and later lookups
 * read only that table; getString and getLocalString are the same lookup. Images are decoded from
 * yhsdk/images into drawables.
 */
package app.login;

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
 * Texts and images of the SDK's pages from the assets: the texts are the key=value lines of every
 * yhsdk/texts/*.properties file, the images are under yhsdk/images/.
 */
public final class ResourceProvider {
    private static ResourceProvider instance;
    private Properties texts;

    private ResourceProvider() {
    }

    public static ResourceProvider getInstance() {
        if (instance == null) {
            instance = new ResourceProvider();
        }
        return instance;
    }

    public synchronized String getText(Context context, String name) {
        if (texts == null) {
            texts = new Properties();
            try {
                // Files load in the order list gives them, so a key that appears in several files
                // keeps its last value read. After a failure the keys already read are kept, and
                // the files are not loaded again.
                for (String file : context.getAssets().list("yhsdk/texts")) {
                    try (InputStream in = context.getAssets().open("yhsdk/texts/" + file)) {
                        texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception e) {
                Logger.getInstance().logErrorWithThrowable("texts", e);
            }
        }
        // A missing key gives "" rather than null.
        return texts.getProperty(name, "");
    }

    public String getString(Context context, String name) {
        return getText(context, name);
    }

    public String getLocalString(Context context, String name) {
        return getText(context, name);
    }

    public Drawable getDrawable(Context context, String name) {
        return getScaledDrawable(context, "yhsdk/images/" + name, 1f);
    }

    public Drawable getScaledDrawable(Context context, String path, float scale) {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A scale of 0.5 turns a 200x100 bitmap into 100x50, with filtering.
            if (scale != 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                        (int) (bitmap.getHeight() * scale), true);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            Logger.getInstance().logErrorWithThrowable(path, e);
            return null;
        }
    }
}
