/*
 * Checks that ActionCallback reads the callback class names stored for a reason in the
 * UserCallbacks table and runs them. Each EmailTrigger that runs sends one mail to the SMTP
 * receiver inherited from WithMailReceiver. The in-memory H2 database is shared by all tests of
 * the class: it is created and filled once before them and closed after them. Each test counts the
 * mails that arrive to see how many callbacks ran.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.Properties;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ActionCallbackTest extends WithMailReceiver {
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so an ActionCallback
   * that opens its own connection from this URL sees the rows inserted here.
   */
  static final String URL = "jdbc:h2:mem:callbacks;DB_CLOSE_DELAY=-1";
  static Connection conn;
  /**
   * MailHost and To point EmailTrigger at the local receiver; Reason is passed along with the
   * other entries.
   */
  Hashtable params = new Hashtable();

  ActionCallbackTest() {
    params.put("MailHost", "127.0.0.1");
    params.put("To", "admin@localhost");
    params.put("Reason", "GenerateLicense");
  }

  @BeforeAll
  static void setUp() throws Exception {
    conn = DriverManager.getConnection(URL, "sa", "");
    try (InputStream in = ActionCallback.class.getResourceAsStream("UserCallbacks.sql")) {
      conn.createStatement().execute(new String(in.readAllBytes()));
    }
    PreparedStatement s = conn.prepareStatement("insert into UserCallbacks (reason, ClassName) values (?, ?)");
    // GenerateLicense has two rows, one naming a class that cannot be loaded; the tests expect
    // exactly one mail for that reason, from the EmailTrigger row.
    String rows[][] = {{"GenerateLicense", "no.such.Callback"}, {"GenerateLicense", "gsi.util.EmailTrigger"}, {"Other", "gsi.util.EmailTrigger"}};
    for (String row[] : rows) {
      s.setString(1, row[0]);
      s.setString(2, row[1]);
      s.executeUpdate();
    }
  }

  @AfterAll
  static void close() throws Exception {
    conn.close();
  }

  void assertMailsSent(int n) throws Exception {
    // Waits up to 5 seconds for each expected mail, then 300 ms more must bring none, so extra
    // mails fail the test as well as missing ones.
    for (int i = 0; i < n; i++) assertNotNull(receiver.take(5000));
    assertNull(receiver.take(300));
  }

  @Test
  void runsTheCallbacksOfAReasonFromADatabaseUrl() throws Exception {
    Properties props = new Properties();
    props.put("Database", URL);
    props.put("DatabaseLogin", "sa");
    new ActionCallback(props, "GenerateLicense").executeCallbacks(params);
    assertMailsSent(1);
    // Without a Database property no callback runs, so no mail arrives.
    new ActionCallback(new Properties(), "GenerateLicense").executeCallbacks(params);
    assertMailsSent(0);
  }

  @Test
  void runsTheCallbacksOfAReasonFromAConnection() throws Exception {
    new ActionCallback(conn, "Other").executeCallbacks(params);
    assertMailsSent(1);
  }

  @Test
  void runsOneNamedCallback() throws Exception {
    ActionCallback ac = new ActionCallback();
    ac.executeCallback("gsi.util.EmailTrigger", params);
    // An unknown class name sends no mail and does not throw out of executeCallback.
    ac.executeCallback("no.such.Callback", params);
    assertMailsSent(1);
  }
}
