/*
 * Writes a CGI error page to standard output when the vendor site is misconfigured, and can first
 * mail the administrator through EmailTrigger. The Hashtable version reads the mail host and
 * recipient from the licensing properties, sends a ConfigError message with the request timestamp,
 * then calls the no-argument version. That version prints the header and a GSI DATA comment. It
 * then copies ConfigError.htm from the home directory, or prints a built-in page if the file
 * cannot be opened.
 */
package gsi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;

class HtmlOutput {

  private CGI cgi;
  private Date TimeStamp;
  private String HomeDir, HtmlDir;
  
  public HtmlOutput(CGI c, String home, Date ts) {
    cgi = c;
    TimeStamp = ts;
    HomeDir = home;
    HtmlDir = HomeDir + File.separator + "html";
  }
  
  /**
   * Mail is sent only when both GTWebLicMailHost and GTWebLicAdmin are set. A mail IOException is
   * ignored so the page is still written.
   */
  public void siteConfigError(Hashtable licserverProps) {
    String mailhost = (String) licserverProps.get("GTWebLicMailHost");
    String to = (String) licserverProps.get("GTWebLicAdmin");
    
    if (mailhost != null && to != null) {
      EmailTrigger etr = new EmailTrigger();
      Hashtable en = new Hashtable();
      en.put("MailHost", mailhost);
      en.put("To", to);
      en.put("Reason", "ConfigError");
      en.put("TimeStamp", TimeStamp.toString());
      en.put("Product", "GT_Web_Licensing");
      try {
	etr.Callback(en);
      } catch (IOException e) {}
    }
    
    // Sent email about it!
    siteConfigError();
  }

  public void siteConfigError() {
    FileInputStream fin = null;
    final int BUF_SIZE = 256;
    byte buf[] = new byte[BUF_SIZE];
    int i = -1;

    // The content type and blank line must come before any body text, as CGI output requires. The
    // GSI DATA marker is printed on both the file and fallback paths.
    System.out.println("Content-type: text/html");
    System.out.println();
    System.out.println("<!-- GSI DATA");
    System.out.println("ERROR: configuration error at your vendor's site");
    System.out.println("-->");
    try {
      // Load file from home directory of server
      File fi = new File(HomeDir, "ConfigError.htm");
      fin = new FileInputStream(fi);
    } catch (IOException e) { // this saves the user from having to have the html file
      System.out.println("<HTML><HEAD>");
      System.out.println("<Title>Vendor Configuration Error</Title></HEAD>");
      System.out.println("<H1>Vendor Configuration Error</H1>");
      System.out.println("<br><br><br>");
      System.out.println("A configuration problem has been detected at your software vendor's site.");
      System.out.println("Please contact your vendor and report that you have received a configuration");
      System.out.println("error.  The timestamp of your request is " + TimeStamp.toString());
      System.out.println("<br><br>Thank you.");
      System.out.println("</HTML>");
      return;
    }
    // send html file
    try {
      // Copies the file in 256-byte chunks. A read error stops the copy partway with no message.
      while ((i = fin.read(buf)) != -1)
	System.out.write(buf, 0, i);
      fin.close();
    } catch (IOException e){}
    
    return;
  }

}
