package gsi.util.format;

import java.text.Format;

/**
 * A RecursiveFormatParser for picking between two formats.
 */
public class IfNullFormatParser extends RecursiveFormatParser {
	public Format getFormat(String name, String style, String fieldNames[]) {
		if (style == null) {
			// With no style the pattern is "", which has no bar, so the constructor throws
			// IllegalArgumentException.
			return new IfNullFormat("");
		} else {
			return new IfNullFormat(style, fieldNames);
		}
	}
}
