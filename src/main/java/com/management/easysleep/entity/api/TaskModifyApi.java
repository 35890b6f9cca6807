/*
 * Sends a task customisation for a user and group to HttpService.taskModify; the four strings are
 * public fields set by the constructor and read at request time, so changing them after
 * construction changes what is sent.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class TaskModifyApi extends ApiBean {
    public String userId;
    public String groupId;
    public String customizeType;
    public String customize;

    public TaskModifyApi(String userId, String groupId, String customizeType, String customize) {
        initSet("TaskModifyApi");
        this.userId=userId;
        this.groupId=groupId;
        this.customizeType=customizeType;
        this.customize=customize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.taskModify(userId,groupId,customizeType,customize);
    }
}
