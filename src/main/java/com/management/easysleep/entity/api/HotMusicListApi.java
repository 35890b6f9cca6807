/*
 * Requests one page of audio entries of a given type via HttpService.musicList; both values are
 * strings stored by the constructor and passed through unchanged.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**
 * 音频详情列表
 */

public class HotMusicListApi extends ApiBean {
    private String type;
    private String page;

    public HotMusicListApi(String type, String page) {
        initSet("CommentListApi");
        this.type=type;
        this.page=page;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.musicList(type,page);
    }
}
