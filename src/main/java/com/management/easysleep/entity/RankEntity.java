/*
 * Ranking response: user is the current user's entry and ranks is the list of ranked entries. Both
 * nested types hold a score, a rank and their own userInfo.
 */
package com.management.easysleep.entity;

import java.util.List;

/**
 * 排名返回实体类
 *
 */

public class RankEntity {

    /**
     * user : {"score":38.77,"rank":73,"userInfo":{"userId":"SDfsdf1sdf2sdf","userName":"12323","sex":"男","age":52,"headerPath":"458"}}
     * ranks : [{"score":99,"rank":1,"userInfo":{"userId":"sssss","userName":"用户名","sex":"男","headerPath":"458"}}]
     */


    public UserBean user;
    /**
     * Each entry's UserInfoBean has no age field, unlike the one under user.
     */
    public List<RanksBean> ranks;

    public static class UserBean {
        /**
         * score : 38.77
         * rank : 73
         * userInfo : {"userId":"SDfsdf1sdf2sdf","userName":"12323","sex":"男","age":52,"headerPath":"458"}
         */

        public double score;
        public int rank;
        public UserInfoBean userInfo;

        /**
         * Separate from RanksBean.UserInfoBean even though both have the same simple name, so
         * values of one can't be assigned to the other.
         */
        public static class UserInfoBean {
            /**
             * userId : SDfsdf1sdf2sdf
             * userName : 12323
             * sex : 男
             * age : 52
             * headerPath : 458
             */

            public String userId;
            public String userName;
            public String sex;
            public int age;
            public String headerPath;
        }
    }

    public static class RanksBean {
        /**
         * score : 99.0
         * rank : 1
         * userInfo : {"userId":"sssss","userName":"用户名","sex":"男","headerPath":"458"}
         */

        public double score;
        public int rank;
        public UserInfoBean userInfo;

        /**
         * Holds the same fields as UserBean.UserInfoBean except age.
         */
        public static class UserInfoBean {
            /**
             * userId : sssss
             * userName : 用户名
             * sex : 男
             * headerPath : 458
             */

            public String userId;
            public String userName;
            public String sex;
            public String headerPath;
        }
    }
}
