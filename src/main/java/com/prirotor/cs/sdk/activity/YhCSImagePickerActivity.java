/*
 * Lets the user pick media files and returns their paths. onCreate loads every picture and video
 * row from the MediaStore into folders and shows all of them in the grid, and the folder list
 * switches the grid to one folder. The grid adapter's selectedImages holds the selection, which
 * both the preview and done buttons read through selected(). Done returns RESULT_OK with the path
 * list under PATHS; without read permission the lists can start empty, and the activity is rebuilt
 * once permission is granted.
 */
package com.prirotor.cs.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import app.picker.adapter.FolderAdapter;
import app.picker.adapter.ImageGridAdapter;
import app.picker.model.ImageFolder;
import app.picker.model.ImageItem;
import app.util.ResHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures and videos from the device's media store, folder by folder; answers their paths under PATHS.
 */
public class YhCSImagePickerActivity extends Activity {
    public static final String PATHS = "paths";
    private final ResHelper res = ResHelper.getInstance();
    ImageGridAdapter grid;

    /**
     * A path counts as video if it contains "mp4" or "video" anywhere, so /m/a.mp4 gives true and
     * /m/a.jpg gives false.
     */
    static boolean isVideo(String path) {
        return path.contains("mp4") || path.contains("video");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res.getLayoutId(this, "yhcssdk_activity_picker_image"));
        // From TIRAMISU on, reading media needs separate picture and video permissions; earlier
        // levels use external-storage reading.
        String[] reading = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // Only the first permission is checked, and loading goes ahead at once with whatever the
        // query returns; a later grant rebuilds the screen.
        if (checkSelfPermission(reading[0]) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(reading, 1);
        final List<ImageFolder> folders = load();
        final List<ImageItem> all = new ArrayList<>();
        for (ImageFolder folder : folders)
            all.addAll(folder.getImages());
        // A quarter of the screen width is passed to the grid adapter, for example 270 on a
        // 1080-pixel-wide screen.
        grid = new ImageGridAdapter(this, getResources().getDisplayMetrics().widthPixels / 4, false, true);
        grid.setImages(all);
        GridView gridView = findViewById(res.getViewId(this, "yhcssdk_picker_grid"));
        gridView.setAdapter(grid);
        gridView.setOnItemClickListener((parent, v, position, id) -> grid.toggleSelection(grid.getItem(position)));
        final FolderAdapter folderAdapter = new FolderAdapter(this);
        folderAdapter.setFolders(folders);
        ListView folderList = findViewById(res.getViewId(this, "yhcssdk_picker_folders"));
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener((parent, v, position, id) -> {
            folderAdapter.setSelectedIndex(position);
            // Position 0 shows every item rather than only the first folder's images.
            grid.setImages(position == 0 ? all : folderAdapter.getItem(position).getImages());
        });
        findViewById(res.getViewId(this, "yhcssdk_preview")).setOnClickListener(v -> YhCSPreviewActivity.open(this, selected(), false));
        findViewById(res.getViewId(this, "yhcssdk_done")).setOnClickListener(v -> {
            // Paths come back in selectedImages' iteration order.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PATHS, selected()));
            finish();
        });
    }

    /** Once reading is allowed, the pictures are listed afresh. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            recreate();
    }

    private ArrayList<String> selected() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : grid.selectedImages)
            paths.add(item.getPath());
        return paths;
    }

    /** The pictures, then the videos, of the media store, grouped by their folders. */
    private List<ImageFolder> load() {
        // LinkedHashMap keeps folders in the order they are first met; pictures are queried before
        // videos, each newest first, so a folder lists its pictures newest first and then its
        // videos.
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        for (Uri uri : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            boolean video = uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            try (Cursor cursor = getContentResolver().query(uri, video
                    ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DURATION}
                    : new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // DURATION is in milliseconds, so 125000 becomes 125 seconds and is labelled
                    // 2:05; pictures get an empty label.
                    long seconds = video ? cursor.getLong(1) / 1000 : 0;
                    // Folders are keyed by the parent directory's name only, so two directories
                    // with the same name merge into one folder.
                    String name = new File(path).getParentFile().getName();
                    if (!folders.containsKey(name))
                        folders.put(name, new ImageFolder(name));
                    folders.get(name).getImages().add(new ImageItem(path, video ? seconds / 60 + ":" + String.format("%02d", seconds % 60) : ""));
                }
            }
        }
        return new ArrayList<>(folders.values());
    }
}
