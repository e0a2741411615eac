package gsi.util.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A replacement for java.text.MessageFormat.  It has more format types
 * (see gsi.util.format), lets arguments be referenced by index or by field
 * name, and supports recursive formats whose output is itself formatted
 * as a pattern.  Parsing is not supported.
 * <p>
 * An element is written {arg}, {arg,type} or {arg,type,style}, where arg
 * is an index into the argument array or one of the field names, and type
 * is the name of a registered FormatParser.  Text between single quotes is
 * taken literally; two single quotes in a row give one quote.
 * Sample:
 * GfMessageFormat message = new GfMessageFormat("Today is {0,date} at {0,time}");
 * message.format(new Object[] {new Date()});
 *
 * You can define new substitutions for your patterns by extending
 * FormatParser and registering it with addFormatParser().  You may also
 * need to extend java.text.Format or any other subclass.
 *
 * @see FormatParser
 * @see java.text.MessageFormat
 */
public class GfMessageFormat extends java.text.Format {
	public static final char SINGLE_QUOTE = '\'';
	public static final char OPEN_BRACE = '{';
	public static final char CLOSE_BRACE = '}';
	
	protected String pattern;
	protected String fieldNames[];
	protected String strings[];
	protected Format formats[];
	protected int argNums[];
	/**
	 * One table shared by all instances and by all threads. It is created on the first lookup or
	 * registration.
	 */
	protected static Dictionary formatParsers;
	protected static boolean defaultFormatParsersAdded = false;

	/**
	 * form "some {1,number,integer} pattern"
	 * expects the arguments to format(obj) to be Object[] args and the number
	 * inside the braces to be the 0 based index into the array.
	 * @param pattern a GfMessageFormat compatible pattern
	 * @throws IllegalArgumentException if the pattern has unbalanced braces
	 */
	public GfMessageFormat(String pattern) {
		applyPattern(pattern);
	}

	/**
	 * format "some {x,number,currency} pattern"
	 * expects the arguments to format(obj) to be an array of objects, one for
	 * each field.
	 * @param pattern a GfMessageFormat compatible pattern
	 * @param fieldNames an array of names corresponding to the fields in the
	 *		pattern
	 * @throws IllegalArgumentException if the pattern has unbalanced braces
	 */
	public GfMessageFormat(String pattern, String fieldNames[]) {
		applyPattern(pattern, fieldNames);
	}

	/**
	 * a convenience for "new GfMessageFormat(pattern).format(strings)"
	 */
	public static String format(String pattern, Object strings[]) {
		return (new GfMessageFormat(pattern)).format(strings);
	}

	/**
	 * a convenience for "new GfMessageFormat(pattern, fieldNames).format(strings)"
	 */
	public static String format(
		String pattern,
		String fieldNames[],
		Object strings[]) {

		return (new GfMessageFormat(pattern, fieldNames)).format(strings);
	}

	/**
	 * @param name the name of a format type
	 * @return the FormatParser registered under name, or null
	 */
	public static synchronized FormatParser findFormatParser(String name) {
		// Looking up a name also loads the default parsers on first use.
		if (formatParsers == null) {
			addDefaultFormatParsers();
		}
		return (FormatParser)formatParsers.get(name);
	}

	/**
	 * Use this method to add a new format type.
	 * The default formats are date, time, number, choice, width, ifnull
	 * and ifblank.
	 * @param formatName the name of a format to add
	 * @param formatParser the parser for that format
	 */
	public static synchronized void addFormatParser(
		String formatName,
		FormatParser formatParser) {

		if (formatParsers == null) {
			addDefaultFormatParsers();
		}
		// A name that is already registered is replaced. This includes the default names, and
		// affects every pattern parsed afterwards.
		formatParsers.put(formatName, formatParser);
	}

