package smtp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Stand-in for a mail server: a small SMTP receiver for gsi.util.EmailTrigger
 * and its callers on this machine.  It listens on an address and port,
 * greets, answers each command, and keeps the lines between DATA and the
 * lone "." as one message with its sender and recipient.  As a mail server
 * does, it wants HELO (or EHLO) before MAIL, MAIL before RCPT and RCPT
 * before DATA.  Bare line feeds are taken as line ends, as EmailTrigger
 * sends them.  It relays nothing.
 * <p>
 * Started as a program it prints each message it receives:
 * <code>java smtp.SmtpReceiver [address [port]]</code> (127.0.0.1 and 25
 * when none are given).
 */
public class SmtpReceiver implements Runnable {

  /** A received message. */
  public static class Message {
    public String from, to, data;

    public String toString() {
      return "From: " + from + "\nTo: " + to + "\n" + data;
    }
  }

  private ServerSocket server;
  private Vector messages = new Vector();

  public SmtpReceiver(String address, int port) throws IOException {
    server = new ServerSocket(port, 50, InetAddress.getByName(address));
    Thread t = new Thread(this, "SmtpReceiver");
    t.setDaemon(true);
    t.start();
  }

  public static void main(String args[]) throws Exception {
    SmtpReceiver receiver = new SmtpReceiver(args.length > 0 ? args[0] : "127.0.0.1",
        args.length > 1 ? Integer.parseInt(args[1]) : 25);
    System.out.println("Listening on " + receiver.server.getLocalSocketAddress());
    while (true) {
      System.out.println(receiver.take(0));
      System.out.println("----");
    }
  }

  /**
   * Removes and returns the oldest received message, waiting for one at
   * most millis milliseconds (0: without end); null when none came.
   */
  public synchronized Message take(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (messages.isEmpty()) {
      long left = end - System.currentTimeMillis();
      if (millis != 0 && left <= 0) return null;
      wait(millis == 0 ? 0 : left);
    }
    Message m = (Message) messages.elementAt(0);
    messages.removeElementAt(0);
    return m;
  }

  public void close() throws IOException {
    server.close();
  }

  public void run() {
    while (!server.isClosed()) {
      try (Socket sock = server.accept()) {
        session(sock);
      } catch (IOException e) {
        // the client went away, or the receiver was closed
      }
    }
  }

  private synchronized void received(Message m) {
    messages.addElement(m);
    notifyAll();
  }

  private void session(Socket sock) throws IOException {
    BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), "ISO-8859-1"));
    OutputStream out = sock.getOutputStream();
    Message m = new Message();
    StringBuffer data = null;
    String line;
    boolean greeted = false;
    reply(out, "220 localhost SMTP receiver stand-in");
    while ((line = in.readLine()) != null) {
      if (data != null) {
        if (line.equals(".")) {
          m.data = data.toString();
          received(m);
          m = new Message();
          data = null;
          reply(out, "250 OK");
        } else {
          // a leading period was doubled by the sender
          data.append(line.startsWith(".") ? line.substring(1) : line).append('\n');
        }
        continue;
      }
      String cmd = line.trim().toUpperCase();
      if (cmd.startsWith("HELO") || cmd.startsWith("EHLO")) {
        greeted = true;
        reply(out, "250 OK");
      } else if (cmd.startsWith("NOOP")) {
        reply(out, "250 OK");
      } else if (cmd.startsWith("MAIL FROM:") && !greeted) {
        reply(out, "503 Send HELO first");
      } else if ((cmd.startsWith("RCPT TO:") && m.from == null) || (cmd.equals("DATA") && m.to == null)) {
        reply(out, "503 Bad sequence of commands");
      } else if (cmd.startsWith("MAIL FROM:")) {
        m.from = address(line);
        reply(out, "250 OK");
      } else if (cmd.startsWith("RCPT TO:")) {
        m.to = address(line);
        reply(out, "250 OK");
      } else if (cmd.equals("DATA")) {
        data = new StringBuffer();
        reply(out, "354 End data with <CR><LF>.<CR><LF>");
      } else if (cmd.equals("RSET")) {
        m = new Message();
        reply(out, "250 OK");
      } else if (cmd.equals("QUIT")) {
        reply(out, "221 Bye");
        return;
      } else {
        reply(out, "500 Command not recognized");
      }
    }
  }

  /** The address after the colon, without its angle brackets. */
  private static String address(String line) {
    String a = line.substring(line.indexOf(':') + 1).trim();
    if (a.startsWith("<") && a.endsWith(">")) a = a.substring(1, a.length() - 1);
    return a;
  }

  private static void reply(OutputStream out, String text) throws IOException {
    out.write((text + "\r\n").getBytes("ISO-8859-1"));
    out.flush();
  }
}
