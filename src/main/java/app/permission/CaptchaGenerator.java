/*
 * Renders a random uppercase code into a white bitmap and later checks user input against it. The
 * constructor sizes the font, character spacing and image from the screen density level. Each
 * drawImage call makes a new code and stores it in the shared code field, so checkCode always
 * compares against the most recently drawn image. Each character gets its own random color, bold,
 * skew and strike-through from one shared Paint, and random noise lines are drawn over the text.
 */
package app.permission;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Random;

import app.config.AppConfig;

public class CaptchaGenerator
{
    public static final char[] CHARSET = { 'A', 'B', 'C', 'D',
            'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
    public int codeLength = 4;
    public int fontSize;// 字体大小
    public int charSpacing;// 字符间距
    public int imageWidth;// 验证码图片的宽度
    public int imageHeight;// 验证码图片的高度
    public int baseline;// 文字写入的基线
    public int lineCount = 6; //干扰线条的数量
    public Random random = new Random();
    public static CaptchaGenerator instance;
    public String code;// 产生的验证码字符串
    public int textX;// 当前字符绘制的横坐标

    public CaptchaGenerator()
    {
        // Example: level 1 gives fontSize 60, charSpacing 30, width 180, height 60; level 2 gives
        // 100, 50, 300, 120. Level 0 takes the fixed values below rather than the formula.
        int level = getDensityLevel();
        if (level == 0)
        {
            fontSize = 20;
            charSpacing = 10;
            imageWidth = 60;
            imageHeight = 30;
        }
        else
        {
            fontSize = (int) (20 + 20 * Math.pow(2, level));
            charSpacing = (int) (10 + 10 * Math.pow(2, level));
            imageWidth = (int) (60 + 60 * Math.pow(2, level));
            imageHeight = (int) (30 * Math.pow(2, level));
        }
        // Putting the baseline at one font height keeps the glyphs' upper part inside the top of
        // the image.
        baseline = fontSize;
    }

    /**
     * 获取单例类
     */
    public static CaptchaGenerator getInstance()
    {
        if (instance == null)
        {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    /**
     * 获取屏幕密度等级
     */
    public int getDensityLevel()
    {
        int level;
        if (AppConfig.sdkListener.densityDpi == DisplayMetrics.DENSITY_DEFAULT)
        {
            level = 0;
        }
        else
        {
            // Integer division truncates, so 240 dpi gives 1, 480 gives 3, and anything under 160
            // gives 0.
            level = AppConfig.sdkListener.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        }
        return level;
    }

    /**
     * 生成一个随机验证码
     */
    public final Bitmap drawImage()
    {
        // textX is a field that advanceX keeps growing, so it must be reset here or every later
        // image would start further right.
        textX = charSpacing;
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 生成验证码内容
        code = generateCode();
        canvas.drawColor(Color.rgb(255, 255, 255)); // 设置背景为白色
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        for (int i = 0; i < code.length(); i++)
        {
            applyRandomStyle(paint);
            // With level 2 and four characters, x runs 50, 100, 150, 200, all inside the 300-pixel
            // width.
            canvas.drawText("" + code.charAt(i), textX, baseline, paint);
            advanceX();
        }
        canvas.drawText("", textX, baseline, paint);
        // 随机画干扰线
        for (int i = 0; i < lineCount; i++)
        {
            drawNoiseLine(canvas, paint);
        }
        // 保存并恢复画布状态
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    // 生成验证码
    public final String generateCode()
    {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < codeLength; i++)
        {
            // nextInt(26) picks each letter uniformly, so repeated letters are possible.
            buffer.append(CHARSET[random.nextInt(CHARSET.length)]);
        }
        return buffer.toString();
    }

    /**
     * 画错乱的干扰线
     */
    public final void drawNoiseLine(Canvas canvas, Paint paint)
    {
        int color = randomColor();
        int startX = random.nextInt(imageWidth);
        int startY = random.nextInt(imageHeight);
        int stopX = random.nextInt(imageWidth);
        int stopY = random.nextInt(imageHeight);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    // 生成随机的颜色
    public final int randomColor()
    {
        return randomColorDivided(1);
    }

    public final int randomColorDivided(int rate)
    {
        // Dividing by rate darkens each channel; rate 1 keeps the full 0–255 range, while rate 2
        // would turn a draw of 200 into 100.
        int r = random.nextInt(256) / rate;
        int g = random.nextInt(256) / rate;
        int b = random.nextInt(256) / rate;
        return Color.rgb(r, g, b);
    }

    // 生成随机的文字样式
    public final void applyRandomStyle(Paint paint)
    {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        // nextInt(11) yields 0..10, giving a skew of 0.0..1.0 in 0.1 steps, which the random sign
        // then widens to -1.0..1.0.
        float skewX = random.nextInt(11) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX);
        paint.setStrikeThruText(random.nextBoolean());
    }

    public final void advanceX()
    {
        textX += charSpacing;
    }

    /**
     * 获取验证码图片
     * @return 验证码图片
     */
    public Bitmap getImage()
    {
        return drawImage();
    }

    /**
     * 检测验证码是否正确
     */
    public boolean checkCode(String input)
    {
        // Returns false before any image has been drawn, because code is still null then.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(input))
        {
            return false;
        }
        // Upper-casing the input makes the check case-insensitive, since the code only ever holds
        // A–Z.
        return code.equals(input.toUpperCase());
    }
}
