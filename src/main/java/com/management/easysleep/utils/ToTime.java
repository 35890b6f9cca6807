/*
 * Turns a millisecond duration into mm:ss, or hh:mm:ss from one hour up.
 */
package com.management.easysleep.utils;

import android.annotation.SuppressLint;

public class ToTime {
    @SuppressLint("DefaultLocale")
    public static String toTime(long duration){

        // Example: 3725000 ms is 3725 s and gives "01:02:05"; 65000 ms gives "01:05".
        long totalSeconds = duration/1000;
        long minutes = (totalSeconds/60)%60;
        long seconds = totalSeconds%60;
        long hours = totalSeconds/3600;
        return hours > 0 ? String.format("%02d:%02d:%02d",hours,minutes,seconds) : String.format("%02d:%02d",minutes,seconds);
    }
}
