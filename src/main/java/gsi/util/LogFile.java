package gsi.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

/**
 * This class is used to log messages into a central logfile.
 * <p>
 * You set up different loggers with the default or specified file
 * name.  If there are problems initiating, the logger defaults to
 * System.err.  mesg() and mesgln() send the message to the logger only,
 * whereas error() and errorln() send the messages to the logger AND
 * also STDERR.
 * <p>
 * Example:
 * <pre><code>
 * LogFile log = new LogFile();  // fully-functional default logger
 * log.error("Houston, we have a problem!");
 * </code></pre>
 * 
 */
public class LogFile {

  private final String DefaultLogfile = "Logfile.txt";
 
  /**
   * Name of the log file, or null when not logging to a file.
   */
  private String LogName;

  /**
   * Destination stream.
   */
  public PrintStream LOG;

  public LogFile() {
    LogName = DefaultLogfile;
    initLogFile();
  }

  /**
   * Pass the name of the log file
   */
  public LogFile(String filename) {
    if (filename == null)
      LogName = DefaultLogfile;
    else
      LogName = filename;

   initLogFile();
  }

  /**
   * Used to set the LOG file to System.err or System.out
   * Example:
   * <code>
   * LogFile log = new LogFile(System.err);
   * </code>
   */
  public LogFile(PrintStream ps) {
    LOG = ps;
    LogName = null;
  }

  private void initLogFile() {
    // open logfile in append mode
    try {
      RandomAccessFile raf = new RandomAccessFile(LogName, "rw");
      raf.seek(raf.length());
      FileOutputStream fos = new FileOutputStream(raf.getFD());
      LOG = new PrintStream(fos, true); // force autoflush
    } catch (IOException e) {
      LOG = System.err;
      LogName = null;
    }
  }

  public void mesg(String msg) {
    LOG.print(msg);
  }

  public void mesgln(String msg) {
    LOG.println(msg);
  }

  public void error(String msg) {
    LOG.print(msg);
    System.err.print(msg);
  }

  public void errorln(String msg) {
    LOG.println(msg);
    System.err.println(msg);
  }

}
