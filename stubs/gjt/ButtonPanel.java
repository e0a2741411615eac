package gjt;

import java.awt.Panel;

/**
 * Stand-in for the gjt (Graphic Java Toolkit) class of the same name,
 * written from its callers here: a centred row of buttons (the default
 * FlowLayout of a Panel).
 */
public class ButtonPanel extends Panel {
}
