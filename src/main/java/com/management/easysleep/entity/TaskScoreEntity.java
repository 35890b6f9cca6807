package com.management.easysleep.entity;

public class TaskScoreEntity {


    /**
     * id : 2
     * dock : 1
     * date : 20180606
     * basisScore : 99
     * sleepScore : 77.77
     * taskScore : 66.66
     * totalScore : 99.99
     * week : 1111
     * month : 11111
     * createWeek : 20181
     * createMonth : 201808
     * wakeCountScore : 77
     * wakeMentalityScore : 55
     * sleepTimeScore : 88
     * sleepDepthScore : 26
     * fallAsleepScore : 66
     * sleepDesc : 是大部分
     * sleepAssessment : 你的失眠很严重
     * createDate : 20180606
     */

    public int id;
    public int dock;
    public String date;
    /**
     * The score parts are float while the total is double, so sums may lose precision.
     */
    public float basisScore;
    public float sleepScore;
    public float taskScore;
    public double totalScore;
    public String week;
    public String month;
    public String createWeek;
    public String createMonth;
    public int wakeCountScore;
    public int wakeMentalityScore;
    public int sleepTimeScore;
    public int sleepDepthScore;
    public int fallAsleepScore;
    public String sleepDesc;
    public String sleepAssessment;
    public String createDate;


}
