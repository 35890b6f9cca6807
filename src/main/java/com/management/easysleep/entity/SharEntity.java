/*
 * Share record holding the user, the share type, the share time and how many items were used.
 */
package com.management.easysleep.entity;

public class SharEntity {
    public String userId;
    public String type;  //0:每日分享 1:论坛分享
    public String sharTime;
    public int useCount; //使用道具数量
}
