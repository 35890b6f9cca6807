/*
 * Requests data through the no-argument HttpService.sleepReason; the constructor only passes its
 * tag to initSet and no fields are held.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**
 * 问卷
 */
public class SleepReasonApi extends ApiBean {
    public SleepReasonApi() {
        initSet("SleepReasonApi");
    }
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.sleepReason();
    }
}
