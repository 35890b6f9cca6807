package com.management.easysleep.entity;

public class UploadImageResultEntity {


    /**
     * result : {"id":1,"userId":"KJHDFSnc2821","userName":"12323","sex":"女","headerPath":"458","province":"湖南省","city":"长沙","area":"岳麓区","address":"1","education":"本科","career":"互联网","bloodType":"AB","marriage":"未婚","disposition":"多思型","age":25}
     * code : 0
     * define {"token":"","loginTime":20180622,"tokenFailDate":0,"openId":"","platformType":1,"userId":"1234"}
     */

    public ResultBean result;
    public int code;
    /**
     * define is a raw JSON string holding session data.
     */
    public String define;

    public static class ResultBean {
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
        /**
         * This matches LoginUserEntity.UserInfoBean field for field.
         */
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
