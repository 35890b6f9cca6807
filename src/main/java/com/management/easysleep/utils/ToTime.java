package com.management.easysleep.utils;

import android.annotation.SuppressLint;

public class ToTime {
    @SuppressLint("DefaultLocale")
    public static String toTime(long duration){

        long lDuration = (duration/1000);
        long mList = (lDuration/60)%60;
        long sList = lDuration%60;
        long hList = lDuration/3600;
        return hList > 0 ? String.format("%02d:%02d:%02d",hList,mList,sList) : String.format("%02d:%02d",mList,sList);
    }
}
