/*
 * Holds optional drawables for the four edges of a view.
 */
package c.d.a.model;

import android.graphics.drawable.Drawable;

public class IconSet
{
    public Drawable left;
    public Drawable top;
    public Drawable right;
    public Drawable bottom;
}
