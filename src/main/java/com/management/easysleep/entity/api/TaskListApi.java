package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

/**
 * 日常任务：type 1 取已完成的任务，其他 type 取未完成的任务；四个参数的构造提交完成的任务。
 */
public class TaskListApi extends ApiBean {
    private String userId;
    private int type;
    private String taskName;
    private String task;
    private String id;
    private boolean commit;

    public TaskListApi(String userId, int type) {
        initSet("TaskListApi");
        this.userId = userId;
        this.type = type;
    }

    public TaskListApi(String userId, String taskName, String task, String id) {
        initSet("commitTaskListApi");
        this.userId = userId;
        this.taskName = taskName;
        this.task = task;
        this.id = id;
        commit = true;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        if (commit) {
            return httpService.commitTask(userId, taskName, task, id);
        } else if (type == 1) {
            return httpService.finishTask(userId);
        } else {
            return httpService.unfinish(userId);
        }
    }
}
