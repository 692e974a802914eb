// Stand-in for the maker's platform class.
package com.valdanix.common.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static Date parse(String str, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(str);
	}
}
