/*
 * A grid item that is either an action button (type 0, btnPath set) or a picture (type 1,
 * imagePath set). Each constructor fills only one of the two.
 */
package com.management.easysleep.entity;

public class SelectPhotoBean {
    public int type; //0：表示 拍照或相册的按钮 ，1：表示图片
    public String imagePath;
    public int btnPath;

    public SelectPhotoBean(int type, int btnPath) {
        this.type = type;
        this.btnPath = btnPath;
    }

    public SelectPhotoBean(int type, String imagePath) {
        this.type = type;
        this.imagePath = imagePath;
    }

    public SelectPhotoBean() {
    }
}
