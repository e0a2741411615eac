/*
 * Parses a small XML-like subset into a tree of xml_element maps and prints that tree with tab
 * indentation. parse walks the string tag by tag and recurses into each element's inner text. It
 * stores each child under its tag name, with the tag's attributes as string values, and skips text
 * outside tags. display walks the tree in two passes, printing string values first and then each
 * child. main reads the input from the command line or a file, then runs parse and display.
 */
package gsi.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class xml_parser {
    
    /**
     * When set, parse echoes its input, each tag, the element name and each attribute to standard
     * output.
     */
    static boolean debug = false;
    
    private static void Usage () {
	System.err.println ("Usage: java xml_parser [xml_string] | [-f filename]") ;
	System.exit(1);
    }
    
    public static void main (String args[]) {
	
	int i;
	String str = null;
	StringBuffer sbuf = null;
	
	if (args.length > 0) {
	    if (args[0].equals("-f")) {
		if ( args.length != 2 ) Usage ();
		try {
		    System.out.println ("Opening " + args[1]);
		    FileInputStream fs = new FileInputStream (args[1]);
		    sbuf = new StringBuffer();
		    while ( (i = fs . read()) != -1) sbuf .append ((char)i);
		    str = sbuf .toString();
		} catch (IOException e) {
		    System.out.println ("io exception");
		    System.exit(1);
		}
	    } else {
		if  (args.length != 1) Usage();
		str = args[0];
	    }
	} else {
	    Usage ();
	}
	
	try {
	    display (parse(str),0);
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    System.exit (1);
	}
	    
    }
    
    
    static void indent (int n) {
	for (int i=0; i < n; i++) System.out.print("\t");
    }

    
    
    static void display (xml_element elem, int indent_level)
		
    throws Exception {    
	Vector vector;
	Enumeration attributeKeys;
	Enumeration elementKeys;
	
	attributeKeys = elem.keys();
	
	// First pass: attributes (string values)
	while (attributeKeys.hasMoreElements()) {
	    String key = (String) attributeKeys.nextElement();
	    
	    try {
		// Child entries are not Strings, so this cast fails and the key is left for the second
		// pass.
		String val = (String) elem.get(key);
		indent (indent_level);
		System.out.println (key +"=" + val);
	    } catch (ClassCastException e) {
	    }
	}
	
	elementKeys = elem.keys();
	
	// Second pass: child elements (vector values)
	while (elementKeys.hasMoreElements()) {
	    String key = (String) elementKeys.nextElement();
	    try {
		// Attribute values fail this cast and are skipped; each child prints under its key, one
		// level deeper.
		vector = (Vector) elem.get(key);
		Enumeration children = vector.elements();
		while (children.hasMoreElements()) {
		    indent (indent_level);
		    System.out.println (key);
		    display ((xml_element)children.nextElement(), indent_level+1);
		}
	    } catch (ClassCastException e) {
	    }
	}
    }
    
    
	
	
	
	
    /**
     * Consumes sibling elements from left to right and returns once no '<' remains. For "<a
     * x=1><b/></a>", the result holds a, whose element holds x and an empty b.
     */
    public static xml_element parse (String str)
		
    throws Exception {
	int i, elem_starter, elem_ender;
	String key;
	
	xml_element tmp_att=null;
	xml_element xml_out = new xml_element();
	
	String elem_type;
	String elem_contents;
	String reg_elem_ender;
	String tag;
	
	
	while (true) {
	    if (debug) System.out.println ("Parse input = >" + str +"<");
	    
	    if ( (str == null) || (str.length() == 0)) {
		return xml_out ;
	    }
	    
	    
	    elem_starter = str.indexOf('<');
	    if (elem_starter == -1) {
		return xml_out ;
	    }
	    
	    // A closing tag where an opening tag is expected means the input is unbalanced.
	    if (str.charAt(elem_starter+1) == '/') {
		throw new Exception("Invalid input to xml_parser.parse()");
	    }
	
	    boolean isHomelessElement = false;
	    elem_ender =  str.indexOf('>' , elem_starter+1);
	    if (elem_ender == -1) {
		throw new Exception("Invalid input to xml_parser.parse()");
	    }
	    
	    
	    tag = str.substring(elem_starter+1,elem_ender);
	    // A '/' just before the '>' makes the element self-closing, so no end tag is searched for.
	    if (tag.endsWith("/")) {
		isHomelessElement = true;
		tag = tag.substring(0, tag.length()-1);
	    }
	    if (debug) System.out.println ("tag is: >"+tag+"<");
	    
	    
	    
	    // Everything after the first space is kept as raw attribute text.
	    int tag_starter = tag.indexOf(' ');
	    if (tag_starter == -1) {
		elem_type = tag;
		elem_contents = null;
	    } else {
		elem_type = tag.substring(0,tag_starter);
		elem_contents = tag.substring(tag_starter+1);
	    }
	    
	    
	    if (debug) System.out.println ("Elem name = >"+elem_type+"<");
	    
	    if (isHomelessElement) {
		i = elem_ender +1;
		tmp_att = new xml_element ();
	    } else {
		int end, start = elem_ender;
		
		// Find the end of the element.
		
		reg_elem_ender = "</"+elem_type+">";
		end = str.indexOf (reg_elem_ender , start);
		// Each element of the same type opened inside this one takes the next end tag.
		int open = start;
		// For "<a><a></a></a>", the first end tag is at 6 and the inner "<a" at 3 lies before it,
		// so end moves to 10 and the inner text is "<a></a>". The name check on inner stops tags
		// such as "<ab>" and self-closing "<a/>" from counting.
		while (end != -1 && (open = str.indexOf ("<"+elem_type, open+1)) != -1 && open < end) {
		    String inner = str.substring (open+1, str.indexOf ('>', open));
		    if ((inner.equals(elem_type) || inner.startsWith(elem_type+" ")) && !inner.endsWith("/"))
			end = str.indexOf (reg_elem_ender , end+1);
		}
		if (end == -1) throw new Exception ("No end tag for type " + elem_type);
		
		// Inner text runs from just after '>' to the element's own end tag and is parsed
		// recursively; the tag's attributes are then added to the result.
		tmp_att = parse ( str.substring (start+1, end));
		
		// Skips the closing tag.
		i = end + reg_elem_ender.length();
	    }
	    
	    try {
		// A ClassCastException here is taken to mean the name is already held by a string
		// attribute.
		xml_out .addElement (elem_type, tmp_att);
	    } catch (ClassCastException e) {
		throw new Exception ("XML parse error.  Attribute and element have the same name.");
	    }
	    
	    
	    
	    // Parse the attributes of the tag as key=value tokens
	    StringTokenizer st = new StringTokenizer (elem_contents == null ? "" : elem_contents);
	    
	    
	    try  {
		while (st.hasMoreTokens()) {
		    try {
			tag = st.nextToken();
			
			// A token with no '=' gets an empty value; a token that is only "=" has no key, so it
			// throws and the inner catch skips it.
			StringTokenizer tst = new StringTokenizer (tag, "=");
			
			key = tst.nextToken();
			String value = null;
			// A bare "/" token ends the attribute scan.
			if (key.equals("/")) {
			    break;
			}
			
			try {
			    value = CGI.unHTTP (tst.nextToken());
			} catch (NoSuchElementException e) {
			    value = "";
			}
			
			if (debug) System.out.println ("Inserting: >" +key+"< = >"+value+"<");
			
			// tmp_att was already added above, so these attributes land on the child element, not
			// on xml_out.
			tmp_att .put (key, value);
		    } catch (NoSuchElementException e) {
		    }
		}
	    } catch (NoSuchElementException e) {
	    }
	    // Drops the element just handled, so the next turn of the loop starts at its sibling.
	    str =  str.substring (i);
	}
    }

}
