/*
 * Tests StringEnumSorter.sort, which returns an Enumeration of the elements in string order,
 * keeping duplicates, or null when any element is not a String.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class StringEnumSorterTest {
  @Test
  void sortsStringsAndGivesNullForOtherElements() {
    Vector v = new Vector();
    Collections.addAll(v, "pear", "apple", "fig", "apple");
    assertEquals("[apple, apple, fig, pear]", Collections.list(StringEnumSorter.sort(v.elements())).toString());
    v.addElement(Integer.valueOf(1));
    assertNull(StringEnumSorter.sort(v.elements()));
  }
}
