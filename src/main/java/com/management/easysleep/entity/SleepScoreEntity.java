package com.management.easysleep.entity;

/**
 * 本周本月睡眠信息接口
 *
 */

public class SleepScoreEntity {

    /**
     * id : 3
     * userId : KJHDFSnc2821
     * fallAsleepTime : 1
     * fallAsleepScore : 70
     * wakeCount : 5
     * wakeCountScore : 70
     * wakeMentality : 很好
     * wakeMentalityScore : 100
     * sleepTime : 8
     * sleepTimeScore : 90
     * sleepDepth : 深度
     * sleepDepthScore : 100
     * sleepDesc : 很适合失眠症的干预
     * sleepAssessment : 老实的说，你的失眠很严重！
     * createTime : 1528940634
     * totalScore : 86
     * createDate : 20180614
     */

    public int id;
    public String userId;
    /**
     * fallAsleepTime and sleepTime are whole numbers, and each has its own score field.
     */
    public int fallAsleepTime;   //入睡时间
    public int fallAsleepScore;
    public int wakeCount;
    public int wakeCountScore;
    public String wakeMentality;
    public int wakeMentalityScore;
    public int sleepTime;
    public int sleepTimeScore;
    public String sleepDepth;
    public int sleepDepthScore;
    public String sleepDesc;
    public String sleepAssessment;
    /**
     * createTime is in seconds, and createDate is in yyyyMMdd form.
     */
    public int createTime;
    public int totalScore;
    public String createDate;


}
