package c.d.a.model;

import app.account.ActivityType;

public class ItemConfig
{
    public ActivityType detail;
    public int count;
    public IconSet icons;
    public String title;
    public boolean enabled = true;

}
