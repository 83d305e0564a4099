/*
 * Groups display settings for one item: target ActivityType, text color, edge icons, title, and
 * enabled flag.
 */
package c.d.a.model;

import app.account.ActivityType;

public class ItemConfig
{
    public ActivityType target;
    public int textColor;
    public IconSet icons;
    public String title;
    public boolean enabled = true;

}
