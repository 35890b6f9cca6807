/*
 * Likes or unlikes a forum post, the action chosen by an integer fixed at construction.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class LikeApi extends ApiBean{
    private String forumId;
    private int type;

    public LikeApi(String forumId, int type) {
        initSet("LikeApi");
        this.forumId=forumId;
        this.type=type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Only type 1 sends like; 0, 2 or any other value sends unlike.
        if (type == 1) {
            return httpService.like(forumId);
        } else {
            return httpService.unlike(forumId);
        }
    }
}
