package gsi.util;

import java.util.Hashtable;
import java.util.Vector;

/** This class is used to store the parsed xml data in a raw, unassuming
state in a native java data structure. Accordingly, each xml_element
itself is a Hashtable. Each element is stored in a vector under a key corresponding 
to its type.
*/

public class xml_element extends Hashtable
  {
  protected void addElement(String name, xml_element val) throws ClassCastException
  // this is just a Hashtable with a special add method
   { if (name==null) return ;
     Vector data = null;
     try
     {
     data = (Vector) get(name);
     if (data==null)
      {
       data = new Vector(1,1);
       put(name,data);
      }
     }
    catch (ClassCastException e) { throw e; }
    data.addElement(val); 
   } // end of addElement method
  } // end of class xml_element
