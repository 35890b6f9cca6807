/*
 * Requests data through the no-argument HttpService.complex; the constructor only passes its tag
 * to initSet and no fields are held.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**
 * 通用问卷
 */
public class ComplexApi extends ApiBean {

    public ComplexApi() {
        super.initSet("ComplexApi");
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.complex();
    }
}
