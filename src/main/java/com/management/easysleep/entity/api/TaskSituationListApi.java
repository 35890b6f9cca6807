/*
 * Requests HttpService.situation for the user id given to the constructor; nothing else is stored
 * or derived, and the call is built each time getObservable runs.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class TaskSituationListApi extends ApiBean {
    private String userId;

    public TaskSituationListApi(String userId) {
        initSet("TaskSituationListApi");
        this.userId=userId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.situation(userId);
    }
}
