package com.management.easysleep.entity;

/**
 * 登录后用户信息实体类
 *
 */

public class LoginUserEntity {


    /**
     * userId : KJHDFSnc2821
     * userInfo : {"id":1,"userId":"KJHDFSnc2821","userName":"12323","sex":"女","headerPath":"458","province":"湖南省","city":"长沙","area":"岳麓区","address":"1","education":"本科","career":"互联网","bloodType":"AB","marriage":"未婚","disposition":"多思型","age":25}
     * loginTime : 20180621
     * tokenFailDate : 12313
     * openId : 12345
     * platformType : 0
     * token :
     */

    public String userId;
    /**
     * userInfo holds the profile nested inside the login result, while the outer fields describe
     * the session.
     */
    public UserInfoBean userInfo;
    /**
     * loginTime is a yyyyMMdd number such as 20180621, not a timestamp.
     */
    public int loginTime;
    public int tokenFailDate;
    public String openId;
    public int platformType;
    /**
     * token is empty in the sample payload.
     */
    public String token;

    public static class UserInfoBean {
        /**
         * id : 1
         * userId : KJHDFSnc2821
         * userName : 12323
         * sex : 女
         * headerPath : 458
         * province : 湖南省
         * city : 长沙
         * area : 岳麓区
         * address : 1
         * education : 本科
         * career : 互联网
         * bloodType : AB
         * marriage : 未婚
         * disposition : 多思型
         * age : 25
         */

        public int id;
        public String userId;
        public String userName;
        public String sex;
        public String headerPath;
        public String province;
        public String city;
        public String area;
        public String address;
        public String education;
        public String career;
        public String bloodType;
        public String marriage;
        public String disposition;
        public int age;
    }
}
