/*
 * Static helpers called from Unity to pick a photo and to drive vibration. SelectPhoto starts a
 * content picker with the caller's id packed into the request code. The activity's result must
 * then reach OnActivityResult, which shrinks the chosen image to a cached JPEG through
 * newBMFileFromUri and fires an event with the id and the file path. Vibration takes two steps:
 * vibrate parses a pattern into static fields and startVibrate plays it, while cancelVibrate stops
 * it. Every call goes through UnityPlayer.currentActivity.
 */
package com.prirotor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.yh.commonutil.EvtData;
import com.yh.commonutil.ReqData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ToolKit {

    /**
     * Pattern state shared by vibrate and startVibrate; startVibrate plays whatever the last
     * successful parse left here.
     */
    private static long[] vibrateTime;
    private static int sdk;
    private static VibrationEffect effect;
    private static String lastVibrateData;
    private static int repeat = -1;

    public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // The top byte of the request code is the tag set by SelectPhoto and the low 24 bits are
        // the caller's id; for example, id 5 gives 5 | 123<<24 = 0x7B000005, which decodes back to
        // flag 123 and id 5.
        int flag = (requestCode >> 24) & 0xff;
        Log.i("Unity", "ToolKit OnActivityResult:" + requestCode
                + ",resultCode:" + resultCode + ",flag:" + flag);
        switch (flag) {
            default:
                break;
            case 123: {//ImagePick
                String file = null;
                if (resultCode == Activity.RESULT_OK) {
                    file = newBMFileFromUri(data.getData());
                    Log.i("Unity", "Cache BMfile:" + (file == null ? "" : file));
                }
                EvtData ed = new EvtData(11); //SelectImage
                ed.reset(1);
                ed.putInt("id", requestCode & 0xffffff);
                // Status 1 is sent for a cancelled pick or a failed conversion, and status 0 comes
                // with the file path on success.
                int status = 1;
                if (file != null) {
                    status = 0;
                    ed.putString("file", file);
                }
                ed.setStatus(status);
                Log.i("Unity", "Fire Event:" + status);
                ed.fire();
                break;
            }
        }

    }

    public static void SelectPhoto(final String json) {
        final ReqData data = ReqData.getData(json);
        if (data == null) {
            return;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int id = data.asInt("id", 1);
                    Log.i("Unity", "SelectPhoto,id:" + id);
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    UnityPlayer.currentActivity.startActivityForResult(intent,
                            id | 123 << 24);
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
    }

    public static boolean isVibrate() {
        Vibrator vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator.hasVibrator();
    }

    public static void cancelVibrate() {
        try {
            Vibrator vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void vibrate(String json, int rp) {
        try {
            sdk = Build.VERSION.SDK_INT;
            repeat = rp;
            // Parsing is skipped only when json is the very same String reference as the last
            // parsed one.
            if (lastVibrateData != json) {
                // Entries are separated by commas, each a duration in milliseconds with an
                // optional :amplitude; for example, "100:255,50" gives times [100, 50] and
                // amplitudes [255, -1], where -1 is VibrationEffect.DEFAULT_AMPLITUDE.
                String[] entries = json.split(",");
                vibrateTime = new long[entries.length];
                int[] amplitudes = new int[entries.length];
                for (int i = 0; i < entries.length; i++) {
                    String[] parts = entries[i].split(":");
                    vibrateTime[i] = Long.parseLong(parts[0]);
                    amplitudes[i] = -1;
                    if (parts.length == 2) {
                        amplitudes[i] = Integer.parseInt(parts[1]);
                    }
                }
                if (sdk >= Build.VERSION_CODES.O) {
                    // rp is the index in the pattern to repeat from, or -1 to play the pattern
                    // once.
                    effect = VibrationEffect.createWaveform(vibrateTime, amplitudes, rp);
                }
                lastVibrateData = json;
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void startVibrate() {
        Vibrator vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // This needs an earlier successful vibrate call; API 26 and up play the prebuilt effect,
        // and older versions play the raw timings with the stored repeat index.
        if (sdk >= Build.VERSION_CODES.O) {
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(vibrateTime, repeat);
        }
    }


    public static String newBMFileFromUri(Uri src) {
        try {
            Log.i("Unity", "NewBMFileFromUri:" + src.toString());
            InputStream input = UnityPlayer.currentActivity.getContentResolver().openInputStream(src);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, without allocating pixels, so that a
            // sample size can be chosen.
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            int srcWidth = options.outWidth;
            int srcHeight = options.outHeight;
            if (srcWidth <= 0 || srcHeight <= 0) {
                return null;
            }
            // The sample size is 2 by default, or the longest side divided by 800 plus one when
            // that side is over 800; for example, 2000x1000 gives 2 + 1 = 3, while 600x400 keeps
            // 2.
            int scale = 2;
            if (srcWidth > srcHeight && srcWidth > 800) {
                scale = (int) (srcWidth / 800f);
                scale += 1;
            } else if (srcWidth <= srcHeight) {
                if (srcHeight > 800) {
                    scale = (int) (srcHeight / 800f);
                    scale += 1;
                }
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // The first stream was consumed, so it is reopened.
            input = UnityPlayer.currentActivity.getContentResolver().openInputStream(src);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();

            // Quality starts at 110, so the first try is 100, and it drops by 10 until the JPEG is
            // at most 102400 bytes; if no try fits, the last one, at 10, is kept.
            int quality = 110;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Log.i("Unity", "Now Compress Bitmap to jpeg");
            while (quality > 10) {
                baos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (baos.size() <= 102400) {
                    break;
                }
            }
            bitmap.recycle();
            File tempPath = new File(UnityPlayer.currentActivity
                    .getApplicationContext().getCacheDir(), "cs_cache");
            Log.i("Unity", "Make TempDir:" + tempPath.getPath());
            if (!tempPath.exists()) {
                tempPath.mkdirs();
            }
            // The same file name is reused, so each pick overwrites the previously cached image.
            File tempFile = new File(tempPath, "cache_image.jpeg");
            Log.i("Unity", "Cache File is:" + tempFile.getPath());

            FileOutputStream fileOutStream = new FileOutputStream(tempFile);
            baos.writeTo(fileOutStream);
            fileOutStream.close();
            baos.close();
            return tempFile.getPath();
        } catch (Exception e) {
            Log.i("Unity", "newBMFile Exception", e);
            // Any failure, such as a null Uri or an image that cannot be decoded, returns null,
            // which OnActivityResult reports as status 1.
            return null;
        }
    }

}
