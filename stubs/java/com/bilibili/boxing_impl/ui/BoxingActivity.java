package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for boxing-impl's BoxingActivity, the picture picker, which is a device part. It
 * shows nothing: it returns at once, as the pick, the newest image files in the device's
 * pictures folder (and its subfolders), up to the config's max count, GIFs only when the config
 * asks for them. With no image there it returns RESULT_CANCELED and no data, as a picker the
 * user leaves without picking.
 */
public class BoxingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoxingConfig config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        List<File> images = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                config.isNeedGif(), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byDate = Long.compare(b.lastModified(), a.lastModified());
                // Files with equal dates keep a fixed order by path, so the same folder always
                // gives the same pick.
                return byDate != 0 ? byDate : a.getPath().compareTo(b.getPath());
            }
        });
        ArrayList<BaseMedia> medias = new ArrayList<>();
        for (int i = 0; i < images.size() && i < config.getMaxCount(); i++) {
            medias.add(new ImageMedia(images.get(i)));
        }
        if (medias.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_SELECTED_MEDIA, medias));
        }
        finish();
    }

    private static void collectImages(File dir, boolean withGif, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collectImages(file, withGif, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || (withGif && name.endsWith(".gif"))) {
                out.add(file);
            }
        }
    }
}
