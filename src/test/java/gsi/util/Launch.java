package gsi.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts a main class of the library as its user does: java CLASS ARGS in a folder. */
class Launch {
  static String java(File dir, String... classAndArgs) throws Exception {
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
        new File(CGI.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
    cmd.addAll(Arrays.asList(classAndArgs));
    Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    return out;
  }
}
