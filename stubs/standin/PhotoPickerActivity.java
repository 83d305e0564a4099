// Stand-in for the device's image picker (the system app that answers ACTION_GET_CONTENT for image/*, not part of the
// project). It shows the photos of its gallery folder, where it first puts one plain grey photo; a tap on a photo
// (the first is android:id/text1) returns its file Uri, Back returns nothing. The start opens it for that intent.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PhotoPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File gallery = new File(getFilesDir(), "gallery");
        File first = new File(gallery, "photo.png");
        try {
            if (gallery.mkdirs() || !first.exists()) {
                BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
                Graphics graphics = image.getGraphics();
                graphics.setColor(Color.GRAY);
                graphics.fillRect(0, 0, 1200, 900);
                ImageIO.write(image, "png", first);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final File photo : gallery.listFiles()) {
            TextView row = new TextView(this);
            row.setText(photo.getName());
            row.setId(photo.equals(first) ? android.R.id.text1 : View.generateViewId());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
                    finish();
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }
}
