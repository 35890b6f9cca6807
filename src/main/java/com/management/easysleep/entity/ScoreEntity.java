package com.management.easysleep.entity;

/**
 * 本周本月总分实体类
 *
 */

public class ScoreEntity {

    /**
     * id : 1
     * userId : dsfsdf
     * date : 20180606
     * sleepScore : 60
     * taskScore : 300
     * basisScore : 300
     * totalScore : 77.77
     * week : 33
     * computeTime : 20180606
     * month : 12
     */

    public int id;
    public String userId;
    /**
     * date and computeTime are in yyyyMMdd form, while week and month are kept as strings.
     */
    public String date;
    public int sleepScore;
    public int taskScore;
    public int basisScore;
    public double totalScore;
    public String week;
    public int computeTime;
    public String month;

}
