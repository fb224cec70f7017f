/*
 * Lets a plugin add its entries to the menu it is handed.
 */
package Plugin;

import javax.swing.JMenu;

public interface IMenuItems {
    boolean addMenu(JMenu jm);
}
