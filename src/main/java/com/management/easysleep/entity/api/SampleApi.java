/*
 * Requests data through the no-argument HttpService.sample; the constructor only passes its tag to
 * initSet and no fields are held.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**
 * 通用问卷
 */
public class SampleApi extends ApiBean {
    public SampleApi() {
        super.initSet("SampleApi");
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.sample();
    }
}
