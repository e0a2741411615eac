/*
 * A Postcard panel that lays out the question label and a Choice filled from the enumeration in
 * one row. SelectDialog reads the selection through getChoiceObject.
 */
package gsi.util;

import gjt.Postcard;
import gjt.RowLayout;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;

class SelectPanel extends Postcard
{
  	private Choice field;
	private SelectDialog dialog;

  	public SelectPanel(SelectDialog dialog, String question, Enumeration items, Image image)
  	{
    	super(image, new Panel());

	Container panel = getPanel();
	this.dialog = dialog;
    	
	panel.setLayout(new RowLayout());
    	panel.add(new Label(question));
	field = new Choice();
	// Uses up the enumeration, and each element must be a String or the cast throws.
	while (items.hasMoreElements())
	  field.addItem((String)items.nextElement());
    	panel.add(field);
	}

  public Choice getChoiceObject() { return field; }
}
