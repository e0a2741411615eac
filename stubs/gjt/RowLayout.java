package gjt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stand-in for the gjt (Graphic Java Toolkit) class of the same name,
 * written from its callers here: lays out the components of a container
 * in one row, each at its preferred size, centred vertically.
 */
public class RowLayout implements LayoutManager {
  private static final int GAP = 5;

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    Insets insets = target.getInsets();
    Dimension size = new Dimension(0, 0);
    Component comps[] = target.getComponents();
    for (int i = 0; i < comps.length; i++) {
      Dimension d = comps[i].getPreferredSize();
      size.width += d.width + (i > 0 ? GAP : 0);
      size.height = Math.max(size.height, d.height);
    }
    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }

  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  public void layoutContainer(Container target) {
    Insets insets = target.getInsets();
    int height = target.getSize().height - insets.top - insets.bottom;
    int x = insets.left;
    Component comps[] = target.getComponents();
    for (int i = 0; i < comps.length; i++) {
      Dimension d = comps[i].getPreferredSize();
      comps[i].setBounds(x, insets.top + (height - d.height) / 2, d.width, d.height);
      x += d.width + GAP;
    }
  }
}
