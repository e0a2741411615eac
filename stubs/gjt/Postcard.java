package gjt;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Stand-in for the gjt (Graphic Java Toolkit) class of the same name,
 * written from its callers here: shows an image (when there is one)
 * beside a panel.
 */
public class Postcard extends Panel {
  private Panel panel;

  public Postcard(final Image image, Panel panel) {
    this.panel = panel;
    setLayout(new BorderLayout());
    if (image != null) {
      add(new Canvas() {
        public void paint(Graphics g) {
          g.drawImage(image, 0, 0, this);
        }
        public Dimension getPreferredSize() {
          return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
        }
      }, BorderLayout.WEST);
    }
    add(panel, BorderLayout.CENTER);
  }

  public Panel getPanel() {
    return panel;
  }
}
