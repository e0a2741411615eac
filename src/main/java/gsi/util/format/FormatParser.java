package gsi.util.format;

import java.text.Format;

/**
 * Parses a pattern and returns a format for the pattern.
 * This is an abstract class.  To create a new format, extend this class
 * and add the new format parser to the list of parsers 
 * by calling GfMessageFormat.addFormatParser().  See DateFormatParser or
 * ChoiceFormatParser for samples.
 */
public abstract class FormatParser {
	/**
	 * This must be overridden.
	 * @param name the name of the format
	 * @param pattern the formatted pattern used to specify the output format
	 * @return the format
	 */
	public abstract Format getFormat(String name, String pattern);
}
