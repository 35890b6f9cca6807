/*
 * Calls the one-argument HttpService.sleeprecord with the stored user id, a different overload
 * from the nine-argument call CommitSleepRecordApi uses to submit a record.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class SleepScoreApi extends ApiBean {
    private String userId;

    public SleepScoreApi(String userId) {
        initSet("SleepScoreApi");
        this.userId=userId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.sleeprecord(userId);
    }
}