	/**
	 * called once by findFormatParser or addFormatParser to add the
	 * default format parsers to the list.
	 */
	public static synchronized void addDefaultFormatParsers() {
		// Once the defaults are in, a later call returns at once and does not overwrite parsers
		// that replaced a default.
		if (defaultFormatParsersAdded) {
			return;
		}
		// The table must exist before the calls below. Otherwise each addFormatParser call would
		// see null and call back into this method without end.
		if (formatParsers == null) {
			formatParsers = new Hashtable();
		}
		addFormatParser("date", new DateFormatParser());
		addFormatParser("time", new TimeFormatParser());
		addFormatParser("number", new NumberFormatParser());
		addFormatParser("choice", new ChoiceFormatParser());
		addFormatParser("width", new WidthFormatParser());
		addFormatParser("ifnull", new IfNullFormatParser());
		addFormatParser("ifblank", new IfBlankFormatParser());

		// Set only after every default is in the table.
		defaultFormatParsersAdded = true;
	}

	/**
	 * sets the pattern for future formatting
	 * @throws IllegalArgumentException if the pattern has unbalanced braces
	 */
	public void applyPattern(String pattern) {
		applyPattern(pattern, null);
	}

	/**
	 * sets the pattern for future formatting
	 * @param pattern the pattern to be applied
	 * @param fieldNames the names of the fields that need to be substituted
	 */
	public void applyPattern(String pattern, String fieldNames[]) {
		int currentPos;
		String subPattern;
		String element;
		// fieldNames must be set before the loop, because parseFormat resolves names against
		// this.fieldNames.
		this.pattern = pattern;
		this.fieldNames = fieldNames;
		strings = null;
		formats = null;
		Vector stringsV = new Vector();
		Vector formatsV = new Vector();
		Vector argNumsV = new Vector();
		// A one-element array lets parseFormat hand back the argument index.
		Integer argNum[] = new Integer[1];

		// Each pass adds one literal string and one element. Trailing text adds one final string.
		// So strings has either as many entries as formats or one more. For "a{0}b" this gives
		// strings ["a","b"], formats [F] and argNums [0]. An empty pattern gives three empty
		// arrays.
		while (pattern.length() > 0) {
			currentPos = findFirstElement(pattern);
			if (currentPos < 0) {
				stringsV.addElement(removeQuotes(pattern));
				break;
			}
			if (currentPos == 0) {
				subPattern = "";
			} else {
				// Quotes are removed only after the split, so quoted braces stay in the literal
				// text.
				subPattern = removeQuotes(pattern.substring(0, currentPos));
			}
			stringsV.addElement(subPattern);

			// Skip the open brace. The element keeps its nested braces and quotes, so choice and
			// ifnull styles get their full text.
			subPattern = pattern.substring(currentPos + 1);
			currentPos = findElementEnd(subPattern);
			element = subPattern.substring(0, currentPos);
			// When the close brace is the last character, nothing is left to parse.
			if (currentPos + 1 < subPattern.length()) {
				pattern = subPattern.substring(currentPos + 1);
			} else {
				pattern = "";
			}
			// If this throws, strings and formats stay null. The instance cannot format until a
			// pattern is applied without error.
			formatsV.addElement(parseFormat(element, argNum));
			argNumsV.addElement(argNum[0]);
		}
		formats = new Format[formatsV.size()];
		formatsV.copyInto(formats);
		strings = new String[stringsV.size()];
		stringsV.copyInto(strings);
		argNums = new int[argNumsV.size()];
		for (int i = 0; i < argNums.length; i++) {
			Integer intObj = (Integer)argNumsV.elementAt(i);
			argNums[i] = intObj.intValue();
		}
	}

