package gsi.util.format;

import java.text.Format;

/**
 * Parses a recursive pattern and returns a RecursiveFormat for the pattern.
 */
public abstract class RecursiveFormatParser extends FormatParser {
	/**
	 * This must be overridden
	 */
	public abstract Format getFormat(
		String name,
		String pattern,
		String fieldNames[]);

	/**
	 * This will call the recursive getFormat with a null in place of
	 * fieldNames.
	 */
	public Format getFormat(String name, String pattern) {
		// With null field names, nested patterns can refer to arguments only by index.
		return getFormat(name, pattern, null);
	}
}
