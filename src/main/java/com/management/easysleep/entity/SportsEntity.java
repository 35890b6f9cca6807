/*
 * Article record holding a type, title, int release time, content, and an image name and path.
 */
package com.management.easysleep.entity;

public class SportsEntity {
    public int id;
    public String essayType;
    public String title;
    public int releaseTime;
    public String content;
    public String imgName;
    public String imgPath;
}
