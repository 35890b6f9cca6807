/*
 * Bean whose private, capitalised fields are read and written through get/set pairs. imgUrl,
 * imgLageUrl and isCheck are public and have no accessors. The one-argument constructor sets only
 * Name.
 */
package com.management.easysleep.entity;

public class NotificationInfoEntity {
    public NotificationInfoEntity() {
    }

    public NotificationInfoEntity(String Name) {
        this.Name = Name;
    }

    /**
     * Because field names start with a capital, each setter assigns without this; a parameter
     * named like the field would shadow it and the write would be lost.
     */
    private String FileName;
    private String Name;
    private String Id;
    private String Type;
    private String Person;
    private String Tel;
    private String Notices;
    /**
     * Both times are stored as longs, unlike the int time fields of other entities.
     */
    private long CreateTime;
    private long SendTime;
    private String Unit;
    private int PageIndex;
    private int PageSize;
    private String UserId;
    /**
     * These public fields are plain ints and a boolean that start at 0 and false; callers access
     * them directly.
     */
    public int imgUrl;
    public int imgLageUrl;
    public boolean isCheck;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPerson() {
        return Person;
    }

    public void setPerson(String person) {
        Person = person;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getNotices() {
        return Notices;
    }

    public void setNotices(String notices) {
        Notices = notices;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public long getSendTime() {
        return SendTime;
    }

    public void setSendTime(long sendTime) {
        SendTime = sendTime;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }




}
