/*
 * Tests xml_parser, which parses a simple XML-like text into xml_element trees. Each element maps
 * an attribute name to its value string, and a child element name to a Vector of those children in
 * order. main prints the tree with tab indentation, taking the text from its argument or from a
 * file after -f.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlParserTest {
  /**
   * Each element name is printed first, then its attributes and children indented one tab deeper.
   */
  static final String TREE = "a\n\tx=1\n\tb\n\t\ty=2\n";

  @Test
  void mainPrintsTheTree(@TempDir File dir) throws Exception {
    assertEquals(TREE, Launch.java(dir, "gsi.util.xml_parser", "<a x=1><b y=2 /></a>"));
    Files.writeString(new File(dir, "in.xml").toPath(), "<a x=1><b y=2 /></a>");
    assertEquals("Opening in.xml\n" + TREE, Launch.java(dir, "gsi.util.xml_parser", "-f", "in.xml"));
  }

  /**
   * Returns the first child with that name; fails with an exception when there is none.
   */
  static xml_element first(xml_element parent, String name) {
    return (xml_element) ((Vector) parent.get(name)).elementAt(0);
  }

  @Test
  void parsesNestedAndSelfClosingElementsAndAttributes() throws Exception {
    // Attribute values need no quotes and are URL-decoded, so %20 gives a space; the text after
    // the root does not make parsing fail.
    xml_element r = first(xml_parser.parse("<r><i n=1></i><i n=a%20b /><e flag></e></r> tail"), "r");
    Vector items = (Vector) r.get("i");
    assertEquals(2, items.size());
    assertEquals("1", ((xml_element) items.elementAt(0)).get("n"));
    assertEquals("a b", ((xml_element) items.elementAt(1)).get("n"));
    // An attribute written without a value gives "".
    assertEquals("", first(r, "e").get("flag"));
    // The self-closing <u/> and <u n=c/> and the paired <u></u> are all three children of the
    // outer u.
    xml_element u = first(xml_parser.parse("<u href=/p><u/><u n=c/><u></u></u>"), "u");
    assertEquals("/p", u.get("href"));
    assertEquals(3, ((Vector) u.get("u")).size());
    assertEquals("c", ((xml_element) ((Vector) u.get("u")).elementAt(1)).get("n"));
  }

  @Test
  void rejectsStrayAndMissingEndTags() {
    // An end tag with no open element, or an open element never closed, is rejected with these
    // messages.
    Exception e = assertThrows(Exception.class, () -> xml_parser.parse("</a>"));
    assertEquals("Invalid input to xml_parser.parse()", e.getMessage());
    e = assertThrows(Exception.class, () -> xml_parser.parse("<a><b></a>"));
    assertEquals("No end tag for type b", e.getMessage());
  }
}
