/*
 * Formats a double to two decimals and rounds a double to the nearest int.
 */
package com.management.easysleep.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TimeUtils {
	public static String doubleToString(double d){
		DecimalFormat df=new DecimalFormat("0.00");
		return df.format(d);
	}
    /**
     * Halves round away from zero: 2.5 gives 3 and -2.5 gives -3.
     */
    public static int getBigDecimal(double d){
		BigDecimal b=new BigDecimal(d);
		return b.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
	}

}
