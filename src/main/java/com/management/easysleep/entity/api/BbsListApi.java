/*
 * Requests one page of forum posts, either the whole board or one user's posts, chosen by whether
 * a user id was given.
 */
package com.management.easysleep.entity.api;

import android.text.TextUtils;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class BbsListApi extends ApiBean {
    private String page;
    private String userId;

    public BbsListApi(String page, String userId) {
        initSet("MyBbsListApi");
        this.page = page;
        this.userId = userId;
    }

    public BbsListApi(String page) {
        initSet("BbsListApi");
        this.page = page;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The one-argument constructor leaves userId null, so it lists the whole board; an empty
        // id passed to the two-argument form does the same.
        if (TextUtils.isEmpty(userId)) {
            return httpService.bbsList(page);
        } else {
            return httpService.myBbsList(userId, page);
        }
    }
}
