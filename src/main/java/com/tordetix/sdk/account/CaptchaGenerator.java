/*
 * Makes four-letter uppercase captcha images and checks typed answers against the last code drawn.
 * A lazily created singleton sizes the font, letter spacing and bitmap once from the screen
 * density. Each getCaptchaImage call draws a fresh code on white, with a random style per letter
 * and six random lines, and stores that code for checkCode, so a check matches only the most
 * recent image.
 */
package com.tordetix.sdk.account;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.tordetix.sdk.SdkConfig;

import java.util.Locale;
import java.util.Random;

public class CaptchaGenerator
{
  private static final char[] ALPHABET = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
  private static CaptchaGenerator instance;
  private int baseline;
  private String code;
  private int codeLength = 4;
  private final int colorLimit = 255;
  private int fontSize;
  private int height;
  private int lineCount = 6;
  private Random random = new Random();
  private int width;
  private int charSpacing;
  private int x;

  private CaptchaGenerator()
  {
    // Sizes are fixed here, at the first getInstance call, so SdkConfig.deviceInfo must be filled
    // before then.
    int factor = getDensityFactor();
    if (factor == 0)
    {
      this.fontSize = 20;
      this.charSpacing = 10;
      this.width = 60;
      this.height = 30;
    }
    else
    {
      // With factor 2 (320 dpi): font 20+20*4=100, spacing 50, width 300, height 120; factor 1
      // (240 dpi) gives font 40, spacing 20, width 120, height 60.
      this.fontSize = ((int)(20.0D + 20.0D * Math.pow(2.0D, factor)));
      this.charSpacing = ((int)(10.0D + 10.0D * Math.pow(2.0D, factor)));
      this.width = ((int)(60.0D + 60.0D * Math.pow(2.0D, factor)));
      this.height = ((int)(30.0D * Math.pow(2.0D, factor)));
    }
    this.baseline = this.fontSize;
  }

  private int randomColor(int rate)
  {
    int red = this.random.nextInt(256) / rate;
    int green = this.random.nextInt(256) / rate;
    int blue = this.random.nextInt(256) / rate;
    return Color.rgb(red, green, blue);
  }

  private void drawNoiseLine(Canvas canvas, Paint paint)
  {
    int color = randomTextColor();
    int startX = this.random.nextInt(this.width);
    int startY = this.random.nextInt(this.height);
    int endX = this.random.nextInt(this.width);
    int endY = this.random.nextInt(this.height);
    paint.setStrokeWidth(1);
    paint.setColor(color);
    canvas.drawLine(startX, startY, endX, endY, paint);
  }

  private void applyRandomStyle(Paint paint)
  {
    int textColor = randomTextColor();
    paint.setColor(textColor);
    boolean bold = this.random.nextBoolean();
    paint.setFakeBoldText(bold);
    // Skew is one of 0.0, 0.1 … 1.0, negated half the time, giving a slant between -1.0 and 1.0.
    int skewBase = this.random.nextInt(11);
    float skew = skewBase / 10f;
    if (!this.random.nextBoolean()) {
      skew = -skew;
    }
    paint.setTextSkewX(skew);
    boolean strikeThru = this.random.nextBoolean();
    paint.setStrikeThruText(strikeThru);
  }

  public static CaptchaGenerator getInstance()
  {
    if (instance == null) {
      instance = new CaptchaGenerator();
    }
    return instance;
  }

  private Bitmap renderImage()
  {
    int initialSpacing = this.charSpacing;
    // x is the pen position that advanceX moves; it is reset so each image starts one spacing from
    // the left edge.
    this.x = initialSpacing;

    // Create the bitmap 颜色模式
    Bitmap image = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);

    // Create the canvas to draw on
    Canvas canvas = new Canvas(image);

    // Generate the secret code
    this.code = generateCode();

    int fillColor = Color.WHITE;
    canvas.drawColor(fillColor);

    Paint paint = new Paint();
    int textSize = this.fontSize;
    paint.setTextSize(textSize);

    // Letters land at x = spacing, 2×spacing, 3×spacing and 4×spacing; at factor 0 that is 10, 20,
    // 30 and 40 in a 60-pixel-wide bitmap.
    for (int i = 0; i < this.code.length(); i++)
    {
      applyRandomStyle(paint);

      String text = "" + this.code.charAt(i);
      int textX = this.x;
      int textY = this.baseline;
      canvas.drawText(text, textX, textY, paint);
      advanceX();
    }

    String text = "";
    int textX = this.x;
    int textY = this.baseline;
    canvas.drawText(text, textX, textY, paint);

    // Lines are drawn after the letters, so they cross over them; each line uses stroke width 1
    // and a new random color.
    for (int i = 0; i < this.lineCount; i++) {
      drawNoiseLine(canvas, paint);
    }

    canvas.save(Canvas.ALL_SAVE_FLAG);

    canvas.restore();

    return image;
  }

  private String generateCode() {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < this.codeLength; i++) {
      char randomChar = ALPHABET[this.random.nextInt(ALPHABET.length)];
      result.append(randomChar);
    }
    return result.toString();
  }

  private int randomTextColor()
  {
    return randomColor(1);
  }

  private void advanceX()
  {
    this.x += this.charSpacing;
  }

  public int getDensityFactor() {
    int densityDpi = SdkConfig.deviceInfo.densityDpi;
    if (densityDpi == 160){
        return 0;
    }

    // Integer division: 320 dpi gives 2, 480 gives 3, 240 gives 1 and 120 gives 0.
    return densityDpi / 160;
  }

  public boolean checkCode(String input) {
    if ((TextUtils.isEmpty(this.code)) || (TextUtils.isEmpty(input))) {
      return false;
    }
    // Input is uppercased with Locale.ROOT, so "abcd" matches "ABCD"; the code stays set after a
    // check, so the same answer passes again until a new image is drawn.
    boolean result = this.code.equals(input.toUpperCase(Locale.ROOT));
    return result;
  }

  public Bitmap getCaptchaImage() {
    return renderImage();
  }
}
