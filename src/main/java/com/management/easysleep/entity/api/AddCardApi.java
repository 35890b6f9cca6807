/*
 * Wraps a card upload as an ApiBean: the constructor stores content, title and the user id, and
 * getObservable hands them to HttpService.addCard in that order.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**上传卡片
 */

public class AddCardApi extends ApiBean {

    private String content;
    private String title;
    private String userId;

    public AddCardApi(String content, String title, String id) {
        initSet("AddCardApi");
        this.content=content;
        this.title=title;
        this.userId=id;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.addCard(content,title,userId);
    }

}
