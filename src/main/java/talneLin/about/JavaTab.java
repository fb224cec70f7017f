/*
 * Fills a tab with the Java version, vendor and class path, splitting the class path into one row
 * per entry.
 */
package talneLin.about;

import java.awt.GridBagLayout;

import talneLin.TabDlgs.Tab;

/**
 * shows information re: Java parameters.
 */
public class JavaTab extends Tab {

  public JavaTab() {
    setLayout(new GridBagLayout());
  }

  public void onOK() {
  }

  class PathSplitter {

    private String _s;
    private int _iStart = 0;

    private String _sep = System.getProperty("path.separator");

    public PathSplitter(String s) { _s = s; }

    /**
     * Each call returns the next segment, using the system path separator: with ':' and "a:b" it
     * returns "a", then "b", then null once the cursor is -1.
     */
    public String getNextClassPath() {
      if (_iStart == -1) return null;
      int st = (_iStart == 0 ? _iStart : _iStart + 1);
      _iStart = _s.indexOf(_sep, _iStart + 1);
      if (_iStart == -1) return _s.substring(st);
      else               return _s.substring(st, _iStart);
    }
  }

  public void init() {
    addpv("version",    System.getProperty("java.version"));
    addpv("vendor",     System.getProperty("java.vendor"));

    PathSplitter p = new PathSplitter(System.getProperty("java.class.path"));
    String strPath = p.getNextClassPath();
    addpv("class path",strPath);
    strPath = p.getNextClassPath();
    while (strPath != null) {
      addpv(null, strPath);
      strPath = p.getNextClassPath();
    }
  }
}
