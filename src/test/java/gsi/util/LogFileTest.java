/*
 * Tests LogFile, which writes messages to a file opened for appending or to a given PrintStream,
 * and also copies error and errorln output to System.err.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogFileTest {
  @Test
  void appendsToAFile(@TempDir File dir) throws Exception {
    File file = new File(dir, "log.txt");
    LogFile log = new LogFile(file.getPath());
    log.mesg("a");
    log.mesgln("b");
    // A second LogFile on the same path appends after "ab\n" rather than overwriting it.
    new LogFile(file.getPath()).mesgln("c");
    assertEquals("ab\nc\n", Files.readString(file.toPath()));
    // A folder cannot be opened as a file, so LOG falls back to System.err.
    assertSame(System.err, new LogFile(dir.getPath()).LOG);
  }

  @Test
  void errorsGoToStandardErrorToo() {
    ByteArrayOutputStream logged = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
    PrintStream old = System.err;
    System.setErr(new PrintStream(err, true));
    try {
      LogFile log = new LogFile(new PrintStream(logged, true));
      log.error("x");
      log.errorln("y");
      log.mesgln("z");
    } finally {
      System.setErr(old);
    }
    // Errors reach both the log and System.err; mesgln reaches only the log.
    assertEquals("xy\nz\n", logged.toString());
    assertEquals("xy\n", err.toString());
  }
}
