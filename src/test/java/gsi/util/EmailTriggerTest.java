/*
 * Tests EmailTrigger.Callback, which mails a Hashtable's entries as "key: value" lines to To
 * through MailHost. The mail comes from Product_Notifier with the subject "Product: Reason", and
 * the send is logged to the Logfile entry. Mail goes to the SMTP receiver of WithMailReceiver.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import smtp.SmtpReceiver;

class EmailTriggerTest extends WithMailReceiver {
  @TempDir File dir;

  @Test
  void mailsEachEntryButLogfileToAndMailHost() throws Exception {
    File log = new File(dir, "log.txt");
    Hashtable cb = new Hashtable();
    cb.put("Logfile", new LogFile(log.getPath()));
    cb.put("Product", "PRODUCT");
    cb.put("Reason", "REASON");
    cb.put("MailHost", "127.0.0.1");
    cb.put("To", "admin@localhost");
    // The newline splits the value over two body lines; the second starts with a dot and must
    // still arrive as ".dot" after SMTP dot handling.
    cb.put("OrderID", "Testid\n.dot");
    cb.put("Qty", Integer.valueOf(3));
    new EmailTrigger().Callback(cb);
    SmtpReceiver.Message m = receiver.take(5000);
    assertEquals("PRODUCT_Notifier", m.from);
    assertEquals("admin@localhost", m.to);
    assertTrue(m.data.startsWith("Subject: PRODUCT: REASON\n\n"), m.data);
    String body = m.data.substring(m.data.indexOf("\n\n") + 2);
    String lines[] = body.split("\n");
    // Sorted because a Hashtable's entry order is not fixed.
    Arrays.sort(lines);
    // Logfile, To and MailHost are left out of the body, and a non-String value is written as
    // "Non-String value".
    assertArrayEquals(new String[] {".dot", "OrderID: Testid", "Product: PRODUCT", "Qty: Non-String value", "Reason: REASON"}, lines);
    assertTrue(Files.readString(log.toPath()).startsWith("Sending email: Product=PRODUCT, MailHost=127.0.0.1"));
  }

  @Test
  void sendsNothingWithoutHostOrRecipient() throws Exception {
    // Run as main without host or recipient, it prints nothing and writes its complaint to
    // TestLog.txt in the working folder.
    assertEquals("", Launch.java(dir, "gsi.util.EmailTrigger"));
    assertEquals("EmailTrigger.Callback:  No host or recipient.\n", Files.readString(new File(dir, "TestLog.txt").toPath()));
    Hashtable cb = new Hashtable();
    cb.put("MailHost", "127.0.0.1");
    // An empty recipient counts as none, so no mail is sent.
    cb.put("To", "");
    new EmailTrigger().Callback(cb);
    assertNull(receiver.take(300));
  }
}
