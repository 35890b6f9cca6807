/*
 * Describes one upload request for the BaseApi request framework. Both constructors apply the same
 * settings: no progress display, cancelable, no cache, method "UpLoad", and cookie times of 60 and
 * 24 * 60 * 60 = 86400. Each constructor stores only its own payload. getObservable then chooses
 * the HttpService call from whichever payload is present.
 */
package com.management.module.utils.network.Api;

import com.management.module.utils.network.http.HttpService;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * <p>描述：上传</p>
 */
public class UpLoadBean extends BaseApi {
    public static final String METHED = "UpLoad";
    private MultipartBody.Part requestBody;
    /**
     * Part list read by getObservable when no raw body was given; setList can replace it after
     * construction.
     */
    List<MultipartBody.Part> list;
    private okhttp3.RequestBody body;

    public UpLoadBean(List<MultipartBody.Part> list) {
        setShowProgress(false);
        setCancel(true);
        setCache(false);
        setMothed(METHED);
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60);
        this.list = list;
    }

    public UpLoadBean(okhttp3.RequestBody body) {
        setShowProgress(false);
        setCancel(true);
        setCache(false);
        setMothed(METHED);
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60);
        this.body = body;
    }

    public MultipartBody.Part getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(MultipartBody.Part requestBody) {
        this.requestBody = requestBody;
    }

    public List<MultipartBody.Part> getList() {
        return list;
    }

    public void setList(List<MultipartBody.Part> list) {
        this.list = list;
    }

    /**
     * A non-null raw body wins and goes to uploadFile as a single request body. Otherwise the part
     * list goes to fileUpload, even when that list is null.
     */
    @Override
    public Observable getObservable(HttpService httpService) {

        if(this.body!=null) {
            return httpService.uploadFile(body);
        }else {
            return httpService.fileUpload(getList());
        }
    }
}
