/*
 * Posts a comment on a forum post with its content and user id, optionally carrying a parent
 * comment id.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class commentApi extends ApiBean{
    private String forumId;
    private String content;
    private String userId;

    public commentApi(String forumId, String content, String userId) {
        initSet("commentApi");
        this.forumId=forumId;
        this.content=content;
        this.userId=userId;
    }

    public commentApi(String forumId, String content, String userId,String id) {
        initSet("commentApi");
        this.forumId=forumId;
        this.content=content;
        this.userId=userId;
        this.parentCmentId=id;
    }

    /**
     * The "" initializer runs before either constructor body, so the three-argument form sends an
     * empty parentCmentId and the four-argument form overwrites it with id.
     */
    private String parentCmentId="";
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.comment(forumId,content,userId,parentCmentId);
    }
}
