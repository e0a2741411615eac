package gsi.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This is a very simple reusable CGI class that parses the query for
 * both POST and GET methods and stores the form data in a hashtable.
 *<p>
 *@see java.util.Hashtable, java.util.StringTokenizer
 */

public class CGI {

  private String method;
  private String qstr;
  public Hashtable data;
  public Properties prop;

  /**
   * Test entry point: prints the raw query string.
   */

  public static void main(String args[]) {
    System.out.println("Content-type: text/html\n\n<pre>Testing!!!"); 
    CGI cgi = new CGI();
    System.out.println(cgi.getString());
  }

  public CGI() {
    initCGI(".");
  }

  public CGI(String cgipropDir) {
    initCGI(cgipropDir);
  }

  private void initCGI(String cgipropDir) {
    prop = new Properties();
    // load cgi ENV variables as properties
    try {
      FileInputStream pin = new FileInputStream(cgipropDir+File.separator+"cgi.prop");
      prop.load(pin);
      pin.close();
    } catch (FileNotFoundException fe) {
      System.err.println(fe);
    } catch (IOException ioe) {
      System.err.println(ioe);
    } 

    // Check if POST or GET method
    String tmpstr = (String) prop.get("REQUEST_METHOD");
    if (tmpstr != null && tmpstr.equals("POST")) {
      method = "POST";
      qstr = GetPOSTData();
    }
    else {
      method = "GET";
      qstr = GetGETData();
    }
    // get the form posted data
    data = getHTTPdata(qstr);
  }

  /**
   * The CGI constructor takes a String and an integer as argument,
   * so that the query can be supplied by software instead of being
   * read as posted/get data.
   */

  public CGI(String qstr, int i) {
    method = "USER_SUPPLIED";
    this.qstr = qstr;
    data = getHTTPdata(this.qstr);
  }

  /**
   * A class method that takes a String of URL-encoded data and loads it
   * into a new Hashtable.
   *
   * @param qstr the URL-encoded String of data.
   */

  public static Hashtable getHTTPdata(String qstr) {

    Hashtable qhash = new Hashtable();
    String name, value;
    StringTokenizer pair, tok;
    int pos = -1;

    if (qstr == null) return qhash;

    tok = new StringTokenizer(qstr, "&", false);
    
    while (tok.hasMoreTokens()) {
      try {
	pair = new StringTokenizer(tok.nextToken(), "=");
	name = pair.nextToken();
	// Drop anything up to a line break in the name
	if ((pos = name.lastIndexOf("\n")) != -1) name = name.substring(pos+1);
	value = pair.nextToken();
	// Put name and data into hashtable
	qhash.put(name, unHTTP(value));
      } catch (NoSuchElementException e) {
	continue; // Token was like "foo=&" -- nothing provided
      } catch (NullPointerException e) {
	continue;
      } catch (StringIndexOutOfBoundsException e) {
	System.out.print(e);
	System.exit(1);
      } 
    }
    
    return qhash;
  }

  /**
   * Takes in a key and returns it's associated value
   * <p>
   * Example:
   *
   * <code>String value = cgi.getValue("fname");</code>
   */
  public String getValue(String key) {
    String val;
    val = (String) data.get(key);
    if (val == null) val = "";
    return val;
  }

  public void setValue(String key, String val) {
    if(key == null || val == null) return;
    data.put(key,val);
  }

  /**
   * This is here for debugging purposes. 
   * <p>
   * Example:
   *
   * <code><pre>System.out.println(cgi.getString());</pre></code>
   */
  public String getString() {
    return qstr;
  }

  /**
   * This is a pretty straight-forward method.  Reads from standard input
   * until content_length is met, then returns the string.
   */

  private String GetPOSTData() {
    char content[] = null;
    int clength = -1;
    String post = "";
    int cnt;

    String tmpstr = (String) prop.get("CONTENT_LENGTH");

    if(tmpstr != null) 
      clength = Integer.parseInt(tmpstr);
    else
      return "";

    content = new char[clength];

    // read from stdin
    try {
      FilterInputStream in = new DataInputStream(System.in);
      for(cnt =0; cnt < clength; cnt++) {
	int i = in.read(); // read one char at a time
	if( i == -1 ) break; // if EOS, break
	content[cnt] = (char) i;
      }
      post = new String(content, 0, cnt);
      return post;
    } catch (IOException e) {
      return "";
    }
  }

  /**
   * This gets the QUERY_STRING from the cgi properties and returns it.
   */

  private String GetGETData() {
    String query = (String) prop.get("QUERY_STRING");
    if (query == null) return "";
    else
      return query;
  }

  /**
   * This method removes HTTP encoding and replace it with real values 
   * @see GetPOSTData
   * @see GetGETData
   */
  
    static String unHTTP(String value) {
    int index, i, h;
    char c;
    String piece;
    char nvalue[] = value.toCharArray();
    char ret[] = new char[nvalue.length];

    index = 0;
    for (i=0; i<nvalue.length; i++) {
      c = nvalue[i];

      if (c == '+') {
	ret[index++] = ' ';
      }
      else if (c == '%') {
	if (i+1 < nvalue.length && nvalue[i+1] == '%') {
	  ret[index++] = '%';
	  i++;
	} else {
	  i++;
	  // A '%' with fewer than two characters after it is left as it is, like a bad code
	  if (i+2 > nvalue.length) return value;
	  piece = String.valueOf(nvalue, i, 2);
	  
	  try {
	    h = Integer.parseInt(piece,16);
	  } catch (NumberFormatException e) {return value;}
	  ret[index++] = (char) h;
	  i++;
	  
	}
      } else {
	ret[index++] = c;
      }
    }
    return (new String(ret)).substring(0,index);
  }
  
  public String getProp(String key) {
    return (String) prop.get(key);
  }
	
}
