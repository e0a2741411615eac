package gjt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;

/**
 * Stand-in for the gjt (Graphic Java Toolkit) class of the same name,
 * written from its callers here: a dialog with a work panel in the
 * centre and a ButtonPanel along the bottom.
 */
public class WorkDialog extends GJTDialog {
  private ButtonPanel buttonPanel = new ButtonPanel();

  public WorkDialog(Frame frame, DialogClient client, String title, boolean modal) {
    super(frame, title, client, modal);
    add(buttonPanel, BorderLayout.SOUTH);
  }

  public Button addButton(String label) {
    Button button = new Button(label);
    buttonPanel.add(button);
    return button;
  }

  public void setWorkPanel(Panel workPanel) {
    add(workPanel, BorderLayout.CENTER);
    pack();
  }
}
