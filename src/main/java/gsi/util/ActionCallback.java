/*
 * Looks up the rows of the UserCallbacks table whose reason matches, then runs the class named in
 * each row as a UserCallbackTmpl with the caller's parameters. Both query constructors store the
 * result set, and executeCallbacks walks it forward. Any database or class error ends the work
 * quietly.
 */
package gsi.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

public class ActionCallback {
  private ResultSet rs;

  public ActionCallback() {
  }

  public ActionCallback(Properties DBP, String reason) {
    String dbase = DBP.getProperty("Database");
    String dbuser = DBP.getProperty("DatabaseLogin");
    String passwd = DBP.getProperty("DatabasePasswd");
    rs = null;
    // Without a Database URL no query is made and rs stays null, so executeCallbacks does nothing.
    // A missing login or password becomes an empty string.
    if (dbase == null) return;
    if (dbuser == null) dbuser = "";
    if (passwd == null) passwd = "";
    // get database handle
    PreparedStatement s;
    try {
      Connection dbconn = DriverManager.getConnection(dbase, dbuser, passwd);
      // get callback name from database
      s = dbconn.prepareStatement("Select * from UserCallbacks where reason=?");
      s.setString(1, reason);
      rs = s.executeQuery();
    } catch (SQLException se) {
      return;
    }
  }

  /**
   * Queries through the caller's open connection instead of opening one from properties. A failed
   * query leaves rs null.
   */
  public ActionCallback(Connection dbconn, String reason) {
    rs = null;
    PreparedStatement s;
    try {
      // get callback name from database
      s = dbconn.prepareStatement("Select * from UserCallbacks where reason=?");
      s.setString(1, reason);
      rs = s.executeQuery();
    } catch (SQLException se) {
      return;
    }
  }

  /**
   * Runs one named class directly, without the table. It needs a public no-argument constructor
   * and must implement UserCallbackTmpl, or the call silently does nothing.
   */
  public void executeCallback(String cbname, Hashtable cbparams) {
    try {
      Class cbclass = Class.forName(cbname);
      UserCallbackTmpl usercb = (UserCallbackTmpl) cbclass.newInstance();
      usercb.Callback(cbparams);
    } catch (Exception e) {
      return;
    }
  }

  public void executeCallbacks(Hashtable cbparams) {
    if (rs == null) return;
    String cbname;

    try {
      // Each matching row's ClassName column names one callback. A null name, or a class that
      // fails to load, construct or run, is skipped and the loop goes on.
      while (rs.next()) {
	cbname = rs.getString("ClassName");
	if (cbname != null) {
	  try {
	    Class cbclass = Class.forName(cbname);
	    UserCallbackTmpl usercb = (UserCallbackTmpl) cbclass.newInstance();
	    usercb.Callback(cbparams);
	  } catch (Exception e) {continue;}
	}
      }
    } catch (java.sql.SQLException sqle) {
      return;
    }
  }
}
