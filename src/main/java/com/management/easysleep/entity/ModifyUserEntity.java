/*
 * User profile fields sent when editing. Province, city and area start with fixed values; career,
 * disposition, latitude and longitude start as empty strings, not null.
 */
package com.management.easysleep.entity;

/**
 * 用户信息
 *
 */

public class ModifyUserEntity {
    public String userId;
    public String userName;
    public String sex;
    public String headerPath;
    public int age;
    public String province = "湖南省";
    public String city = "长沙";
    public String area = "岳麓区";
    public String address;
    public String education;
    public String career = "";
    public String bloodType;
    public String marriage;
    public String disposition = "";
    public String latitude = "";
    public String longitude = "";



}
