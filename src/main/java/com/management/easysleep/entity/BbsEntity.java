package com.management.easysleep.entity;

import java.util.List;

/**
 * 论坛列表实体类
 *
 */
public class BbsEntity {


    /**
     * id : 1
     * userId : SDfsdf1sdf2sdf
     * title : 标题
     * forumImgs : [{"id":1,"imgId":"456","path":"xiadpath","isDelete":0}]
     * browseCount : 10
     * likeCount : 10
     * content : 论坛内容
     * forumId : FJSLDGF456
     * createTime : 1529802564
     * user : {"id":1,"userId":"SDfsdf1sdf2sdf","userName":"12323","sex":"2","headerPath":"458","loginTime":20180623,"tokenFailDate":12341,"openId":"12354","platformType":0,"token":""}
     */

    public int id;
    /**
     * Each post carries its author inline as a UserEntity, along with a list of attached images.
     */
    public String userId;
    public String title;
    public int browseCount;
    public int likeCount;
    public String content;
    public String forumId;
    /**
     * createTime arrives in seconds, as in the sample 1529802564, not in milliseconds.
     */
    public long createTime;
    public UserEntity user;
    public List<ForumImgsBean> forumImgs;

    public static class ForumImgsBean {
        /**
         * id : 1
         * imgId : 456
         * path : xiadpath
         * isDelete : 0
         */

        public int id;
        public String imgId;
        public String path;
        /**
         * In the sample, isDelete 0 marks an image that is still present.
         */
        public int isDelete;


    }
}
