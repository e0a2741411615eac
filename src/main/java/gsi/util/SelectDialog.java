/*
 * Shows a message and a drop-down list of strings with Ok and Cancel buttons. The constructor
 * builds a SelectPanel that fills the Choice, then keeps that Choice so callers can read the
 * selection after the dialog closes. Pressing either button records whether it was Cancel and
 * disposes the dialog.
 */
package gsi.util;

import gjt.ButtonPanel;
import gjt.DialogClient;
import gjt.GJTDialog;
import gjt.WorkDialog;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

public class SelectDialog extends WorkDialog implements ActionListener {
    private Button okButton;
    private Button cancelButton;
    private String question;
    private Choice field;
    private boolean wasCancelled;

    private ButtonPanel buttonPanel = new ButtonPanel();

    public SelectDialog(Frame frame, DialogClient client, String title, String message, Enumeration items, Image image, boolean modal)
    {
    	super(frame, client, title, modal);
	// Both buttons report to actionPerformed on this dialog.
	okButton = addButton("Ok");
	cancelButton = addButton("Cancel");

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	
   	SelectPanel selectPanel = new SelectPanel(this, message, items,image);
    	setWorkPanel(selectPanel);
	field = selectPanel.getChoiceObject();
  }
  
  /**
   * Any event not from Cancel counts as Ok, and wasCancelled is also false before any press.
   */
  public void actionPerformed(ActionEvent evt) { 
     if (evt.getSource() == cancelButton) {
	wasCancelled = true;
       }
     else {
	wasCancelled = false;      
     }

   dispose();
  }

 /**
  * Moves the focus to the Ok button.
  */
  public void returnInChoiceField() {
    okButton.requestFocus();
  }

  /**
   * Reads the kept Choice, so it still works after dispose. With no items it returns null, and
   * getSelectedIndex returns -1.
   */
  public String getSelectedItem() {
    return field.getSelectedItem();
  }

  public int getSelectedIndex() {
    return field.getSelectedIndex();
  }

  /**
   * A simple way to determine if the Cancel button was hit in
   * a dialog or not.
   */
  public boolean wasCancelled() {
    return wasCancelled;
  }

  private void setQuestion(String s){
    question = s;
  }

}
