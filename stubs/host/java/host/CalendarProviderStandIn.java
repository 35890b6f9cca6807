/*
 * Unlike the device's calendar provider, this keeps only the listed columns of three tables,
 * checks no required event fields and serves no other calendar URI.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

/**
 * Stands in for the device's calendar provider (content://com.android.calendar), which Robolectric
 * does not have: the Calendars, Events and Reminders tables in an in-memory SQLite database, with
 * query, insert, delete and update on each, by selection or by an appended id. The
 * caller_is_syncadapter and account query parameters are ignored. Deleting an event deletes its
 * reminders, as on a device.
 */
public class CalendarProviderStandIn extends ContentProvider {

    private static final String CALENDARS = "Calendars";
    private static final String EVENTS = "Events";
    private static final String REMINDERS = "Reminders";
    private static final String[] TABLES = {CALENDARS, EVENTS, REMINDERS};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // code = table index * 2, +1 when an id is appended
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", 0);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", 1);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", 2);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", 3);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders", 4);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders/#", 5);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database that lasts only as long as this helper, whereas
        // the device's provider keeps its rows in a file.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + CALENDARS + " ("
                        + CalendarContract.Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + CalendarContract.Calendars.NAME + " TEXT, "
                        + CalendarContract.Calendars.ACCOUNT_NAME + " TEXT, "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + " TEXT, "
                        + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                        + CalendarContract.Calendars.VISIBLE + " INTEGER, "
                        + CalendarContract.Calendars.CALENDAR_COLOR + " INTEGER, "
                        + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                        + CalendarContract.Calendars.SYNC_EVENTS + " INTEGER, "
                        + CalendarContract.Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                        + CalendarContract.Calendars.OWNER_ACCOUNT + " TEXT)");
                db.execSQL("CREATE TABLE " + EVENTS + " ("
                        + CalendarContract.Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + CalendarContract.Events.CALENDAR_ID + " INTEGER, "
                        + CalendarContract.Events.TITLE + " TEXT, "
                        + CalendarContract.Events.DESCRIPTION + " TEXT, "
                        + CalendarContract.Events.DTSTART + " INTEGER, "
                        + CalendarContract.Events.DTEND + " INTEGER, "
                        + CalendarContract.Events.EVENT_TIMEZONE + " TEXT, "
                        + CalendarContract.Events.HAS_ALARM + " INTEGER)");
                db.execSQL("CREATE TABLE " + REMINDERS + " ("
                        + CalendarContract.Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + CalendarContract.Reminders.EVENT_ID + " INTEGER, "
                        + CalendarContract.Reminders.MINUTES + " INTEGER, "
                        + CalendarContract.Reminders.METHOD + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        // Instances, Attendees and the other calendar URIs that the device's provider serves throw
        // here.
        if (code < 0) {
            throw new IllegalArgumentException("Unknown calendar URI " + uri);
        }
        return code;
    }

    /** The selection, narrowed to the appended id if there is one. */
    private static String where(Uri uri, int code, String selection) {
        if (code % 2 == 0) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        return helper.getReadableDatabase().query(TABLES[code / 2], projection, where(uri, code, selection),
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        // A value for a column outside this schema makes SQLite's insert fail and return -1, so
        // insert returns null; the device's provider has many more columns.
        long id = helper.getWritableDatabase().insert(TABLES[code / 2], null, values);
        if (id < 0) {
            return null;
        }
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(uri, code, selection);
        if (TABLES[code / 2].equals(EVENTS)) {
            Cursor events = db.query(EVENTS, new String[]{CalendarContract.Events._ID}, where, selectionArgs, null, null, null);
            try {
                while (events.moveToNext()) {
                    db.delete(REMINDERS, CalendarContract.Reminders.EVENT_ID + "=" + events.getLong(0), null);
                }
            } finally {
                events.close();
            }
        }
        return db.delete(TABLES[code / 2], where, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        return helper.getWritableDatabase().update(TABLES[code / 2], values, where(uri, code, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, where the device's provider reports a MIME type for each table
        // URI.
        return null;
    }
}
