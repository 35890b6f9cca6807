package com.management.easysleep.entity;

public class SuggestEntity {

    /**
     * propodeType : PSG
     * object : {"id":1,"imgPath":"789","completeTime":100,"customize":1245,"task":"主要任务","groupId":"1234","releaseTime":"20180620","questionType":"HAMD","propodeType":"PSG","title":"标题","info":"建议","content":"建议内容","taskName":"task"}
     */

    public String propodeType;
    /**
     * object holds raw JSON; ObjectBean is its shape but is not filled in automatically.
     */
    public String object;

    public static class ObjectBean {
        /**
         * id : 1
         * imgPath : 789
         * completeTime : 100
         * customize : 1245
         * task : 主要任务
         * groupId : 1234
         * releaseTime : 20180620
         * questionType : HAMD
         * propodeType : PSG
         * title : 标题
         * info : 建议
         * content : 建议内容
         * taskName : task
         */

        public int id;
        public String imgPath;
        public int completeTime;
        public int customize;
        public String task;
        public String groupId;
        public String releaseTime;
        public String questionType;
        public String propodeType;
        public String title;
        public String info;
        public String content;
        public String taskName;



    }
}
