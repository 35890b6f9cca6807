/*
 * Lazily creates one shared holder of the app's audio folders on external storage. The constructor
 * runs createFile, which makes an easysleep root folder with Cache and CacheAudio subfolders and
 * stores their paths, each ending in a separator. The record folder path is held only after
 * setRecordPath is called. The per-user folder and rename methods join onto that path, so it must
 * be set first. The remaining methods empty folders or rename produced mp3 files and return the
 * new absolute path.
 */
package com.management.easysleep.utils;

import android.content.Context;

import java.io.File;

public class FileSaveManger {

    private static FileSaveManger instance;
    private       Context         context;
    private String cachePath;
    private String recordPath;
    private String decordRecordMusicPath;
    private String decordBgMusicPath;
    private String cacheAudioPath;

    private String currentFilePath;
    public static final String FILE_RECORD_PATH = "easysleep";
    public static final String FILE_CACHE       = "Cache";
    public static final String FILE_CACHE_AUDIO = "CacheAudio";
    public static final String FILE_RECORD = "Record";

    public static final String FILE_CACHE_DECODE_RECORD_MUSIC = "DecodeRecordMusic";
    public static final String FILE_CACHE_DECODE_BG_MUSIC     = "DecodeBgMusic";

    //初始化一些合成音频所需的文件
    private FileSaveManger(Context context) {
        this.context = context;
        this.createFile();
    }

    /**
     * Only the first call's Context is kept, and later calls ignore their argument. If storage was
     * missing at that first call, the paths stay null until createFile runs again.
     */
    public synchronized static FileSaveManger getInstant(Context context) {
        if (instance == null) {
            instance = new FileSaveManger(context);
        }
        return instance;
    }

    public void createFile() {
        // With no external storage path, nothing is created and the three paths keep their earlier
        // values.
        if (SdPathUtils.getExternalSdCardPath(context) == null) {
            return;
        }
        //根目录文件
        String rootPath = SdPathUtils.getExternalSdCardPath(context) + File.separator +
                FILE_RECORD_PATH;
        // mkdir creates only the last path level, which is why the root is made before its
        // subfolders.
        File   rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        //缓存目录文件
        String cachePathDir = rootPath + File.separator + FILE_CACHE;
        File   cacheFile    = new File(cachePathDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }

        //缓存录音目录文件
        String cacheAudioPathDir = rootPath + File.separator + FILE_CACHE_AUDIO;
        File   cacheAudioFile    = new File(cacheAudioPathDir);
        if (!cacheAudioFile.exists()) {
            cacheAudioFile.mkdir();
        }

        currentFilePath = rootPath + File.separator;
        cachePath = cachePathDir + File.separator;
        cacheAudioPath = cacheAudioPathDir + File.separator;
    }

    /**
     * 根据user的id判断文件夹是否存在，不存在则创建
     *
     * @param userId
     */
    public void existsFileByUserId(String userId) {
        // recordPath is joined to userId with no separator, so it must already end with one:
        // "/x/rec/" and "42" give /x/rec/42.
        File file = new File(this.recordPath + userId);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * 根据user的id获取文件夹的地址
     *
     * @param userId
     * @return
     */
    public String getFilePathByUserId(String userId) {
        existsFileByUserId(userId);
        return this.recordPath + userId;
    }


    /**
     * 设置当前可用的文件
     *
     * @param fiile
     */
    public void setCurrentFilePath(String fiile) {
        // This appends rather than replaces: starting from /sd/easysleep/, calling with "a" and
        // then "b" gives /sd/easysleep/a/b/, and no folder is created.
        this.currentFilePath = this.currentFilePath + fiile + File.separator;
    }
    public void setCachePath(String path){
        this.cachePath = path;
    }
    /**
     * 删除缓存文件
     */
    public void deleteCatchFile(String filePath){
        // Only direct children are removed; File.delete fails on a non-empty subfolder, so nested
        // content stays.
        File file = new File(filePath);
        if(file.exists()){
            File[] files = file.listFiles();
            if (files == null){
                return;
            }
            for(File file1:files){
                file1.delete();
            }
        }
    }

    /**
     * 根目录所有的，除了录音的文件，其他都删除
     * @param f
     */
    public void deleteRootFile(File f) {   //删除文件的方法，递归地
        // Only files are deleted; folders, even ones left empty, are kept.
        if (f.isDirectory() == true) {
            File[] temp = f.listFiles();
            if (temp == null){
                return;
            }
            for (int i = 0; i < temp.length; i++) {
                deleteRootFile(temp[i]);
            }
        } else {
            if (f != null) {
                // The match is against the whole absolute path, so any file with "Record" anywhere
                // in it is kept, for example one under a DecodeRecordMusic folder.
                if (f.exists() && f.getAbsolutePath().indexOf(FILE_RECORD) == -1) {
                    f.delete();
                }
            }
        }
    }

    /**
     * 修改音频文件的名字
     * @param name
     */
    public String renameFile(String name){
        File file= new File(getRecordPath(),"compose.mp3");
        File newFile =new File(getRecordPath(),name+"_"+System.currentTimeMillis()+".mp3");
        // The rename result is ignored and the new path is returned anyway, so success shows only
        // in whether that file exists. A name of "night" at time 1234 gives night_1234.mp3 in the
        // record folder.
        file.renameTo(newFile);//改名，true成功，false 失败

        if (newFile.exists()){
            file.delete();
        }
        return newFile.getAbsolutePath();
    }
    public String reNameToFile(String name){

        // Moves compressed5.mp3 from the current folder into the record folder under the same
        // timestamped name pattern.
        File oldName= new File(getCurrentFilePath(),"compressed5.mp3");
        File newName =new File(getRecordPath(),name+"_"+System.currentTimeMillis()+".mp3");
        oldName.renameTo(newName);//改名，true成功，false 失败

        if (newName.exists()){
            oldName.delete();
        }
        return newName.getAbsolutePath();
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public String getCurrentFilePath() {
        return this.currentFilePath;
    }

    public String getRecordPath() {
        return this.recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getDecordRecordMusicPath() {
        return decordRecordMusicPath;
    }

    public void setDecordRecordMusicPath(String decordRecordMusicPath) {
        this.decordRecordMusicPath = decordRecordMusicPath;
    }

    public String getDecordBgMusicPath() {
        return decordBgMusicPath;
    }

    public void setDecordBgMusicPath(String decordBgMusicPath) {
        this.decordBgMusicPath = decordBgMusicPath;
    }

    public String getCacheAudioPath() {
        return cacheAudioPath;
    }

    public void setCacheAudioPath(String cacheAudioPath) {
        this.cacheAudioPath = cacheAudioPath;
    }
}
