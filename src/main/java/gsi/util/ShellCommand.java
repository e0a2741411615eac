package gsi.util;

import java.io.IOException;
import java.io.InputStream;

public class ShellCommand {

   private Process proc;
   private InputStream procOutStream, procErrStream;
   private String outString, errString;
   private StringBuffer outBuffer = new StringBuffer(), errBuffer = new StringBuffer();

   public ShellCommand(String command, String[] envp) throws IOException {
      proc = Runtime.getRuntime().exec(command,envp);
      procOutStream = proc.getInputStream();
      procErrStream = proc.getErrorStream();
   }

   public ShellCommand(String[] command, String[] envp) throws IOException {
      addQuotes(command);
      proc = Runtime.getRuntime().exec(command,envp);
      procOutStream = proc.getInputStream();
      procErrStream = proc.getErrorStream();
   }

   public int getExitStat() throws InterruptedException {
      boolean exitdone = false;
      int exitStat = 0;

      while (true) {
         Thread.sleep(100);
         // Each stream is read again on every pass until the process has exited
         getStreamChars(procOutStream);
         getStreamChars(procErrStream);
         if (exitdone) break;
         try {
            exitStat = proc.exitValue();
         }
         catch (java.lang.IllegalThreadStateException e) {continue;}
         exitdone = true;
      }
      // Fold an exit value above 255 into a negative status
      if (exitStat > 255){
		exitStat = exitStat >> 8 | 0xFFFFFF00;
      }
      return exitStat;
   }

   public String outStreamString() {
     return outString;
   }

   public String errStreamString() {
     return errString;
   }

   private void getStreamChars(InputStream is) {
      StringBuffer out;
      
      out = (is == procOutStream) ? outBuffer : errBuffer;
      try {
         if (is.available() == 0) return;
         int c;
         // Read only what is there, so that neither stream fills up while the other is read
         while (is.available() > 0 && (c = is.read()) != -1) {
            out.append((char)c);
         }
      }
      catch (java.io.IOException e) {
         throw new RuntimeException(e.getMessage());
      }
      if (is == procOutStream) {
        outString = out.toString();
      }
      else {
        errString = out.toString();
      }
   }

   private void addQuotes(String[] cmmdArgs) {
	   // Quote the arguments only where the file separator is a backslash
	   if (!System.getProperty("file.separator").equals("\\")) return;

       for (int i = 0; i < cmmdArgs.length; ++i) {
         cmmdArgs[i] = "\"" + cmmdArgs[i] + "\"";
       }
       return;
   }

}
