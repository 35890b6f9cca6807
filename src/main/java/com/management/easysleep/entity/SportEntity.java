/*
 * Sport and diet entry. sportsGroupId starts as "6" and the isCheck flag starts false.
 */
package com.management.easysleep.entity;

public class SportEntity {
    public int id;
    public String sportsType;
    public String sportsInfo;
    public String dietType;
    public int addTime;
    public String dietInfo;
    public String sportsGroupId = "6";
    public boolean isCheck;
}
