/*
 * Builds the choice format for a choice element, passing the field names so each chosen
 * sub-pattern can name fields.
 */
package gsi.util.format;

import java.text.Format;

/**
 * A RecursiveFormatParser for choice formats.
 */
public class ChoiceFormatParser extends RecursiveFormatParser {
	public Format getFormat(String name, String style, String fieldNames[]) {
		if (style == null) {
			return new RChoiceFormat("");
		} else {
			return new RChoiceFormat(style, fieldNames);
		}
	}
}
