/*
 * Picks one of four per-user statistics requests by an integer type fixed at construction, and
 * getObservable returns the matching HttpService observable.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class AverageApi extends ApiBean {
    private String userId;
    private int type;

    public AverageApi(String userId, int type) {
        initSet("AverageApi");
        this.userId = userId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // Type 1 gives monthmean, 2 improve and 3 ranksleeprecord; any other value, such as 0 or
        // 4, falls through to taskfinish.
        if (type == 1) {
            return httpService.monthmean(userId);
        } else if (type == 2) {
            return httpService.improve(userId);
        } else if (type == 3) {
            return httpService.ranksleeprecord(userId);
        } else {
            return httpService.taskfinish(userId);
        }
    }
}
