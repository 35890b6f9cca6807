package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;

/**
 * Stand-in for Boxing's ImageMedia: a picked image file.
 */
public class ImageMedia extends BaseMedia {

    public ImageMedia(File file) {
        super(file.getAbsolutePath());
    }
}
