/*
 * Tests HtmlOutput.siteConfigError. It prints a CGI HTML response whose GSI DATA comment carries
 * the error, followed by either ConfigError.htm from the home folder or a built-in page with the
 * request timestamp. It mails GTWebLicAdmin through GTWebLicMailHost when both are set.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import smtp.SmtpReceiver;

class HtmlOutputTest extends WithMailReceiver {
  static final String HEADER = "Content-type: text/html\n\n<!-- GSI DATA\nERROR: configuration error at your vendor's site\n-->\n";
  @TempDir File home;
  /**
   * The timestamp handed to HtmlOutput; the page and the mail show its toString.
   */
  Date ts = new Date();

  /**
   * Captures System.out while the page is printed and restores it in finally, since System.out is
   * shared by the whole JVM.
   */
  String page(Hashtable props) {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      new HtmlOutput(null, home.getPath(), ts).siteConfigError(props);
    } finally {
      System.setOut(out);
    }
    return buf.toString();
  }

  @Test
  void mailsTheAdminAndPrintsTheBuiltInPage() throws Exception {
    Hashtable props = new Hashtable();
    props.put("GTWebLicMailHost", "127.0.0.1");
    props.put("GTWebLicAdmin", "admin@localhost");
    String page = page(props);
    assertTrue(page.startsWith(HEADER + "<HTML><HEAD>\n"), page);
    assertTrue(page.contains("error.  The timestamp of your request is " + ts + "\n"), page);
    SmtpReceiver.Message m = receiver.take(5000);
    assertEquals("admin@localhost", m.to);
    assertTrue(m.data.startsWith("Subject: GT_Web_Licensing: ConfigError\n"), m.data);
    assertTrue(m.data.contains("\nTimeStamp: " + ts + "\n"), m.data);
  }

  @Test
  void printsConfigErrorHtmFromHomeAndMailsNobodyWithoutHost() throws Exception {
    // When this file exists, its content follows the header exactly, in place of the built-in
    // page.
    Files.writeString(new File(home, "ConfigError.htm").toPath(), "<p>Our page</p>");
    Hashtable props = new Hashtable();
    props.put("GTWebLicAdmin", "admin@localhost");
    assertEquals(HEADER + "<p>Our page</p>", page(props));
    // Without GTWebLicMailHost no mail arrives within 300 ms.
    assertNull(receiver.take(300));
  }
}
