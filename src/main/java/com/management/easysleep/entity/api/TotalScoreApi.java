/*
 * Fetches a page of scores for a user by day, week or month, the period chosen by an integer type
 * fixed at construction.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class TotalScoreApi extends ApiBean {
    private String userId;
    private String page;
    private int type;

    public TotalScoreApi(String userId, String page, int type) {
        initSet("TotalScoreApi");
        this.userId = userId;
        this.page = page;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // 1 calls score, 2 weekScore, and any other value, such as 0 or 3, monthScore.
        if (type == 1) {
            return httpService.score(userId, page);
        } else if (type == 2) {
            return httpService.weekScore(userId, page);
        } else {
            return httpService.monthScore(userId, page);
        }
    }
}
