package gsi.util.format;

import java.text.FieldPosition;
import java.text.ParsePosition;

/**
  * A Format that pads its value (or the output of its enclosed format)
  * with spaces up to a minimum width, and truncates it to a maximum width.
  * The conversion pattern is:<br>
  * [-]<code><b>min-width</b></code>[.<code><b>max-width</b></code>][#pattern]<br>
  * If '-' is present, the value is left-justified (right-justified is default).
  * Min- and max-width indicate the size of the value before it is padded.
  * Only digit values are allowed and they are parsed as an integer.
  * A max-width smaller than the min-width is raised to the min-width.
  * If a pattern follows '#', it is used as the target format; otherwise
  * the value itself is formatted.
  */

public class WidthFormat
    extends RecursiveFormat {
  boolean rightJustify;
  int minWidth;
  int maxWidth;
  GfMessageFormat targetFormat;

  public WidthFormat(String pattern) {
    applyPattern(pattern);
  }

  public WidthFormat(String pattern, String[] fieldNames) {
    applyPattern(pattern, fieldNames);
  }

  public void applyPattern(String pattern) {
    applyPattern(pattern, null);
  }

  public void applyPattern(String pattern, String[] fieldNames) {
    int index = 0;
    // A leading '-' selects left justification. Without it, the value is right-justified.
    if ( index<pattern.length() && pattern.charAt(index) == '-') {
      rightJustify = false;
      index++;
    }
    else
      rightJustify = true;
    minWidth = 0;
    char ch;
    while (index<pattern.length() && Character.isDigit(ch=pattern.charAt(index))) {
      minWidth = minWidth*10 + Character.digit(ch, 10);
      index++;
    }
    maxWidth = 0;
    if (index<pattern.length() && pattern.charAt(index) == '.') {
      index++;
      while (index<pattern.length() && Character.isDigit(ch=pattern.charAt(index))) {
        maxWidth = maxWidth*10 + Character.digit(ch, 10);
        index++;
      }
      // This raise happens only when '.' is present. Without '.', maxWidth stays 0, which format
      // treats as no truncation. For example, "6.4" gives min 6 and max 6.
      if (maxWidth < minWidth)
        maxWidth = minWidth;
    }
    if (index>=pattern.length())
      targetFormat = null;
    else {
      // Anything after the widths that is not '#' is rejected.
      if ( pattern.charAt(index) != '#' )
        throw new IllegalArgumentException();
      index++;
      String subPattern = pattern.substring(index);
      targetFormat = new GfMessageFormat(subPattern, fieldNames);
    }
  }

  public String toPattern() {
    StringBuffer buffer = new StringBuffer();
    // '-' marks left justification, as read by applyPattern
    if (!rightJustify)
      buffer.append('-');
    buffer.append(Integer.toString(minWidth));
    if (maxWidth != 0) {
      buffer.append('.');
      buffer.append(Integer.toString(maxWidth));
    }
    if (targetFormat != null) {
      buffer.append('#');
      buffer.append(targetFormat.toPattern());
    }
    return buffer.toString();
  }

  public StringBuffer format(Object v, Object[] args, StringBuffer buffer,
                             FieldPosition dummy) {
    String strVal;
    // With a target format, v is ignored and the args are formatted instead.
    if (targetFormat != null) {
      strVal = targetFormat.format(args, new StringBuffer(), dummy).toString();
    }
    else {
      if (v == null)
        strVal = "(null)";
      else
        strVal = v.toString();
    }
    int len = strVal.length();
    // Truncation is checked before padding and keeps the leading characters, so max 3 turns
    // "Hello" into "Hel".
    if (maxWidth > 0 && len >= maxWidth)
      buffer.append(strVal.substring(0, maxWidth));
    else if (len < minWidth) {
      // For example, min 5 and "ab" give 3 spaces: "   ab" right-justified, "ab   "
      // left-justified.
      int nSpaces = minWidth - len;
      if (rightJustify)
        addSpaces(buffer, nSpaces);
      buffer.append(strVal);
      if (!rightJustify)
        addSpaces(buffer, nSpaces);
    }
    else
      buffer.append(strVal);
    return buffer;
  }

  private void addSpaces(StringBuffer buffer, int nSpaces) {
    while (nSpaces-- > 0)
      buffer.append(' ');
  }

  public Object parseObject(String text, ParsePosition position) {
    if (targetFormat != null)
      return targetFormat.parseObject(text, position);
    else
      return new GfMessageFormat("{0}").parseObject(text, position);
  }

  public Object clone() {
    WidthFormat result = (WidthFormat) super.clone();
    // The copy gets its own clone of the target format rather than sharing this one.
    if (targetFormat != null) {
      result.targetFormat = (GfMessageFormat) targetFormat.clone();
    }
    result.rightJustify = rightJustify;
    result.minWidth = minWidth;
    result.maxWidth = maxWidth;
    return result;
  }

  public int hashCode() {
    // Justification is left out of the hash, so formats differing only in '-' collide. equals
    // still tells them apart.
    int hash = minWidth ^ maxWidth;
    if (targetFormat != null) {
      hash ^= targetFormat.hashCode();
    }
    return hash;
  }

  public boolean equals(Object that) {
    if (this == that)
      return true;
    if (that == null)
      return false;
    if (getClass() != that.getClass())
      return false;
    WidthFormat e2 = (WidthFormat) that;
    if (rightJustify != e2.rightJustify)
      return false;
    if (minWidth != e2.minWidth)
      return false;
    if (maxWidth != e2.maxWidth)
      return false;
    // This is also true when both targets are null.
    if (targetFormat == e2.targetFormat ||
        (targetFormat != null && e2.targetFormat != null &&
         targetFormat.equals(e2.targetFormat)))
      return true;
    return false;
  }

  public static void main(String[] args) {
    String msg = GfMessageFormat.
        format(args[0],
               new Object[] {
               "Hello, world", new Integer(123), new Double(24.68),
               "goodbye stranger"}
    );
    System.out.println(msg);
  }
}