	/**
	 * parse a pattern just to find the fields names used in it.
	 */
	public String[] getFormatFieldNames(String pattern) {
		Dictionary dict = new Hashtable();
		int currentPos;
		String subPattern;
		String element;
		String fieldName;
		while (pattern.length() > 0) {
			currentPos = findFirstElement(pattern);
			if (currentPos < 0) {
				break;
			}
			if (currentPos == 0) {
				subPattern = "";
			} else {
				subPattern = removeQuotes(pattern.substring(0, currentPos));
			}

			subPattern = pattern.substring(currentPos + 1);
			currentPos = findElementEnd(subPattern);
			element = subPattern.substring(0, currentPos);
			if (currentPos + 1 < subPattern.length()) {
				pattern = subPattern.substring(currentPos + 1);
			} else {
				pattern = "";
			}
			currentPos = element.indexOf(',');
			if (currentPos >= 0) {
				fieldName = element.substring(0, currentPos);
			} else {
				fieldName = element;
			}
			fieldName = fieldName.trim();
			dict.put(fieldName, fieldName);
		}
		String ret[] = new String[dict.size()];
		Enumeration keys = dict.keys();
		int i = 0;
		while (keys.hasMoreElements()) {
			ret[i] = keys.nextElement().toString();
			i++;
		}
		return ret;
	}

