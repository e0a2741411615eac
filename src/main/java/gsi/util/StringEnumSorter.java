package gsi.util;

import java.util.Enumeration;
import java.util.Vector;

public class StringEnumSorter {
  /** Sort the Enumeration of strings using the
    * compareTo method in String.
    */
  public static Enumeration sort(Enumeration e) {
    String token, sorted;
    Vector v = new Vector();
    int i;
    Enumeration ret = null;

    try {
      // sort while building a vector from enumeration
      while (e.hasMoreElements()) {
	token = (String) e.nextElement();
	for (i=0; i<v.size(); i++) {
	  sorted = (String) v.elementAt(i);
	  if (sorted.compareTo(token) > 0) {
	    v.insertElementAt(token, i);
	    break;
	  }
	}
	if (i == v.size()) {
	  v.addElement(token);
	}
      }
      ret = v.elements();
    } catch (Throwable t) {return null;}
    return ret;
  }
}
