/*
 * Holds a folder name and a mutable image list that callers fill through getImages.
 */
package app.picker.model;

import java.util.ArrayList;
import java.util.List;

/** The pictures of one folder; the first is its cover. */
public class ImageFolder {
    private final String name;
    private final List<ImageItem> images = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public List<ImageItem> getImages() { return images; }
    /**
     * Throws when the list is still empty.
     */
    public ImageItem getCover() { return images.get(0); }
}
