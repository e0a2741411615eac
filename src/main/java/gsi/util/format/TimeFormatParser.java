/*
 * Maps the style of a time element to a time-only DateFormat for the default locale: no style
 * gives the default length, short, medium, long or full pick that length, and any other text
 * becomes a SimpleDateFormat pattern.
 */
package gsi.util.format;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * A FormatParser for Time.
 */
public class TimeFormatParser extends FormatParser {
	public Format getFormat(String name, String style) {
		if (style == null) {
			return DateFormat.getTimeInstance();
		}
		// The style is compared exactly, without trimming, so any other spelling reaches the
		// pattern branch.
		if (style.equals("short")) {
			return DateFormat.getTimeInstance(DateFormat.SHORT);
		} else if (style.equals("medium")) {
			return DateFormat.getTimeInstance(DateFormat.MEDIUM);
		} else if (style.equals("long")) {
			return DateFormat.getTimeInstance(DateFormat.LONG);
		} else if (style.equals("full")) {
			return DateFormat.getTimeInstance(DateFormat.FULL);
		} else { // must be a pattern
			SimpleDateFormat format = 
					(SimpleDateFormat)DateFormat.getTimeInstance();
			format.applyPattern(style);
			return format;
		}
	}
}
