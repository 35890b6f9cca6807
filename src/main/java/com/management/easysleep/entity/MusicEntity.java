package com.management.easysleep.entity;

/**
 * 音乐实体类（服务器 music 列表；下载记录 downMusic 也存这个）
 */
public class MusicEntity {
    public String musicName;
    public int musicTime;  //时长，秒
    public String savePath;  //音频地址
    public int downState;  //下载状态，见 FileDownManager.updataDownRecord

    public MusicEntity() {
    }

    public MusicEntity(String savePath) {
        this.savePath = savePath;
    }

    public String getMusicName() {
        return musicName;
    }
}
