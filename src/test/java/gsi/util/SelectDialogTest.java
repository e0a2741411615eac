/*
 * Tests SelectDialog, a gjt WorkDialog showing a prompt Label, a Choice of the given items and Ok
 * and Cancel buttons. Buttons are pressed by dispatching an ActionEvent on the AWT event thread.
 * The dialog then disposes itself, which tells the DialogClient, so dismissed records each closed
 * dialog in order. Creating the Frame needs a display; in a headless JVM AWT throws
 * HeadlessException.
 */
package gsi.util;

import static org.junit.jupiter.api.Assertions.*;

import gjt.DialogClient;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class SelectDialogTest {
  Vector dismissed = new Vector();
  DialogClient client = d -> dismissed.addElement(d);

  /**
   * Depth-first walk through nested containers, adding each component of the given type to found
   * in tree order.
   */
  static Vector find(Container c, Class type, Vector found) {
    for (Component comp : c.getComponents()) {
      if (type.isInstance(comp)) found.addElement(comp);
      if (comp instanceof Container) find((Container) comp, type, found);
    }
    return found;
  }

  static void press(SelectDialog dialog, String label) throws Exception {
    for (Object o : find(dialog, Button.class, new Vector())) {
      Button b = (Button) o;
      if (b.getLabel().equals(label))
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
    }
  }

  SelectDialog show(Frame frame) throws Exception {
    Vector items = new Vector(Arrays.asList("red", "green", "blue"));
    SelectDialog dialog = new SelectDialog(frame, client, "Pick", "Colour?", items.elements(), null, false);
    dialog.setVisible(true);
    // The first Label in the tree is the prompt text.
    assertEquals("Colour?", ((Label) find(dialog, Label.class, new Vector()).elementAt(0)).getText());
    return dialog;
  }

  @Test
  void okGivesTheChosenItemAndCancelIsSeen() throws Exception {
    Frame frame = new Frame();
    try {
      SelectDialog dialog = show(frame);
      Choice choice = (Choice) find(dialog, Choice.class, new Vector()).elementAt(0);
      assertEquals(3, choice.getItemCount());
      assertEquals("blue", choice.getItem(2));
      choice.select("green");
      press(dialog, "Ok");
      assertFalse(dialog.wasCancelled());
      assertEquals("green", dialog.getSelectedItem());
      assertEquals(1, dialog.getSelectedIndex());
      assertEquals(Arrays.asList(dialog), dismissed);
      // After Ok the dialog has been disposed and is no longer displayable.
      assertFalse(dialog.isDisplayable());

      dialog = show(frame);
      press(dialog, "Cancel");
      assertTrue(dialog.wasCancelled());
      assertEquals(dialog, dismissed.lastElement());
    } finally {
      frame.dispose();
    }
  }
}
