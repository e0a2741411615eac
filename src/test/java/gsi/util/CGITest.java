/*
 * Tests CGI, which reads the request properties from cgi.prop in a given folder. For GET it takes
 * the query from QUERY_STRING; for POST it reads CONTENT_LENGTH bytes of standard input. It then
 * URL-decodes the name=value pairs into data. Launch runs the class's main as a separate java
 * process in the temp folder.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CGITest {
  @TempDir File dir;

  @Test
  void mainPrintsTheQueryOfCgiPropInTheWorkingFolder() throws Exception {
    Files.writeString(new File(dir, "cgi.prop").toPath(), "REQUEST_METHOD=GET\nQUERY_STRING=name=J%20Doe&x=1\n");
    // main prints an HTML content type header, a test line and the raw, undecoded query.
    assertEquals("Content-type: text/html\n\n<pre>Testing!!!\nname=J%20Doe&x=1\n", Launch.java(dir, "gsi.util.CGI"));
  }

  @Test
  void postReadsContentLengthBytesOfStandardInput() throws Exception {
    Files.writeString(new File(dir, "cgi.prop").toPath(), "REQUEST_METHOD=POST\nCONTENT_LENGTH=9\n");
    InputStream in = System.in;
    // The input holds more than 9 bytes, but only "a=1&b=J+D" is read, so c stays unset; System.in
    // is global, hence the restore in finally.
    System.setIn(new ByteArrayInputStream("a=1&b=J+D&c=3".getBytes()));
    CGI cgi;
    try {
      cgi = new CGI(dir.getPath());
    } finally {
      System.setIn(in);
    }
    assertEquals("a=1&b=J+D", cgi.getString());
    assertEquals("J D", cgi.getValue("b"));
    // A name that is not present gives "", not null.
    assertEquals("", cgi.getValue("c"));
    assertEquals("POST", cgi.getProp("REQUEST_METHOD"));
  }

  @Test
  void missingCgiPropGivesAnEmptyQuery() {
    CGI cgi = new CGI(new File(dir, "none").getPath());
    assertEquals("", cgi.getString());
    assertTrue(cgi.data.isEmpty());
  }

  @Test
  void decodesAGivenQuery() {
    // %20 and + decode to spaces, %% to %, %41 to A. %zz, a trailing % and a % with one hex digit
    // are kept as written. An empty value and a key without = are not stored.
    CGI cgi = new CGI("n=J%20Doe+Jr&p=100%%&empty=&k&x=%41&bad=%zz&end=50%&short=5%4", 0);
    assertEquals("J Doe Jr", cgi.getValue("n"));
    assertEquals("100%", cgi.getValue("p"));
    assertEquals("A", cgi.getValue("x"));
    assertEquals("%zz", cgi.getValue("bad"));
    assertEquals("50%", cgi.getValue("end"));
    assertEquals("5%4", cgi.getValue("short"));
    assertFalse(cgi.data.containsKey("empty"));
    assertFalse(cgi.data.containsKey("k"));
    cgi.setValue("k", "v");
    // Setting null leaves the old value of n in place.
    cgi.setValue("n", null);
    assertEquals("v", cgi.getValue("k"));
    assertEquals("J Doe Jr", cgi.getValue("n"));
  }
}
