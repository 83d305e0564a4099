/*
 * Callback that receives the view when a photo is tapped.
 */
package app.photo;

import android.view.View;

public interface PhotoTapListener {
    void onPhotoTap(View view);
}
