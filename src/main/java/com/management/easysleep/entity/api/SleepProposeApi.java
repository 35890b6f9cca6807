/*
 * Requests HttpService.sleepPropose for one user id; unlike most beans here, the constructor sets
 * its tag through setMothed rather than initSet.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class SleepProposeApi extends ApiBean {
    private String userId;

    public SleepProposeApi(String userId) {
        setMothed("SleepProposeApi");
        this.userId = userId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.sleepPropose(userId);
    }
}
