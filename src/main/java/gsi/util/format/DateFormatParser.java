/*
 * Maps the style of a date element to a date-only DateFormat for the default locale. No style
 * gives the default length, the words short, medium, long and full pick that length, and any other
 * text becomes a SimpleDateFormat pattern.
 */
package gsi.util.format;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * A FormatParser for a Date.
 */
public class DateFormatParser extends FormatParser {
	public Format getFormat(String name, String style) {
		if (style == null) {
			return DateFormat.getDateInstance();
		}
		
		// Trimming lets "{0,date, short}" match the word short; a pattern is trimmed the same way
		// before it is applied.
		style = style.trim();
		
		if (style.equals("short")) {
			return DateFormat.getDateInstance(DateFormat.SHORT);
		} else if (style.equals("medium")) {
			return DateFormat.getDateInstance(DateFormat.MEDIUM);
		} else if (style.equals("long")) {
			return DateFormat.getDateInstance(DateFormat.LONG);
		} else if (style.equals("full")) {
			return DateFormat.getDateInstance(DateFormat.FULL);
		} else { // must be a pattern
			SimpleDateFormat format = 
					(SimpleDateFormat)DateFormat.getDateInstance();
			format.applyPattern(style);
			return format;
		}
	}
}
