package com.management.easysleep.utils;

import android.annotation.SuppressLint;

public class ToTime {
    @SuppressLint("DefaultLocale")
    public static String toTime(long duration){

        long lDuration = (duration/1000);
        long mList = (lDuration/60)%60;
        long sList = lDuration%60;
        long hList = mList/60;
        return String.format("%02d:%02d",mList,sList);
    }
}
