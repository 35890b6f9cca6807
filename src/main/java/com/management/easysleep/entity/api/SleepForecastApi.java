/*
 * Requests HttpService.prediction for the user id given to the constructor; that id is the bean's
 * only state and is passed unchanged.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class SleepForecastApi extends ApiBean {
    private String userId;

    public SleepForecastApi(String userId) {
        initSet("SleepForecastApi");
        this.userId = userId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.prediction(userId);
    }
}
