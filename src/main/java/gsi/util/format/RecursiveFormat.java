package gsi.util.format;

import java.text.FieldPosition;
import java.text.Format;

/**
 * A format for GfMessageFormat that gets the whole argument array, so its
 * output can itself be a pattern over those arguments.
 */
public abstract class RecursiveFormat extends Format {
	/**
	 * @param obj the object to be formatted (generally part of an array of
	 *  objects)
	 * @param objs the array of objects for this text pattern
	 * @param toAppendTo the stringBuffer to append to
	 * @param pos not used
	 * @return the formatted pattern
	 */
	public abstract StringBuffer format(
		Object obj,
		Object objs[],
		StringBuffer toAppendTo,
		FieldPosition pos);

	/**
	 * a convenience:
	 * formats obj with new Object[] {obj} as the argument array
	 */
	public StringBuffer format(
		Object obj,
		StringBuffer toAppendTo,
		FieldPosition pos) {

		// Outside GfMessageFormat, obj is the only argument, so nested patterns can use only index
		// 0.
		return format(obj, new Object[] { obj }, toAppendTo, pos);
	}

	/**
	 * shorthand for
	 * StringBuffer ret = new StringBuffer();
	 * format (obj, objs, ret, new FieldPosition(0));
	 * return ret.toString();
	 */
	public String format(Object obj, Object objs[]) {
		return format(
			obj,
			objs,
			new StringBuffer(),
			new FieldPosition(0)).toString();
	}

	/**
	 * Two nulls, or the same reference, count as equal. A null and a non-null never do.
	 */
	protected boolean formatsEqual(GfMessageFormat format1, GfMessageFormat format2) {
		if (format1 != format2) {
			if (format1 != null && format2 != null) {
				if (!format1.equals(format2)) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}
}
