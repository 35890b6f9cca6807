/*
 * Downloads files with xUtils x.http() into cache directories supplied by FileSaveManger, looks up
 * and deletes cached files, and keeps a list of MusicEntity download states as JSON under the
 * SPUtils key "downMusic". Each download method first calls isCanDown. It then returns an already
 * existing local file as success; otherwise it streams to that path and reports progress, success
 * or error through OnFileDownListener. Audio methods use the URL string itself as a name inside
 * the audio cache directory. The other methods use only the URL's last path segment. Deletion
 * results are checked 500 ms later through a Handler posted on the calling thread.
 */
package com.management.easysleep.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.management.easysleep.app.MainApplication;
import com.management.easysleep.entity.MusicEntity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述：文件下载，更新记录等
 */
public class FileDownManager {

    /**
     * The singleton is created lazily; the class keeps no instance state, and all its operations
     * are static.
     */
    private static FileDownManager manager;

    /**
     * This is the external storage root, which getAvailableStorage measures.
     */
    public static String root = Environment.getExternalStorageDirectory().getPath();

    public static synchronized FileDownManager getInstance() {
        if (manager == null) {
            manager = new FileDownManager();
        }
        return manager;
    }

    /**
     * 下载文件
     *
     * @param url 文件的下载地址
     * @param listener 文件下载成功的时候的回调
     */
    public static void downFile(final String url, final OnFileDownListener listener) {
        // When the check fails, the method returns without calling the listener, so the caller
        // gets no callback.
        if (!isCanDown(MainApplication.context,url)) return;
        //获取sd卡目录
        File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCachePath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        //创建文件
        File file = new File(cacheDir, url.substring(url.lastIndexOf("/") + 1));
        // An existing file is reported as success at once, and no request is made.
        if (file.exists()) {
            if (listener != null) {
                listener.onSuccess(file);
            }
            return;
        }
        // Path segments are rebuilt by decodeUrl before the request is made.
        RequestParams params = new RequestParams(decodeUrl(url));
        params.setAutoResume(true);//设置是否断点续传
        params.setAutoRename(true);//设置是否根据头信息自动命名文件
        params.setSaveFilePath(file.getPath());
        params.setCancelFast(true);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("error", "" + ex.getMessage());
                if (listener != null) {
                    listener.onFaile(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // This reduces to current / total × 100, a percentage; for example, 512 of 1024
                // gives 50.0. A total of zero gives Infinity or NaN through double division.
                double result = ((double) current) * 0.10 / total * 0.10 * 100 * 100;
                if (listener != null) listener.onProgress(result);
            }
        });
    }


    /**
     * 下载文件，固定保存为easysleep.xml，已存在时先删除
     *
     * @param url 文件的下载地址
     * @param listener 文件下载成功的时候的回调
     */
    public static void downFile(final String url,int overloadFlag, final OnFileDownListener listener) {
        // The save name is always "easysleep.xml", so the parameter in the middle does not affect
        // the result, and the URL is requested as given, without decodeUrl.
        if (!isCanDown(MainApplication.context,url)) return;
        //获取sd卡目录
        File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCachePath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        //创建文件
        File file = new File(cacheDir, "easysleep.xml");
        // The old copy is deleted first, so this method never reuses a cached file and always
        // downloads again.
        if (file.exists()){
            file.delete();
        }
        file = new File(cacheDir, "easysleep.xml");
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);//设置是否断点续传
        params.setAutoRename(true);//设置是否根据头信息自动命名文件
        params.setSaveFilePath(file.getPath());
        params.setCancelFast(true);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("error", "" + ex.getMessage());
                if (listener != null) {
                    listener.onFaile(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                double result = ((double) current) * 0.10 / total * 0.10 * 100 * 100;
                if (listener != null) listener.onProgress(result);
            }
        });
    }
    /**
     * 清除已下载的文件
     *
     * @param url    文件路径
     */
    public static void clearAudioByUrl(final String url,final OnDeleteListener listener) {
        // The URL string is used directly as a file name in the audio cache. The listener is
        // called only if the file is gone 500 ms later; otherwise, or when isCanDown fails, no
        // callback happens.
        if (!isCanDown(MainApplication.context,url)) return;
        //获取sd卡目录
        File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCacheAudioPath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        //创建文件
        final File file = new File(cacheDir, url);
        if (file.exists()) {
            file.delete();
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (file == null || !file.exists()) {
                    listener.onSuccess();
                }
            }
        }, 500);

    }

    /**
     * 下载文件
     *
     * @param url      文件的下载地址
     * @param listener 文件下载成功的时候的回调
     */
    public static void downAudioFile(final String url, final OnFileDownListener listener) {
        if (!isCanDown(MainApplication.context,url)) return;
        //获取sd卡目录
        File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCacheAudioPath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        //创建文件
        File file = new File(cacheDir, url);
        if (file.exists()) {
            if (listener != null) {
                listener.onSuccess(file);
            }
            return;
        }
        RequestParams params = new RequestParams(decodeUrl(url));
        params.setAutoResume(true);//设置是否断点续传
        params.setAutoRename(true);//设置是否根据头信息自动命名文件
        params.setSaveFilePath(file.getPath());
        params.setCancelFast(true);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("error", "" + ex.getMessage());
                if (listener != null) {
                    listener.onFaile(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                double result = ((double) current) * 0.10 / total * 0.10 * 100 * 100;
                if (listener != null) listener.onProgress(result);
            }
        });
    }

    /**
     * onProgress receives a percentage, 0 to 100, computed in onLoading.
     */
    public interface OnFileDownListener {
        void onSuccess(File result);

        void onFaile(String errorMSg);

        void onProgress(double result);
    }



    public interface OnDeleteListener {
        void onSuccess();

    }
    /**
     * 不编码解决中文导致404,影响请求
     *
     * @param url
     * @return
     */
    public static String decodeUrl(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(url)) {
            String prefix = url.substring(0,
                    url.indexOf("//") + 2);
            String newUrl = url.substring(url.indexOf("//") + 2);
            String host = newUrl.substring(0,
                    newUrl.indexOf("/") + 1);
            String[] suffix = newUrl.substring(newUrl
                    .indexOf("/") + 1).split("/");
            if (suffix != null && suffix.length > 0) {
                for (int i = 0; i < suffix.length; i++) {
                    if (i != suffix.length - 1) {
                        stringBuffer.append(DecodeStringUtil.decodeUTF8(suffix[i])
                                + "/");
                    } else {
                        stringBuffer.append(DecodeStringUtil.decodeUTF8(suffix[i]));
                    }
                }
            }
            url = prefix + host + stringBuffer.toString();
            url = url.replaceAll("\\+", "%20");
        }
        Log.e("url===", url);
        return url;
    }

    /**
     * 根据下载的地址判断是否能下载
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean isCanDown(Context context, String url) {

        // Downloading needs mounted external storage and more than 1,000,000 free bytes; the URL
        // is checked only after both of those pass.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || getAvailableStorage() < 1000 * 1000) {
            return false;
        } else if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    /**
     * The URL must be at least two characters long. Any exception while checking results in false.
     */
    public static boolean isExistInSD(Context context, String url) {

        try {
            if (url != null && url.length() >= 2) {
                //获取sd卡目录
                File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCachePath());
                if (!cacheDir.exists()) {
                    return false;
                }
                //创建文件
                File file = new File(cacheDir, url.substring(url.lastIndexOf("/") + 1));
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断文件是否存在，存在返回file对象
     *
     * @param url
     * @return
     */
    public static File isExistInSD(String url) {
        try {
            if (url != null && url.length() >= 2) {
                //获取sd卡目录
                File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCachePath());
                if (!cacheDir.exists()) {
                    return null;
                }
                //创建文件
                File file = new File(cacheDir, url.substring(url.lastIndexOf("/") + 1));
                if (file.exists()) {
                    return file;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 判断文件是否存在，存在返回file对象
     *
     * @param url
     * @return
     */
    public static File isExistInSDAudio(String url) {
        try {
            if (url != null && url.length() >= 2) {
                //获取sd卡目录
                File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCacheAudioPath());
                if (!cacheDir.exists()) {
                    return null;
                }
                //创建文件
                File file = new File(cacheDir, url);
                if (file.exists()) {
                    return file;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * 更新下载状态
     *
     * @param music
     * @param downState 0    未下载

     1    下载中

     2    下载成功

     3    下载失败

     4    下载等待

     5    下载暂停
     */
    public static void updataDownRecord(MusicEntity music, int downState) {
        // SPUtils.getInstance is called with the application context before each static get or put
        // in this class.
        SPUtils.getInstance(MainApplication.context);
        String json = (String) SPUtils.get("downMusic", "");
        List<MusicEntity> musics = JsonBinder.paseJsonToList(json, MusicEntity.class);
        if (musics==null||musics.size()==0){
            musics = new ArrayList<>();
            music.downState = downState;
            musics.add(music);
        }else{
            int flag = 0;
            for (int i=0;i<musics.size();i++){
                // flag counts the records whose path differs, so flag == size means that no record
                // has this path.
                if (!music.savePath.equals(musics.get(i).savePath)){
                    flag++;
                }
            }
            if (flag==musics.size()){
                music.downState = downState;
                musics.add(music);
            }else {
                for (MusicEntity entity:musics){
                    if (entity.savePath.equals(music.savePath)){
                        entity.downState = downState;
                    }
                }
            }
        }
        SPUtils.getInstance(MainApplication.context);
        SPUtils.put("downMusic", JsonBinder.toJson(musics));
    }

    /**
     * 根据下载的地址的判断文件是否改下载过，然后返回下载状态
     * <p>
     * 0    未下载
     * <p>
     * 1    下载中
     * <p>
     * 2    下载成功
     * <p>
     * 3    下载失败
     * <p>
     * 4    下载等待
     * <p>
     * 5    下载暂停
     *
     * @param
     * @return
     */
    public static int getDownRecordState(String savePath) {
        SPUtils.getInstance(MainApplication.context);
        String json = (String) SPUtils.get("downMusic", "");
        List<MusicEntity> musics = JsonBinder.paseJsonToList(json, MusicEntity.class);
        if (musics==null||musics.size()==0){
            return 0;
        }else{
            for (MusicEntity entity:musics){
                if (entity.savePath.equals(savePath)){
                    return entity.downState;
                }
            }
        }
        return 0;
    }

    /**
     * 删除文件
     */
    public static void deleteInSDAudio(final String url,final OnFileDeleteListener listener) {
        try {
            if (url != null && url.length() >= 2) {
                //获取sd卡目录
                final File cacheDir = new File(FileSaveManger.getInstant(MainApplication.context).getCacheAudioPath());
                if (!cacheDir.exists()) {
                    return;
                }
                //创建文件
                File file = new File(cacheDir, url);
                if (file.exists()) {
                    file.delete();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh File is checked after 500 ms; if it still exists, the
                            // deletion is reported as failed.
                            if (new File(cacheDir,url).exists()) {
                                listener.onFileDeleteFaile();
                            }else{
                                listener.onFileDeleteSuccess();
                            }
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored records, in order, whose savePath still names a file in the audio cache.
     * Records whose files have disappeared are skipped but stay in preferences.
     */
    public static List<MusicEntity> getAllMusicBySd() {
        List<MusicEntity> result = new ArrayList<>();
        SPUtils.getInstance(MainApplication.context);
        String json = (String) SPUtils.get("downMusic", "");
        List<MusicEntity> musics = JsonBinder.paseJsonToList(json, MusicEntity.class);
        if (musics==null||musics.size()==0){
            return result;
        }else{
            for (MusicEntity entity:musics){
                if (FileDownManager.isExistInSDAudio(entity.savePath)!=null) {
                    result.add(entity);
                }
            }
        }
        return result;
    }

    public interface OnFileDeleteListener {
        void onFileDeleteSuccess();
        void onFileDeleteFaile();

    }
    /**
     * 根据url找到File文件对象
     *
     * @param context 上下文
     * @param url     要查找文件的url
     * @return url对应文件的File对象
     */
    public static File findFileByUrl(Context context, String url) {
        if (url != null && url.length() >= 2) {
            File[] files = findAlreadyDownFile(context);
            String name = url.substring(url.lastIndexOf("/") + 1);
            for (File file : files) {
                if (file.getName().equals(name)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 查找用户已下载的文件
     *
     * @param context 上下文对象
     */
    public static File[] findAlreadyDownFile(Context context) {
        // This returns null when the directory is missing. listFiles can also return null if the
        // path cannot be listed.
        File file = new File(context.getExternalFilesDir(null).getPath());
        if (!file.exists()) {
            return null;
        }
        return file.listFiles();
    }

    /**
     * path is an absolute file path. A missing file returns without calling the listener.
     */
    public static void deleteFileByPath(final String path, final OnFileDeleteListener listener) {
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }
        file.delete();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (new File(path).exists()) {
                    listener.onFileDeleteFaile();
                }else{
                    listener.onFileDeleteSuccess();
                }
            }
        }, 500);
    }

    /**
     * sd剩余空间大小
     *
     * @return
     */
    public static long getAvailableStorage() {
        StatFs statfs = new StatFs(root);
        // The block size is cast to long before multiplying, so the byte count does not overflow
        // int. For example, 4096-byte blocks × 250 available blocks gives 1,024,000 bytes, just
        // above isCanDown's threshold.
        return (long) statfs.getBlockSize() * statfs.getAvailableBlocks();
    }
}
