package com.management.easysleep.entity;

/**
 * 评论实体类
 *
 */
public class CommentEntity {

    /**
     * id : 6
     * userId : dsfsdfsd
     * content : 评论内容
     * cmentId : BNM147369
     * forumId : 147852
     * commentTime : 1529840032
     * parentCmentId :
     * user : {"id":1,"userId":"dsfsdfsd","userName":"12323","sex":"2","headerPath":"458","loginTime":20180623,"tokenFailDate":12341,"openId":"12354","platformType":0,"token":""}
     */

    public int id;
    public String userId;
    public String content;
    public String cmentId;
    public String forumId;
    /**
     * commentTime is in seconds, and parentCmentId is empty in the sample for a comment that has
     * no parent.
     */
    public long commentTime;
    public String parentCmentId;
    public UserEntity user;
}
