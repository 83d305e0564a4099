/*
 * Holds a media path and its duration text, both set in the constructor and never changed.
 */
package app.picker.model;

/** One picture or video on the device. */
public class ImageItem {
    private final String path;
    private final String duration;

    public ImageItem(String path, String duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() { return path; }

    /** A video's length as shown, such as "0:15"; empty for a picture. */
    public String getDuration() { return duration; }
}
