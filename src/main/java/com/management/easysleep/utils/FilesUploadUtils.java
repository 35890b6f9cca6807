/*
 * Uploads one local file as a multipart POST through the xUtils HTTP client, to the server base
 * address plus a fixed endpoint. The file is attached either to a forum post or as a user's image.
 * Both methods return at once, and the outcome arrives later on the callback, which logs it and
 * forwards it to the optional listener.
 */
package com.management.easysleep.utils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FilesUploadUtils {
    public static void uploadFiles(String path, String id, final OnUploadListener listener){
        RequestParams params = new RequestParams(com.management.module.utils.Constants.Base_Ip + "forum/img");
        params.setAsJsonContent(true);
        params.setMultipart(true);
        params.addBodyParameter("forumId",id);
        // The upload name is the text after the last '/', so "/sd/pics/a.jpg" gives "a.jpg". A
        // path with no '/' gives lastIndexOf -1, so the whole path is used.
        params.addBodyParameter("fileName",path.substring(path.lastIndexOf("/") + 1));
        params.addBodyParameter("file",new File(path), "multipart/form-data");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("请求结果："+ result);
                if(listener != null){
                    // The forum upload reports success through the no-argument onSuccess and drops
                    // the response body.
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e( "请求失败："+ ex.toString());
                if(listener != null){
                    // Only the exception message is forwarded, and that message can be null.
                    listener.onFaile(ex.getMessage());
                }
            }

            // Cancellation and completion are ignored, so a cancelled upload notifies the listener
            // of nothing.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public static void uploadUserImage(String path, String id, final OnUploadListener listener){
        RequestParams params = new RequestParams(com.management.module.utils.Constants.Base_Ip + "info/img");
        params.setAsJsonContent(true);
        params.setMultipart(true);
        params.addBodyParameter("userId",id);
        params.addBodyParameter("fileName",path.substring(path.lastIndexOf("/") + 1));
        params.addBodyParameter("img",new File(path), "multipart/form-data");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("请求结果："+ result);
                if(listener != null){
                    // Here the raw response text is passed on, unlike in uploadFiles.
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e( "请求失败："+ ex.toString());
                if(listener != null){
                    listener.onFaile(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Implementations must supply both onSuccess forms, although uploadFiles calls only the empty
     * one and uploadUserImage only the one taking the response.
     */
    public interface OnUploadListener{
        void onSuccess();
        void onSuccess(String str);
        void onFaile(String error);
    }
}
