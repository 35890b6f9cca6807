/*
 * Holds a score, a rank and a percentage from a ranking response.
 */
package com.management.easysleep.entity;

public class NewRankEntity {

    /**
     * score : 99.0
     * rank : 0
     * percentage : 0.05
     */

    public double score;
    public int rank;
    public double percentage;
}
