/*
 * Maps the SIM's operator code to an index into OPERATORS (0, 1 or 2), or to -1 when no pattern
 * fits.
 */
package com.dravora;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Util {
	// 移动、联通、电信的MCC+MNC
	private static final String[] OPERATORS = { "4600[0247]", "4600[16]", "4600[35]|46011" };

	public static int getOperatorType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// matches needs the whole code to fit a pattern, so "46000" gives 0, "46011" gives 2, and
		// an empty or null code gives -1.
		for (int i = 0; operator != null && i < OPERATORS.length; i++) {
			if (operator.matches(OPERATORS[i])) {
				return i;
			}
		}
		return -1;
	}
}
