// Stand-in for jsystem's time helpers: a time as local date and time text.
package jsystem.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static String convertLongToDateString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
