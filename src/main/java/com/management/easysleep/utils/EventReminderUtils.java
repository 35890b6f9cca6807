package com.management.easysleep.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 系统日历提醒：在应用自己账户的日历里添加、查找（按标题）和删除事件。
 * 调用前需已取得 READ_CALENDAR、WRITE_CALENDAR 权限。
 */
public class EventReminderUtils {

    private static final String CALENDARS_NAME = "easysleep";
    private static final String CALENDARS_ACCOUNT_NAME = "com.management.easysleep";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "易眠";

    private static final long ONE_HOUR = 60 * 60 * 1000L;

    /**
     * 添加日历事件，到时提醒
     *
     * @param dateTime    yyyy-MM-dd HH:mm
     * @param title       事件标题（任务名）
     * @param description 事件内容
     */
    public static void addCalendarEvent(Context context, String dateTime, String title, String description) {
        long calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return;
        }
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime();
        } catch (ParseException e) {
            return;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + ONE_HOUR);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (newEvent == null) {
            return;
        }

        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * @return 应用的日历里是否已有这个标题的事件
     */
    public static boolean selectCalendarEvent(Context context, String title) {
        return !findEvents(context, title).isEmpty();
    }

    /**
     * 删除应用的日历里这个标题的事件
     */
    public static void deleteCalendarEvent(Context context, String title) {
        deleteEvents(context, findEvents(context, title));
    }

    /**
     * 删除应用的日历里的全部事件
     */
    public static void deleteCalendarEvent(Context context) {
        deleteEvents(context, findEvents(context, null));
    }

    private static void deleteEvents(Context context, List<Long> ids) {
        for (long id : ids) {
            context.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
        }
    }

    /**
     * 应用的日历里的事件 id；title 为 null 时取全部
     */
    private static List<Long> findEvents(Context context, String title) {
        List<Long> ids = new ArrayList<>();
        long calId = checkCalendarAccount(context);
        if (calId < 0) {
            return ids;
        }
        String selection = CalendarContract.Events.CALENDAR_ID + "=?";
        String[] args = new String[]{String.valueOf(calId)};
        if (title != null) {
            selection += " AND " + CalendarContract.Events.TITLE + "=?";
            args = new String[]{String.valueOf(calId), title};
        }
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, selection, args, null);
        if (cursor == null) {
            return ids;
        }
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * @return 应用日历的 id，没有时为 -1
     */
    private static long checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return 应用日历的 id，没有时先建一个；建不成时为 -1
     */
    private static long checkAndAddCalendarAccount(Context context) {
        long id = checkCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff4a90e2);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
