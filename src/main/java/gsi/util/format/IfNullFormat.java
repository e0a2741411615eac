/*
 * Picks one of two sub-patterns by whether the element's argument is null and formats it against
 * the full argument array, so the chosen text may refer to any argument. The style is split once,
 * at its first bar, into two GfMessageFormats that are null when their side is empty, and every
 * method below allows for those nulls.
 */
package gsi.util.format;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

/**
 * A recursive format with the style "null pattern|not null pattern".
 * The first pattern is used when the argument is null, the second one
 * otherwise.  Either side of the bar may be empty to output nothing.
 */
public class IfNullFormat extends RecursiveFormat {
	GfMessageFormat nullFormat;
	GfMessageFormat notNullFormat;

	public IfNullFormat(String pattern) {
		applyPattern(pattern);
	}

	public IfNullFormat(String pattern, String fieldNames[]) {
		applyPattern(pattern, fieldNames);
	}

	public void applyPattern(String pattern) {
		applyPattern(pattern, null);
	}

	public void applyPattern(String pattern, String fieldNames[]) {
		// With the style "n/a|{1}", a null argument gives "n/a" and any other value gives argument
		// 1 through its default format.
		int istart = pattern.indexOf('|');
		if (istart < 0) {
			throw new IllegalArgumentException(
				"vertical bar required in IfNullFormat");
		}
		if (istart > 0) {
			nullFormat =
				new GfMessageFormat(pattern.substring(0, istart), fieldNames);
		} else {
			nullFormat = null;
		}
		if (istart < pattern.length() - 1) {
			notNullFormat =
				new GfMessageFormat(pattern.substring(istart + 1), fieldNames);
		} else {
			notNullFormat = null;
		}
	}

	public String toPattern() {
		StringBuffer ret = new StringBuffer();
		if (nullFormat != null) {
			ret.append(nullFormat.toPattern());
		}
		ret.append('|');
		if (notNullFormat != null) {
			ret.append(notNullFormat.toPattern());
		}
		return ret.toString();
	}

	public StringBuffer format(
		Object obj,
		Object objs[],
		StringBuffer toAppendTo,
		FieldPosition pos) {

		GfMessageFormat format;
		// Only null takes the first side; an empty string counts as not null here, unlike in
		// IfBlankFormat.
		if (obj == null) {
			format = nullFormat;
		} else {
			format = notNullFormat;
		}
		if (format != null) {
			format.format(objs, toAppendTo, pos);
		}
		return toAppendTo;
	}

	public Object parseObject(String str, ParsePosition pos) {
		if (notNullFormat != null) {
			return notNullFormat.parseObject(str, pos);
		} else if (nullFormat != null) {
			return nullFormat.parseObject(str, pos);
		}
		return null;
	}

	public Object clone() {
		IfNullFormat ret;
		// super.clone() is a shallow copy, so each non-null sub format is cloned to give the copy
		// its own objects.
		ret = (IfNullFormat)super.clone();
		if (nullFormat != null) {
			ret.nullFormat = (GfMessageFormat)nullFormat.clone();
		}
		if (notNullFormat != null) {
			ret.notNullFormat = (GfMessageFormat)notNullFormat.clone();
		}
		return ret;
	}

	public int hashCode() {
		int ret = 0;
		if (nullFormat != null) {
			ret = ret ^ nullFormat.hashCode();
		}
		if (notNullFormat != null) {
			ret = ret ^ notNullFormat.hashCode();
		}
		return ret;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		IfNullFormat other = (IfNullFormat)obj;
		// formatsEqual counts two null sides as equal and one null side as unequal.
		if (formatsEqual(nullFormat, other.nullFormat)) {
			if (formatsEqual(notNullFormat, other.notNullFormat)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs args[0] as a pattern over sample arguments; "{1,ifnull,none|{1}}" prints the Integer
	 * 123 through the default number format.
	 */
	public static void main(String args[]) {
		String ret =
			GfMessageFormat.format(
				args[0],
				new Object[] {
					"Hello, world",
					new Integer(123),
					new Date(),
					"goodbye stranger" });
		System.out.println(ret);
	}
}
