package gsi.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Email trigger callback.
 * Implements UserCallbackTmpl interface.  Will open a socket
 * connection to port 25, connect to a SMTP daemon and send
 * an email in the following format:
 * <p>
 * <pre>
 * Subject: Product: GenerateLicense
 * Reason: GenerateLicense
 * OrderID: Testid
 * ItemID: itemid
 * Qty: 3
 * LicenseResult: License String
 * </pre>
 * <p>
 * You see the subject line has the product and reason separated by a
 * colon.  The rest of the message is the Hashtable parameters sent in,
 * except Logfile, To and MailHost.  Look at the implementation for details :)
 */

public class EmailTrigger implements UserCallbackTmpl {

  /**
   * For testing purposes - this fcn assigns a Hashtable to
   * the my test callback function.
   */
  public static void main(String args[]) {
      Hashtable cnx = new Hashtable();
      LogFile logfile = new LogFile("TestLog.txt");

      cnx.put("Reason", "GenerateLicense");
      cnx.put("Logfile", logfile);
      cnx.put("OrderID", "Testid");
      cnx.put("ItemID", "itemid");
      cnx.put("Qty", "3");
      cnx.put("LicenseResult", "License String");
      EmailTrigger em = new EmailTrigger();
      try {
	em.Callback(cnx);
      } catch(IOException e) {
	return;
      }
  }

  /**
   * Here is the method the program must implement.  Set your
   * attributes from cb passed in and then open a Socket
   * to a mailserver on port 25.  Construct the message and
   * close the socket.  That will send it off.  For a description
   * of the message, simply look at the implementation.
   */

  public void Callback(Hashtable cb) throws IOException {
      DataInputStream sin;
      PrintStream sout;
      LogFile logfile;
      String mailhost, to, reason, product;
      Enumeration en;
      String key, val;

      logfile = (LogFile) cb.get("Logfile");
      product = (String) cb.get("Product");
      mailhost = (String) cb.get("MailHost");
      to = (String) cb.get("To");
      reason = (String) cb.get("Reason");

      if (mailhost == null || mailhost.equals("") || 
	  to == null || to.equals("")) {
	if (logfile != null)
	  logfile.mesgln("EmailTrigger.Callback:  No host or recipient.");
	return;
      }

      if (product == null) product = "Unknown Product";
      if (reason == null) reason = "No Reason";

      if (logfile != null)
	logfile.mesgln("Sending email: Product=" + product + ", MailHost=" + mailhost + ", To=" + to + ", reason=" + reason);
      
      Socket sock = new Socket(mailhost, 25);
      sin = new DataInputStream(sock.getInputStream());
      sout = new PrintStream(sock.getOutputStream(), true);
      
      // Server greeting, then ours
      sin.readLine();
      sout.println("helo " + sock.getLocalAddress().getHostName());
      sin.readLine();

      // Sender
      sout.println("mail from: " + singleLine(product) + "_Notifier");
      sin.readLine();
      
      // Recipient we're sending to
      sout.println("rcpt to: " + singleLine(to));
      sin.readLine();

      // Data separator
      sout.println("data");
      sin.readLine();

      // The subject line is set to the product name and reason:
      sout.println("Subject: " + singleLine(product) + ": " + singleLine(reason) + "\n");
      
      // Write each remaining hashtable entry as a line of the body
      for (en = cb.keys(); en.hasMoreElements(); ) {
	key = (String) en.nextElement();
	if (key.equals("Logfile") || key.equals("To") || key.equals("MailHost")) continue;
	try {
	  val = (String) cb.get(key);
	}
	catch (ClassCastException e2) {
	  val = "Non-String value";
	}
	// Build body of mail message
	sout.println(escapeBody(key + ": " + val));
      }

      // The final period is the data terminator:
      sout.println(".");
      sin.readLine();
      
      sout.flush();
      
      // Close connection:
      sock.close();
  }

  /**
   * Replaces line breaks so the value fits on a single protocol line.
   */
  private static String singleLine(String s) {
      if (s == null) return s;
      return s.replace('\r', ' ').replace('\n', ' ');
  }

  /**
   * Doubles a leading period on every line of message body text.
   */
  private static String escapeBody(String s) {
      StringBuffer b = new StringBuffer(s.length() + 1);
      boolean lineStart = true;
      for (int i = 0; i < s.length(); i++) {
	char c = s.charAt(i);
	if (lineStart && c == '.') b.append('.');
	b.append(c);
	lineStart = (c == '\n' || c == '\r');
      }
      return b.toString();
  }

}
