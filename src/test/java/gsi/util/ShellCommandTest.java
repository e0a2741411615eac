/*
 * Tests ShellCommand, which runs a command and gives its exit status and its standard output and
 * error as strings.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import org.junit.jupiter.api.Test;

class ShellCommandTest {
  @Test
  void givesExitStatusAndBothStreams() throws Exception {
    ShellCommand cmd = new ShellCommand(new String[] {"sh", "-c", "echo out; echo err >&2; exit 3"}, null);
    assertEquals(3, cmd.getExitStat());
    assertEquals("out\n", cmd.outStreamString());
    assertEquals("err\n", cmd.errStreamString());
    cmd = new ShellCommand("true", null);
    assertEquals(0, cmd.getExitStat());
    // A command with no output gives null, not "".
    assertNull(cmd.outStreamString());
    // Writes 100000 bytes to stderr after some stdout; the timeout checks that getExitStat drains
    // both streams instead of blocking on a full pipe.
    ShellCommand big = new ShellCommand(new String[] {"sh", "-c", "echo out; sleep 0.3; head -c 100000 /dev/zero >&2; echo end"}, null);
    assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(20), big::getExitStat));
    assertEquals("out\nend\n", big.outStreamString());
    assertEquals(100000, big.errStreamString().length());
  }
}
