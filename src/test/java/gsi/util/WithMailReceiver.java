package gsi.util;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import smtp.SmtpReceiver;

/** Tests whose mail goes to the SMTP receiver stand-in on 127.0.0.1:25. */
abstract class WithMailReceiver {
  static SmtpReceiver receiver;

  @BeforeAll
  static void listen() throws Exception {
    receiver = new SmtpReceiver("127.0.0.1", 25);
  }

  @AfterAll
  static void stopListening() throws Exception {
    receiver.close();
  }
}
