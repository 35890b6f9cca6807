/*
 * Helpers for picking, formatting, parsing and comparing dates held as strings, mostly in the
 * "yyyy-MM-dd" and "yyyy-MM-dd HH:mm" patterns. The picker methods build a TimePickerView that
 * opens at the current moment within a fixed range and is shown for a TextView. In the selection
 * callback they format the chosen Date through getTime for the picker type. The chooseData
 * variants first test the choice against the current time with comparaTime; if it passes, they
 * write it into the callback's view and hand the same string to an OnDataChoose listener. There is
 * no static state; each method creates its own formatter or Calendar per call.
 */
package com.management.easysleep.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ChooseTimeUtil {
    /**
     * 选择时间
     *
     * @param textView 文本框
     * @param mContext 上下文
     */
    public static void chooseDate(final TextView textView, Activity mContext, final TimePickerView.Type type) {
        // Only reorders the arguments for initTimePicker; the Activity serves purely as the
        // picker's Context.
        initTimePicker(mContext, type, textView);
    }

    /**
     * The picker opens at the current moment and accepts dates from the fixed start below up to 31
     * December of the current year. A selection is formatted with getTime for the same type and
     * written straight into the callback's view, with no check against the current time and no
     * listener.
     */
    public static void initTimePicker(Context context, final TimePickerView.Type type, final TextView textView) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Only year, month and day are set, so both range ends keep the current time of day.
        startDate.set(2013, Calendar.JANUARY, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        //时间选择器
        new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView tv = (TextView) v;
                tv.setText(getTime(date, type));
            }
        }).setType(type).setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build().show(textView);
    }

    /**
     * Unlike initTimePicker, the range ends at a fixed late-December date, and a choice is
     * accepted only if it lies strictly before the current minute. At 10:30 today, choosing 10:30
     * gives identical strings, which comparaTime counts as true, so a toast is shown and nothing
     * is written; choosing 10:29 passes.
     */
    public static void chooseData(final Context context, final TimePickerView.Type type, final TextView textView, final OnDataChoose listener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, Calendar.JANUARY, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2019, Calendar.DECEMBER, 28);
        //时间选择器
        new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The check always runs at minute precision in the yyyy-MM-dd HH:mm pattern that
                // comparaTime parses, whatever type the picker shows; only the text handed out
                // uses type.
                String dateStr = getTime(date, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                if (comparaTime(dateStr, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())))) {
                    Toast.makeText(context, "时间不能大于当前日期", Toast.LENGTH_LONG).show();
                    return;
                }
                // When a view is given, the listener receives the text read back from it, so view
                // and listener see the same string; without a view the listener still gets the
                // formatted value.
                if (null != v) {
                    TextView tv = (TextView) v;
                    tv.setText(getTime(date, type));
                    if (null != listener) {
                        listener.onData(tv.getText().toString());
                    }
                } else {
                    if (null != listener) {
                        listener.onData(getTime(date, type));
                    }
                }

            }
        }).setType(type).setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build().show(textView);
    }

    /**
     * starHourData and endHoureData are clock times in HH:mm; both are placed on today's date, and
     * the picker range is widened by half an hour on each side. For start 22:00 and end 23:00, the
     * range runs from 21:30 to 23:30 today. If either string fails to parse, getDateByString2
     * returns null and the getTime call below throws, so callers must pass valid times.
     */
    public static void chooseData2(final Context context, final TimePickerView.Type type, final TextView textView, String starHourData, String endHoureData, final OnDataChoose listener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        String currentime = getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY);

        starHourData = currentime + " " + starHourData;
        endHoureData = currentime + " " + endHoureData;
        Date stardate = getDateByString2(starHourData);
        Date enddate = getDateByString2(endHoureData);
        // 30 * 60 * 1000 is 1,800,000 ms, half an hour; it fits in int, and the subtraction runs
        // in long because getTime returns long.
        long star = stardate.getTime() - 30 * 60 * 1000;
        final Date sdt = new Date(star);

        long end = enddate.getTime() + 30 * 60 * 1000;
        final Date edt = new Date(end);


        Calendar startDate = Calendar.getInstance();
        startDate.setTime(sdt);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(edt);
        //时间选择器
        new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the clock time of the selection counts: it is split off the HH:mm string
                // and re-attached to today's date, so all three checks compare times of today,
                // whatever day was picked.
                String dateStr = getTime(date, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                String timeStr[] = dateStr.split(" ");
                String curDate = getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY) + " " + timeStr[1];
                // First check: a time at or after the current minute is refused, as in chooseData.
                if (comparaTime(curDate, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())))) {
                    Toast.makeText(context, "时间不能大于当前日期", Toast.LENGTH_LONG).show();
                    return;
                } else if (comparaTime(curDate, edt)) {
                    // Reached when curDate is later than edt, the end plus 30 minutes.
                    // comparaTime(String, Date) has no equality shortcut, so with end 23:00 a
                    // choice of 23:30 passes and 23:31 is refused.
                    Toast.makeText(context, "时间不能超过最大时间的半小时", Toast.LENGTH_LONG).show();
                    return;
                } else if (comparaTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sdt), getDateByString2(curDate))) {
                    // Reached when curDate is earlier than sdt, the start minus 30 minutes; sdt is
                    // formatted back to text because this overload parses its first argument. With
                    // start 22:00, 21:30 passes and 21:29 is refused.
                    Toast.makeText(context, "时间不能小于最小时间的半小时", Toast.LENGTH_LONG).show();
                    return;
                }
                // Delivery works as in chooseData: the full selected date, formatted for type,
                // goes to the view and listener, not the today-based curDate used in the checks.
                if (null != v) {
                    TextView tv = (TextView) v;
                    tv.setText(getTime(date, type));
                    if (null != listener) {
                        listener.onData(tv.getText().toString());
                    }
                } else {
                    if (null != listener) {
                        listener.onData(getTime(date, type));
                    }
                }

            }
        }).setType(type).setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build().show(textView);
    }

    /**
     * Receives the accepted selection as text, formatted by getTime for the picker's type.
     */
    public interface OnDataChoose {
        public void onData(String data);
    }


    /**
     * String转float
     *
     * @param time
     * @return
     */
    public static String changeTimeToFloat(String time) {
        String s[] = time.split(":");
        if (s != null && s.length > 1) {
            // Joins hours and minutes with a dot and drops one leading zero; minutes stay as
            // digits, not a fraction. For example "08:30" becomes "8.30" and "00:15" becomes
            // "0.15".
            String temp = s[0] + "." + s[1];
            if (temp.startsWith("0")) {
                temp = temp.substring(1);
            }
            return temp;
        }
        // Reached when the input has no ':' or nothing follows it; "12:" splits to a single
        // element.
        return "0";
    }

    /**
     * Maps each supported picker type to its pattern. Only these six are handled; any other type
     * leaves format null, so the format call throws.
     */
    public static String getTime(Date date, TimePickerView.Type type) {
        SimpleDateFormat format = null;
        if (type == TimePickerView.Type.ALL) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (type == TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (type == TimePickerView.Type.YEAR_MONTH_DAY) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        } else if (type == TimePickerView.Type.HOURS_MINS) {
            format = new SimpleDateFormat("HH:mm");
        } else if (type == TimePickerView.Type.MONTH_DAY_HOUR_MIN) {
            format = new SimpleDateFormat("MM-dd HH:mm");
        } else if (type == TimePickerView.Type.YEAR_MONTH) {
            format = new SimpleDateFormat("yyyy-MM");
        }
        return format.format(date);
    }

    /**
     * Formats as "yyyy年MM月dd日", the form getRecordTime parses back.
     */
    public static String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
        return sdf.format(date);
    }


    /**
     * 比较事件大小
     *
     * @param beforeTime
     * @param afterTime
     * @return
     */
    public static boolean comparaTime(String beforeTime, String afterTime) {
        boolean isLarge = true;
        // Identical text returns true before any parsing, so even two identical unparseable
        // strings give true.
        if (beforeTime.equals(afterTime)) {
            return true;
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date before = sdf.parse(beforeTime);
                Date dateTime = sdf.parse(afterTime);
                isLarge = dateTime.before(before);
                if (!isLarge) {
                    return false;
                }
            } catch (Exception e) {
                // A parse failure counts as false.
                isLarge = false;
            }
            return isLarge;
        }
    }

    /**
     * Same body as comparaTime(String, String), so it gives the same result for every input.
     */
    public static boolean comparaTime2(String beforeTime, String afterTime) {
        boolean isLarge = true;
        if (beforeTime.equals(afterTime)) {
            return true;
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date before = sdf.parse(beforeTime);
                Date dateTime = sdf.parse(afterTime);
                isLarge = dateTime.before(before);
                if (!isLarge) {
                    return false;
                }
            } catch (Exception e) {
                isLarge = false;
            }
            return isLarge;
        }
    }


    /**
     * 比较事件大小
     *
     * @param beforeTime
     * @param afterTime
     * @return
     */
    public static boolean comparaTime(String beforeTime, Date afterTime) {
        boolean isLarge = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date before = sdf.parse(beforeTime);
            isLarge = afterTime.before(before);
            if (!isLarge) {
                return false;
            }
        } catch (Exception e) {
            isLarge = false;
        }
        return isLarge;


    }

    /**
     * 计算日期相差多少天
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int countDays(String startDate, String endDate) {
        long between = 0;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        //根据pattern指定的格式将字符串转换成Date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date beginDate = sdf.parse(startDate);
            Date overDate = sdf.parse(endDate);
            //毫秒ms
            between = (overDate.getTime() - beginDate.getTime());
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, within int range.
            day = between / (24 * 60 * 60 * 1000);
            hour = between / (60 * 60 * 1000) - day * 24;
            min = between / (60 * 1000) - day * 24 * 60 - hour * 60;
            sec = between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) day;
    }

    /**
     * Splits the span between two "yy/MM/dd HH:mm:ss" strings into days, hours, minutes and
     * seconds and returns it as text; a parse failure gives an empty string.
     */
    public static String countTime(String startDate, String endDate) {
        long between = 0;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        //根据pattern指定的格式将字符串转换成Date
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        try {
            Date beginDate = sdf.parse(startDate);
            Date overDate = sdf.parse(endDate);
            //毫秒ms
            between = (overDate.getTime() - beginDate.getTime());
            // Each unit subtracts what the larger units already took. For a span of 90,061,000 ms:
            // day = 1, hour = 25 - 24 = 1, min = 1501 - 1440 - 60 = 1, sec = 90061 - 86400 - 3600
            // - 60 = 1.
            day = between / (24 * 60 * 60 * 1000);
            hour = between / (60 * 60 * 1000) - day * 24;
            min = between / (60 * 1000) - day * 24 * 60 - hour * 60;
            sec = between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            // Only leading zero units are dropped: 125 seconds yields minutes and seconds only,
            // while one hour and five seconds still shows zero minutes.
            if (day == 0) {
                if (hour == 0) {
                    if (min == 0) {
                        return "" + sec + "秒";
                    }
                    return "" + min + "分钟" + sec + "秒";
                }
                return "" + hour + "小时" + min + "分钟" + sec + "秒";
            } else {
                return "" + day + "天" + hour + "小时" + min + "分钟" + sec + "秒";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the weekday name for a yyyy-MM-dd string. If parsing fails, the Calendar keeps the
     * current time, so today's weekday is returned.
     */
    public static String dayForWeek(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayForWeek = 7;
        // Calendar numbers Sunday 1 to Saturday 7; this shifts to Monday 1 through Sunday 7, so
        // WEDNESDAY (4) becomes 3.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dayForWeek = 7;
        } else {
            dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        if (dayForWeek == 1) {
            return "星期一";
        } else if (dayForWeek == 2) {
            return "星期二";
        } else if (dayForWeek == 3) {
            return "星期三";
        } else if (dayForWeek == 4) {
            return "星期四";
        } else if (dayForWeek == 5) {
            return "星期五";
        } else if (dayForWeek == 6) {
            return "星期六";
        } else {
            return "星期日";
        }
    }

    /**
     * 判断月份是否相等
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean monthEqual(String time1, String time2) {
        // Either argument being null gives false.
        if (time1 != null && time2 != null) {
            // This compares the text before the last '-', so "yyyy-MM-dd" yields "yyyy-MM". A
            // string with no '-' makes substring(0, -1) throw.
            String yearMonth1 = time1.substring(0, time1.lastIndexOf("-"));
            String yearMonth2 = time2.substring(0, time2.lastIndexOf("-"));
            return yearMonth1.equals(yearMonth2);
        }
        return false;
    }

    /**
     * 判断年份是否相等
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean yearEqual(String time1, String time2) {
        if (time1 != null && time2 != null) {
            // This compares the text before the first '-', so "yyyy-MM-dd" yields "yyyy". A
            // string with no '-' throws.
            String year1 = time1.substring(0, time1.indexOf("-"));
            String year2 = time2.substring(0, time2.indexOf("-"));
            return year1.equals(year2);
        }
        return false;
    }

    /**
     * Returns midnight of a yyyy-MM-dd date in the default time zone, or null when parsing fails;
     * getMonthTimes and getYearTimes call it only after isValidDate.
     */
    public static Date getDateByString(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Minute-precision counterpart that also returns null on failure; chooseData2 dereferences its
     * result.
     */
    public static Date getDateByString2(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 两天相差几天
     *
     * @param smdate
     * @param bdate
     * @return
     */
    public static int daysBetween(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // 1000 * 3600 * 24 is 86,400,000, within int; the division truncates toward zero.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 获取某天的下一天
     *
     * @param calendar
     * @return
     */
    private static Calendar getAfterDay(Calendar calendar) {
        // Changes and returns the same Calendar. A lenient Calendar carries DATE past month end,
        // so the 31st of January becomes the 1st of February.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        return calendar;
    }

    /**
     * 获取某天的前一天
     *
     * @param date
     * @return
     */
    public static Date getPreviousDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add crosses month and year boundaries, so the 1st of March goes to the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 获取某天的下一天
     *
     * @param date
     * @return
     */
    public static Date getNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 获取某天之后若干天的时间
     *
     * @param chooseDate
     * @param days
     * @return
     */
    public static long getNextTimes(String chooseDate, int days) {
        // Returns midnight of chooseDate plus days, in epoch milliseconds; the lenient Calendar
        // carries overflow, so the 30th of January plus 3 days is the 2nd of February. On parse
        // failure nothing is set and the current time is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(chooseDate));
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Puts month into chooseDate's year and day, unpadded, so month 2 with day 15 gives
     * "yyyy-2-15". It returns that day's midnight only if it is a real date no later than today,
     * and 0 otherwise. chooseDate needs three '-' parts, or times[2] throws. Day 31 with month 2
     * fails isValidDate.
     */
    public static long getMonthTimes(String chooseDate, String today, int month) {
        String times[] = chooseDate.split("-");
        if (times != null) {
            String curdate = times[0] + "-" + month + "-" + times[2];
            // comparaTime is true when curdate's 00:00 is before today's 23:59, which means
            // curdate is today or earlier; today must be in yyyy-MM-dd form for the joined string
            // to parse.
            if (isValidDate(curdate) && comparaTime(today + " 23:59", curdate + " 00:00")) {
                return getDateByString(curdate).getTime();
            }
        }
        return 0L;
    }

    /**
     * Same substitution for the year, without the today check; a 29 February moved to a non-leap
     * year fails isValidDate and gives 0.
     */
    public static long getYearTimes(String chooseDate, int year) {
        String times[] = chooseDate.split("-");
        if (times != null) {
            String curdate = year + "-" + times[1] + "-" + times[2];
            if (isValidDate(curdate)) {
                return getDateByString(curdate).getTime();
            }
        }
        return 0L;
    }

    /**
     * 判断是否是日期
     *
     * @param str_input
     * @return
     */
    public static boolean isValidDate(String str_input) {
        boolean isValid = true;
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            formatter.setLenient(false);
            formatter.parse(str_input);
        } catch (ParseException e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 获取这个月最后的时间
     *
     * @return
     */
    public static String getCurentMonthLastDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        // Moves to the last day of the current month, keeping the current time of day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(calendar.getTime());
    }

    /**
     * 获取今年最后的时间
     *
     * @return
     */
    public static String getCurrentYearLast() {
        //获取当前年份
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        Calendar calendar_last = Calendar.getInstance();
        calendar_last.clear();
        // After clear(), setting only YEAR gives 00:00:00 on 1 January. The roll on DAY_OF_YEAR
        // then wraps within that year to 31 December without changing the year, so the result is
        // "yyyy-12-31 00:00:00".
        calendar_last.set(Calendar.YEAR, year);
        //获取某年最后一天日期
        calendar_last.roll(Calendar.DAY_OF_YEAR, -1);
        return getTime(calendar_last.getTime(), TimePickerView.Type.ALL);
    }

    /**
     * 获取本周的最后一天
     *
     * @return
     */
    public static String getLastDayOfWeek() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = new GregorianCalendar();
        // With Monday first, MONDAY + 6 is 8, one past SATURDAY; the lenient calendar counts it as
        // six days after this week's Monday, which is that week's Sunday, keeping the current time
        // of day.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(new Date());
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek() + 6);
        return format.format(cal.getTime());
    }

    /**
     * 获取当前日期的日期
     *
     * @return
     */
    public static String getTodayLast() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String simpledate = sf.format(calendar.getTime());
        // Ends at 23:59 in the yyyy-MM-dd HH:mm form that comparaTime and getMonthTimes work with.
        return simpledate + " 23:59";
    }


    /**
     * A parse failure propagates as ParseException from stringToDate.
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date); // date类型转成long类型
        }
    }


    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);

        return formatter.parse(strTime);
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static String getTodayStart() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String simpledate = sf.format(calendar.getTime());
        // Includes seconds, unlike getTodayLast.
        return simpledate + " 00:00:00";
    }


    /**
     * 记录是哪一天  xx月xx日转换成XXXX-XX-XX
     *
     * @param timeF
     * @return
     */
    public static String getRecordTime(String timeF) {
        try {
            // Requires the year, month and day form produced by getTime(Date). The result is
            // yyyy-MM-dd followed by a space and the weekday name from dayForWeek; a parse failure
            // is printed and gives an empty string.
            Date date = stringToDate(timeF, "yyyy年MM月dd日");
            String resultT = getTime(date, TimePickerView.Type.YEAR_MONTH_DAY);
            resultT = resultT + " " + dayForWeek(resultT);
            return resultT;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 判断周末
     *
     * @param bdate
     * @return
     */
    public static boolean isWeekend(Date bdate) {
        try {

            Calendar cal = Calendar.getInstance();
            cal.setTime(bdate);
            // Saturday or Sunday gives true; any exception in the Calendar work gives false.
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }
    /**
     * 选择时间
     *
     * @param
     * @param mContext 上下文
     */
    public static void chooseDate(Activity mContext, TextView timetitletext,TextView timetitletextm,TextView timetitletextd
            ,int year, final TimePickerView.Type type) {
    }
}
