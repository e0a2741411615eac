package gjt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stand-in for the gjt (Graphic Java Toolkit) class of the same name,
 * written from its callers here: a Dialog that tells its DialogClient
 * when it is closed or disposed.
 */
public class GJTDialog extends Dialog {
  protected DialogClient client;

  public GJTDialog(Frame frame, String title, DialogClient client, boolean modal) {
    super(frame, title, modal);
    this.client = client;
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        dispose();
      }
    });
  }

  public void dispose() {
    boolean shown = isDisplayable();
    super.dispose();
    if (shown && client != null) client.dialogDismissed(this);
  }
}
