/*
 * Task entry whose dock and customize codes are explained inline. remind and completeTime are
 * ints, while taskTime is a string.
 */
package com.management.easysleep.entity;

public class TaskEntity {
    public int id;
    public int dock;              //0每日任务，1,周任务，2月任务
    public int groupId;
    public int customize;  //0系统任务  1自定义任务
    public String task;
    public int remind;
    public String taskName;
    public int completeTime;   //完成时间
    public String taskTime;


}
