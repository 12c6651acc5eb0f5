/*
 * Formats a double with exactly one digit after the decimal separator and at least one before it,
 * so 3 becomes "3.0", with the separator taken from the default locale.
 */
package com.caldanix.health.jianfei.widgets;

import java.text.DecimalFormat;

public class DecimalFormatUtils {
	public static String formatOneDecimal(double value) {
		DecimalFormat format = new DecimalFormat("0.0");
		return format.format(value);
	}
}
