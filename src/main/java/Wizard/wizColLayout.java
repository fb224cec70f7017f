/*
 * Lays children out in one column with a 5 pixel gap after each; it keeps no state, so the add and
 * remove hooks are empty and each call rereads the children.
 */
package Wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the components in one column, top to bottom, each at its preferred height and at most
 * its preferred width.
 */
public class wizColLayout implements LayoutManager
{
	private static final int VGAP = 5;

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		int w = 0, h = 0;
		for (Component c : parent.getComponents())
		{
			Dimension d = c.getPreferredSize();
			w = Math.max(w, d.width);
			// The gap is added after every child, the last one included: heights 20, 30 and 10
			// with no insets give 20+30+10+3*5 = 75.
			h += d.height + VGAP;
		}
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int avail = parent.getWidth() - in.left - in.right;
		int y = in.top;
		for (Component c : parent.getComponents())
		{
			Dimension d = c.getPreferredSize();
			// Children are never stretched: in a 200 wide interior a child 300 wide gets 200 and
			// one 100 wide keeps 100, both at the left inset.
			c.setBounds(in.left, y, Math.min(d.width, avail), d.height);
			y += d.height + VGAP;
		}
	}
}
