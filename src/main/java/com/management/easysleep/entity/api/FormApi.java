/*
 * Requests HttpService.forum for the forum id given to the constructor, which is the only state
 * this bean holds.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class FormApi extends ApiBean {
    private String forumId;

    public FormApi(String forumId) {
        initSet("FormApi");
        this.forumId=forumId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.forum(forumId);
    }
}
