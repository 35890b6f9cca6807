package com.management.easysleep.entity;

/**
 * @describe : 测评后结果分析
 */

public class ScoreResultEntity {


    /**
     * id : 1
     * userId : dsfsd
     * info : {"depression":77.77,"pressure":77.77,"anxiety":77.77,"other":77.77}
     * questionType : 评测类型
     * answerCount : 10
     * answerTime : 20180606
     * totalScore : 10
     * fullScore : 100
     * anxietyScore : 77.77
     * depressionScore : 77.77
     * pressureScore : 77.77
     * otherScore : 77.77
     */

    public int id;
    public String userId;
    /**
     * depression : 77.77
     * pressure : 77.77
     * anxiety : 77.77
     * other : 77.77
     */

    public String info;
    public String questionType;
    public int answerCount;
    public int answerTime;
    public double totalScore;
    public int fullScore;
    public double anxietyScore;
    public double depressionScore;
    public double pressureScore;
    public double otherScore;



}
