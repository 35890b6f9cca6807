package com.management.easysleep.entity;

public class UserEntity {

    /**
     * id : 1
     * userId : dsfsdfsd
     * userName : 12323
     * sex : 2
     * headerPath : 458
     * loginTime : 20180623
     * tokenFailDate : 12341
     * openId : 12354
     * platformType : 0
     * token :
     */

    public int id;
    public String userId;
    public String userName;
    /**
     * sex is a code such as "2" here, while other profile types hold text.
     */
    public String sex;
    public String headerPath;
    public int loginTime;
    public int tokenFailDate;
    public String openId;
    public int platformType;
    public String token;
}
