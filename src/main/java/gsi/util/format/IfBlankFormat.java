/*
 * Chooses between two sub-patterns by whether the element's argument is blank, then formats the
 * chosen one against the whole argument array, so its text can use any argument. applyPattern
 * splits the style at its first bar into two GfMessageFormats, either of which may be null;
 * format, toPattern, clone, hashCode and equals all allow for those nulls.
 */
package gsi.util.format;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

/**
 * A recursive format with the style "blank pattern|not blank pattern".
 * The first pattern is used when the argument is null or its string value
 * is empty, the second one otherwise.  Either side of the bar may be empty
 * to output nothing.
 */
public class IfBlankFormat extends RecursiveFormat {
	GfMessageFormat blankFormat;
	GfMessageFormat notBlankFormat;

	public IfBlankFormat(String pattern) {
		applyPattern(pattern);
	}

	public IfBlankFormat(String pattern, String fieldNames[]) {
		applyPattern(pattern, fieldNames);
	}

	public void applyPattern(String pattern) {
		applyPattern(pattern, null);
	}

	public void applyPattern(String pattern, String fieldNames[]) {
		// Only the first bar splits, so in "none|a|b" the blank side is "none" and the other side
		// is "a|b"; both sides get the same field names.
		int istart = pattern.indexOf('|');
		if (istart < 0) {
			throw new IllegalArgumentException(
				"vertical bar required in IfBlankFormat");
		}
		// A bar at index 0 leaves no blank pattern and a bar at the end leaves no non-blank
		// pattern; a null side then outputs nothing.
		if (istart > 0) {
			blankFormat =
				new GfMessageFormat(pattern.substring(0, istart), fieldNames);
		} else {
			blankFormat = null;
		}
		if (istart < pattern.length() - 1) {
			notBlankFormat =
				new GfMessageFormat(pattern.substring(istart + 1), fieldNames);
		} else {
			notBlankFormat = null;
		}
	}

	public String toPattern() {
		StringBuffer ret = new StringBuffer();
		if (blankFormat != null) {
			ret.append(blankFormat.toPattern());
		}
		ret.append('|');
		if (notBlankFormat != null) {
			ret.append(notBlankFormat.toPattern());
		}
		return ret.toString();
	}

	public StringBuffer format(
		Object obj,
		Object objs[],
		StringBuffer toAppendTo,
		FieldPosition pos) {

		GfMessageFormat format;
		// Only null or an empty toString() counts as blank, so a string of spaces takes the
		// non-blank side.
		if (obj == null || obj.toString().equals("")) {
			format = blankFormat;
		} else {
			format = notBlankFormat;
		}
		if (format != null) {
			// The chosen pattern is given objs, not obj, so it refers to the tested argument by
			// its own index, as in "none|{0}".
			format.format(objs, toAppendTo, pos);
		}
		return toAppendTo;
	}

	public Object parseObject(String str, ParsePosition pos) {
		if (notBlankFormat != null) {
			return notBlankFormat.parseObject(str, pos);
		} else if (blankFormat != null) {
			return blankFormat.parseObject(str, pos);
		}
		return null;
	}

	public Object clone() {
		IfBlankFormat ret;
		ret = (IfBlankFormat)super.clone();
		if (blankFormat != null) {
			ret.blankFormat = (GfMessageFormat)blankFormat.clone();
		}
		if (notBlankFormat != null) {
			ret.notBlankFormat = (GfMessageFormat)notBlankFormat.clone();
		}
		return ret;
	}

	public int hashCode() {
		int ret = 0;
		if (blankFormat != null) {
			ret = ret ^ blankFormat.hashCode();
		}
		if (notBlankFormat != null) {
			ret = ret ^ notBlankFormat.hashCode();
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

		IfBlankFormat other = (IfBlankFormat)obj;
		if (formatsEqual(blankFormat, other.blankFormat)) {
			if (formatsEqual(notBlankFormat, other.notBlankFormat)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Formats args[0] against four samples: indexes 0 and 3 are strings, 1 an Integer, 2 the
	 * current Date; "{3,ifblank,none|{3}}" prints goodbye stranger.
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
