/*
 * Tests GfMessageFormat, a message formatter whose fields are {index} or {name}, each with an
 * optional type and style. Types come from a registry that addFormatParser extends. Besides date,
 * time, number and choice there are width (pad or cut), ifnull and ifblank (choose one of two
 * sub-patterns). The format classes for these can print their pattern back. The default locale is
 * fixed to US before any format is built, because number and date output depend on it.
 */
package gsi.util.format;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class GfMessageFormatTest {
	static {
		Locale.setDefault(Locale.US);
	}

	/**
	 * Month 11 is December, since GregorianCalendar counts months from 0.
	 */
	static final Date DATE = new GregorianCalendar(2026, 11, 16, 14, 5, 9).getTime();

	static String fmt(String pattern, Object... args) {
		return GfMessageFormat.format(pattern, args);
	}

	@Test
	void formatsByIndexAndByFieldName() {
		assertEquals("b then a", fmt("{1} then {0}", "a", "b"));
		// Each field name is matched to its index in the name array, and the value is taken at the
		// same index; integer rounds 1234.56 to 1,235.
		assertEquals("Jo owes 1,235",
			GfMessageFormat.format("{who} owes {amt,number,integer}",
				new String[] {"who", "amt"}, new Object[] {"Jo", 1234.56}));
		// A null argument prints as "(null)".
		assertEquals("1,234.5 (null)", fmt("{0} {1}", 1234.5, null));
	}

	@Test
	void formatsEachRegisteredType() {
		// A style that is not a keyword is used as a date pattern, and the space before it does
		// not reach the output.
		assertEquals("December 16, 2026 | 2026-12-16", fmt("{0,date,long} | {0,date, yyyy-MM-dd}", DATE));
		assertEquals("14:05:09", fmt("{0,time,HH:mm:ss}", DATE));
		// integer turns 2.5 into 2 (half-even rounding), percent multiplies 0.25 by 100, and #.00
		// keeps two decimals of 3.14159.
		assertEquals("2|25%|3.14", fmt("{0,number,integer}|{1,number,percent}|{2,number,#.00}", 2.5, 0.25, 3.14159));
		// 1< means above 1, and a {n} inside a choice branch is filled from the same arguments.
		String choice = "{0,choice,0#none|1#one {1}|1<{0} {1}s}";
		assertEquals("none", fmt(choice, 0, "item"));
		assertEquals("one item", fmt(choice, 1, "item"));
		assertEquals("3 items", fmt(choice, 3, "item"));
		// width 5 right-justifies to 5 and -5 left-justifies. 2.3 pads to at least 2 and cuts to
		// at most 3, so Hello gives Hel. -8#<{2}> formats the sub-pattern first, giving <x>, then
		// pads it. width without a style leaves the value as it is.
		assertEquals("[   ab|ab   |Hel|<x>     |Hello]",
			fmt("[{0,width,5}|{0,width,-5}|{1,width,2.3}|{0,width,-8#<{2}>}|{1,width}]", "ab", "Hello", "x"));
		// ifnull uses the part before | when its argument is null, otherwise the part after,
		// formatted with all the arguments.
		assertEquals("none/got x", fmt("{0,ifnull,none|got {1}}/{1,ifnull,none|got {1}}", null, "x"));
		// "" counts as blank but a single space does not.
		assertEquals("blank/not blank: [ ]", fmt("{0,ifblank,blank|x}/{1,ifblank,blank|not blank: [{1}]}", "", " "));
	}

	@Test
	void quotesAreLiteral() {
		// Text in single quotes is literal, and two quotes give one.
		assertEquals("{0} is 5, it's", fmt("'{0}' is {0}, it''s", 5));
	}

	@Test
	void addedFormatTypeIsUsed() {
		// The parser is called with the type name and the style, here "!"; the registration stays
		// in place for the rest of the run.
		GfMessageFormat.addFormatParser("upper", new FormatParser() {
			public Format getFormat(String name, String style) {
				return new Format() {
					public StringBuffer format(Object o, StringBuffer b, FieldPosition p) {
						return b.append(o.toString().toUpperCase()).append(style);
					}
					public Object parseObject(String s, ParsePosition p) {
						return null;
					}
				};
			}
		});
		assertEquals("ABC!", fmt("{0,upper,!}", "abc"));
	}

	@Test
	void listsFieldNames() {
		// Only named fields are listed, each once; the quoted {c} and the {d} inside a sub-pattern
		// are not.
		String names[] = new GfMessageFormat("").getFormatFieldNames("{a} {b,number} '{c}' {a,ifnull,x|{d}}");
		Arrays.sort(names);
		assertArrayEquals(new String[] {"a", "b"}, names);
	}

	@Test
	void rejectsBadPatternsAndValues() {
		// Rejected in turn: an unclosed brace, a name not in the list, an unknown type, an
		// argument the number format cannot take, ifnull without |, and a width style that is not
		// a number.
		assertThrows(IllegalArgumentException.class, () -> new GfMessageFormat("a {0"));
		assertThrows(IllegalArgumentException.class, () -> new GfMessageFormat("{x}", new String[] {"y"}));
		RuntimeException e = assertThrows(RuntimeException.class, () -> new GfMessageFormat("{0,nosuch}"));
		assertEquals("Format not found: nosuch", e.getMessage());
		e = assertThrows(RuntimeException.class, () -> fmt("{0,number}", "abc"));
		assertEquals("Illegal Argument: arg=abc class=java.lang.String", e.getMessage());
		assertThrows(IllegalArgumentException.class, () -> new GfMessageFormat("{0,ifnull,no bar}"));
		assertThrows(IllegalArgumentException.class, () -> new GfMessageFormat("{0,width,5x}"));
	}

	@Test
	void readsPatternsBack() {
		String pattern = "a {0,width,5#{1}} '{b}'";
		assertEquals(pattern, new GfMessageFormat(pattern).toPattern());
		assertEquals("none|got {0}", new IfNullFormat("none|got {0}").toPattern());
		assertEquals("|x {0}", new IfBlankFormat("|x {0}").toPattern());
		// RChoiceFormat prints its limits back as doubles.
		assertEquals("0.0#none|1.0#one", new RChoiceFormat("0#none|1#one").toPattern());
		WidthFormat width = new WidthFormat("-5.8#{1}");
		assertEquals("-5.8#{1}", width.toPattern());
		// A maximum below the minimum is raised to it, so 6.4 reads back as 6.6.
		assertEquals("6.6", new WidthFormat("6.4").toPattern());
		// Formatting with the pattern read back gives the same text as the original format.
		assertEquals(width.format("", new Object[] {"", "abc"}),
			new WidthFormat(width.toPattern()).format("", new Object[] {"", "abc"}));
	}

	@Test
	void mainsFormatTheSampleArguments() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			WidthFormat.main(new String[] {"[{0,width,-14}|{1,width,5}]"});
			IfNullFormat.main(new String[] {"{1,ifnull,none|n={1}}"});
			IfBlankFormat.main(new String[] {"{3,ifblank,blank|{3}}"});
		} finally {
			System.setOut(out);
		}
		String nl = System.lineSeparator();
		// Each main formats the pattern it is given against its own built-in sample arguments and
		// prints one line.
		assertEquals("[Hello, world  |  123]" + nl + "n=123" + nl + "goodbye stranger" + nl, buf.toString());
	}
}
