package c.d.a.model;

import android.graphics.drawable.Drawable;

public class IconSet
{
    public Drawable firstIcon;
    public Drawable secondIcon;
    public Drawable thirdIcon;
    public Drawable fourthIcon;
}
