/*
 * Wraps a ChoiceFormat whose chosen text is itself a GfMessageFormat pattern: the argument's
 * number picks a sub-pattern, which is then parsed and formatted against the whole argument array.
 * Equality, hashing and parsing go only to the inner ChoiceFormat, so the field names play no part
 * in them.
 */
package gsi.util.format;

import java.text.ChoiceFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;

/**
 * A ChoiceFormat that has the ability to do recursive formats
 */
public class RChoiceFormat extends RecursiveFormat {
	public RChoiceFormat(String pattern) {
		this(pattern, null);
	}

	public RChoiceFormat(String pattern, String fieldNames[]) {
		applyPattern(pattern, fieldNames);
	}

	ChoiceFormat choice;
	String fieldNames[];

	{
		// Runs before either constructor body, so choice already exists when the constructor calls
		// applyPattern.
		choice = new ChoiceFormat("");
	}

	public void applyPattern(String pattern) {
		applyPattern(pattern, null);
	}

	public void applyPattern(String pattern, String fieldNames[]) {
		this.fieldNames = fieldNames;
		choice.applyPattern(pattern);
	}

	public String toPattern() {
		return choice.toPattern();
	}

	public StringBuffer format(
		Object obj,
		Object objs[],
		StringBuffer toAppendTo,
		FieldPosition pos) {

		// For "0#none|1#{1} item", the number 1 selects "{1} item", which is parsed anew on each
		// call and filled from objs[1].
		String pattern = choice.format(obj);
		(new GfMessageFormat(pattern, fieldNames)).format(
			objs,
			toAppendTo,
			pos);
		return toAppendTo;
	}

	public Object clone() {
		RChoiceFormat ret;
		ret = (RChoiceFormat)super.clone();
		ret.choice = (ChoiceFormat)choice.clone();
		return ret;
	}

	public int hashCode() {
		return choice.hashCode();
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		RChoiceFormat other = (RChoiceFormat)obj;
		return choice.equals(other.choice);
	}

	public Object parseObject(String str, ParsePosition pos) {
		return choice.parseObject(str, pos);
	}
}
