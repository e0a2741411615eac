package gjt;

import java.awt.Dialog;

/**
 * Stand-in for the gjt (Graphic Java Toolkit) class of the same name,
 * written from its callers here: the owner of a dialog, told when the
 * dialog is dismissed.
 */
public interface DialogClient {
  public void dialogDismissed(Dialog d);
}
