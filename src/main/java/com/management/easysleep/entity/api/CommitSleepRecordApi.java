/*
 * Carries one night's sleep record and submits it through the nine-argument
 * HttpService.sleeprecord; every value is fixed in the constructor and sent as given.
 */
package com.management.easysleep.entity.api;

import com.management.module.utils.network.Api.ApiBean;
import com.management.module.utils.network.http.HttpService;

import rx.Observable;

public class CommitSleepRecordApi extends ApiBean {

    private String userId;//用户Id

    /**
     * A float, unlike the int counts below, so a fractional value such as 7.5 passes through to
     * sleeprecord unchanged.
     */
    private float sleepTime;//睡眠时长

    private String sleepDepth;//睡眠深度

    private int fallAsleepTime;//入睡时间

    private int wakeCount;//醒来次数

    private String wakeMentality;//醒后精神状态

    private String sleepDesc;//睡眠描述

    private String sleepAssessment;//睡眠评估

    private String createDate;//睡眠生成日期(yyyy-mm-dd)格式

    /**
     * The nine arguments are stored unchanged, and getObservable passes them on in this same
     * order, so reordering parameters here or there would shift values into the wrong request
     * fields.
     */
    public CommitSleepRecordApi(String userId, float sleepTime,
                                String sleepDepth, int fallAsleepTime,
                                int wakeCount, String wakeMentality,
                                String sleepDesc, String sleepAssessment,
                                String createDate) {
        this.userId=userId;
        this.sleepTime=sleepTime;
        this.sleepDepth=sleepDepth;
        this.fallAsleepTime=fallAsleepTime;
        this.wakeCount=wakeCount;
        this.wakeMentality=wakeMentality;
        this.sleepDesc=sleepDesc;
        this.sleepAssessment=sleepAssessment;
        this.createDate=createDate;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.sleeprecord(userId, sleepTime, sleepDepth, fallAsleepTime, wakeCount,
                wakeMentality, sleepDesc, sleepAssessment, createDate);

    }
}
