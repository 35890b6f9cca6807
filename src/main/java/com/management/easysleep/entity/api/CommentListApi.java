/*
 * Fetches one page of comments: the constructor keeps the forum id and page, and getObservable
 * passes both to HttpService.commentList.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class CommentListApi extends ApiBean{
    private String forumId;
    private String page;

    public CommentListApi(String forumId, String page) {
        initSet("CommentListApi");
        this.forumId=forumId;
        this.page=page;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.commentList(forumId,page);
    }
}
