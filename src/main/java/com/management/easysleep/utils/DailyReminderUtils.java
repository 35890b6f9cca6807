/*
 * Maps a reminder name to a mipmap icon id by looking for keywords in it, falling back to a
 * default icon when none matches.
 */
package com.management.easysleep.utils;

import com.management.easysleep.R;

public class DailyReminderUtils {

    /**
     * 获取图标的资源id
     *
     * @param iconResName
     * @return
     */
    public static int getResouceByName(String iconResName) {
        // Checks run in order and the first keyword found wins, so a name containing both 闹钟 and
        // 起床 gets the 闹钟 icon. A null name throws at the first indexOf.
        int mipmap = R.mipmap.tixing_box_zhunbeigongzuo;
        if (iconResName.indexOf("晨跑") > -1) return R.mipmap.tixing_box_chenpao;
        if (iconResName.indexOf("早餐") > -1) return R.mipmap.tixing_box_zaocan;
        if (iconResName.indexOf("午餐") > -1) return R.mipmap.tixing_box_wucan;
        if (iconResName.indexOf("午休") > -1) return R.mipmap.tixing_box_wuxiu;
        if (iconResName.indexOf("晚餐") > -1) return R.mipmap.tixing_box_wancan;
        if (iconResName.indexOf("休闲时光") > -1) return R.mipmap.tixing_box_xiuxianshiguang;
        if (iconResName.indexOf("上床") > -1) return R.mipmap.tixing_box_shuimian;
        if (iconResName.indexOf("闹钟") > -1) return R.mipmap.tixing_box_naozhong;
        if (iconResName.indexOf("起床") > -1) return R.mipmap.tixing_box_renwu;
        if (iconResName.indexOf("工作") > -1 ||
                iconResName.indexOf("上班") > -1) return R.mipmap.tixing_box_kaishigongzuo;

        return mipmap;
    }
}
