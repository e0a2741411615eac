/*
 * Builds a WidthFormat from a width pattern and its field names, accepting a null pattern.
 */
package gsi.util.format;

import java.text.Format;

/**
  * A factory to handle the WidthFormat
  */

public class WidthFormatParser
    extends RecursiveFormatParser {
  public Format getFormat(String kind, String pattern, String[] fieldNames) {
    // A null pattern acts as "": right-justified, no padding or truncation, formatting the value
    // itself.
    if (pattern==null)
      return new WidthFormat("");
    return new WidthFormat(pattern, fieldNames);
  }
}
