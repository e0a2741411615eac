/*
 * Maps the style of a number element to a NumberFormat for the default locale: none gives the
 * general format, currency, percent and integer give those outputs, and any other text is applied
 * as a DecimalFormat pattern.
 */
package gsi.util.format;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;

/**
 * A FormatParser for numbers.
 */
public class NumberFormatParser extends FormatParser {
	public Format getFormat(String name, String pattern) {
		if (pattern == null) {
			return NumberFormat.getInstance();
		}
		if (pattern.equals("currency")) {
			return NumberFormat.getCurrencyInstance();
		} else if (pattern.equals("percent")) {
			return NumberFormat.getPercentInstance();
		} else if (pattern.equals("integer")) {
			DecimalFormat fmt =
				(DecimalFormat)NumberFormat.getInstance();
			// With no fraction digits, 3.7 prints as 4.
			fmt.setMaximumFractionDigits(0);
			fmt.setParseIntegerOnly(true);
			fmt.setDecimalSeparatorAlwaysShown(false);
			return fmt;
		}
		DecimalFormat dfmt = (DecimalFormat)NumberFormat.getInstance();
		dfmt.applyPattern(pattern);
		return dfmt;
	}
}
