/*
 * Like record that pairs a user with the id of the liked post or comment.
 */
package com.management.easysleep.entity;

public class UserLikeEntity {
    public String formId; //论坛id或者评论id
    public String userId;
}