	/**
	 * finds the first open brace outside single quotes, or -1
	 */
	protected int findFirstElement(String pattern) {
		// A doubled quote toggles twice, so it leaves the state unchanged. An unmatched quote
		// makes the rest of the pattern literal.
		boolean inQuotes = false;
		int strlen = pattern.length();
		for (int i = 0; i < strlen; i++) {
			char ch = pattern.charAt(i);
			if (ch == SINGLE_QUOTE) {
				inQuotes = !inQuotes;
			} else if (!inQuotes && ch == OPEN_BRACE) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * finds the close brace matching an open brace just before the start
	 * of the pattern.  Braces between single quotes are ignored.
	 * @param pattern the pattern to search
	 * @throws IllegalArgumentException if the pattern has unbalanced braces
	 */
	protected int findElementEnd(String pattern) {
		// The search starts just after an open brace. It returns the first close brace that takes
		// the depth below zero. In "0,choice,0#{1}|1#x}rest" the inner {1} goes up and back, and
		// the brace after x is returned.
		int openBraces = 0;
		boolean inQuotes = false;
		int strlen = pattern.length();
		for (int i = 0; i < strlen; i++) {
			char ch = pattern.charAt(i);
			if (ch == SINGLE_QUOTE) {
				inQuotes = !inQuotes;
			} else if (!inQuotes) {
				if (ch == OPEN_BRACE) {
					openBraces++;
				} else if (ch == CLOSE_BRACE) {
					openBraces--;
					if (openBraces < 0) {
						return i;
					}
				}
			}
		}
		throw new IllegalArgumentException(
			"Too many open braces in format string");
	}

	/**
	 * removes quotes from a string
	 */
	protected String removeQuotes(String string) {
		int nextQuote = string.indexOf(SINGLE_QUOTE);
		if (nextQuote < 0) {
			return string;
		}
		StringBuffer buffer = new StringBuffer();
		int start = 0;

		while (nextQuote >= 0) {
			if (nextQuote > start) {
				buffer.append(string.substring(start, nextQuote));
			}

			// check for two quotes in a row and keep one quote
			// and skip the second one
			if (nextQuote + 1 < string.length() &&
				string.charAt(nextQuote + 1) == SINGLE_QUOTE) {

				// two in a row  - keep one and skip one
				buffer.append(SINGLE_QUOTE);
				// Skip the second quote of the pair so that it does not open a quoted section.
				nextQuote++;
			}

			// compute the start of the next (or non-existent) quote and
			// loop or quit
			start = nextQuote + 1;
			nextQuote = string.indexOf(SINGLE_QUOTE, start);
		}

		// add the final sub string from last quote to end of string
		buffer.append(string.substring(start));

		return buffer.toString();
	}

	/**
	 * @param str the format element, without its braces
	 * @param formatNum formatNum[0] is set to the index of the argument
	 * @return the format for the element
	 * @throws IllegalArgumentException if the argument is neither a number
	 *		nor a field name
	 * @throws RuntimeException if the format type is not registered
	 */
	public Format parseFormat(String str, Integer[] formatNum) {
		int commaPos = str.indexOf(',');
		String subPattern;
		if (commaPos >= 0) {
			subPattern = str.substring(0, commaPos);
		} else {
			subPattern = str;
		}
		subPattern = subPattern.trim();
		try {
			// The number is tried first, so a field named "2" is never looked up by name; it is
			// always index 2.
			formatNum[0] = new Integer(Integer.parseInt(subPattern));
		} catch (NumberFormatException e) {
			int formatNumV = findFieldName(subPattern);
			if (formatNumV < 0) {
				throw new IllegalArgumentException(
					"Bad format for arg num: " + subPattern);
			}
			formatNum[0] = new Integer(formatNumV);
		}

		if (commaPos < 0) {
			// An element without a type, such as {0} or {name}, uses DefaultFormat.
			return new DefaultFormat();
		}
		int commaPos2 = str.indexOf(',', commaPos + 1);
		String formatName;
		String formatStyle;
		if (commaPos2 < 0) {
			formatName = str.substring(commaPos + 1).trim();
			formatStyle = null;
		} else {
			formatName = str.substring(commaPos + 1, commaPos2).trim();
			// The style is everything after the second comma, further commas included, and it is
			// not trimmed.
			formatStyle = str.substring(commaPos2 + 1);
		}
		FormatParser formatParser = findFormatParser(formatName);
		if (formatParser == null) {
			throw new RuntimeException("Format not found: " + formatName);
		} else if (formatParser instanceof RecursiveFormatParser) {
			// Recursive parsers get this pattern's field names, so nested patterns can use the
			// same names.
			return ((RecursiveFormatParser)formatParser).getFormat(
				formatName,
				formatStyle,
				fieldNames);
		} else {
			return formatParser.getFormat(formatName, formatStyle);
		}
	}

	/**
	 * Search the list of fieldNames for the indicated fieldName
	 * @param fieldName the name of a field
	 * @return the index of the name in the list of field names, or -1
	 *		if the field name cannot be found in the list.
	 */
	protected int findFieldName(String fieldName) {
		// Names must match exactly, case included, and the first match wins. A blank name never
		// matches.
		if (fieldName == null || fieldName.trim().equals("")) {
			return -1;
		}
		if (fieldNames == null) {
			return -1;
		}
		for (int i = 0; i < fieldNames.length; i++) {
			if (fieldName.equals(fieldNames[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * formats the arguments with the applied pattern
	 * @param obj an array of objects for each message format expression
	 * @param toAppendTo the stringBuffer to append to
	 * @param position not used
	 * @return the formatted pattern
	 * @throws RuntimeException if an argument cannot be formatted
	 */
	public StringBuffer format(
		Object obj,
		StringBuffer toAppendTo,
		FieldPosition position) {

		// obj must be an Object[], and every argument index in the pattern must lie within it.
		Object objs[] = (Object[])obj;
		for (int i = 0; i < strings.length; i++) {
			toAppendTo.append(strings[i]);
			// strings may hold one more entry than formats, for trailing text.
			if (i < formats.length) {
				Format format = formats[i];
				Object fmtObj = objs[argNums[i]];
				try {
					// A recursive format gets the whole array, so its output pattern can use any
					// argument.
					if (format instanceof RecursiveFormat) {
						((RecursiveFormat)format).format(
							fmtObj,
							objs,
							toAppendTo,
							new FieldPosition(0));
					} else {
						String str = format.format(fmtObj);
						toAppendTo.append(str);
					}
				} catch (IllegalArgumentException e) {
					String errorMsg;
					if (fmtObj == null) {
						errorMsg = "Illegal Argument: arg=null";
					} else {
						errorMsg =
							"Illegal Argument: arg="
								+ fmtObj
								+ " class="
								+ fmtObj.getClass().getName();
					}
					throw new RuntimeException(errorMsg);
				}
			}
		}
		return toAppendTo;
	}

	/**
	 * Not implemented.
	 * @throws RuntimeException always
	 */
	public Object parseObject(String str, ParsePosition position) {
		throw new RuntimeException(
			"GfMessageFormat.parseObject not implemented");
	}

	public String toPattern() {
		return pattern;
	}
}
