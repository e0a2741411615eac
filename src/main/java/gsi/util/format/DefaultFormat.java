package gsi.util.format;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * The format used when a pattern element names no format type.  Numbers
 * and dates are formatted with the default locale formats, strings are
 * copied, null becomes "(null)" and anything else is converted with
 * toString().  Subclass it if other default formats are desired.
 */
public class DefaultFormat extends Format {
	/**
	 * Used for {arg} elements with no type. A new default-locale number or date format is fetched
	 * on every call.
	 */
	public StringBuffer format(Object object, StringBuffer stringBuffer, 
			FieldPosition fieldPosition) {
		
		String string;
		
		if (object instanceof Number) {
			string = NumberFormat.getInstance().format(object);
		} else if (object instanceof Date) {
			// Dates show both the date and the time, each in the short style.
			string = DateFormat.getDateTimeInstance(DateFormat.SHORT, 
					DateFormat.SHORT).format(object);
		} else if (object instanceof String) {
			string = (String)object;
		} else if (object == null) {
			string = "(null)";
		} else {
			string = object.toString();
		}
		
		stringBuffer.append(string);
		
		return stringBuffer;
	}
	
	public Object parseObject(String source, ParsePosition pos) {
		throw new RuntimeException("DefaultObject.parseObject not implemented");
	}
}
