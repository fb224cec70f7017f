/*
 * Background-subtraction modes; each splits a localized label at a separator into description and
 * acronym, and tag runs its setup step, returning success. fromProperty maps the saved setting to
 * the first mode whose description contains it, else none.
 */
package Science.FrameGrabber;

import Resources.RS;

import Util.FileIO.OpenFromZip;
import Util.prop;

import talneLin.app;

public enum BackSub
{
    none(RS.getTxt("backsub.none"))
    {
        @Override
        public boolean tag()
        {
            // DO NOTHING
            return true;
        }
    },
    file(RS.getTxt("backsub.file"))
    {
        @Override
        public boolean tag()
        {
            // CALL OPEN FROM ZIP DIALOG
            return OpenFromZip.doit(app.kApp, true);
        }
    },
    hist(RS.getTxt("backsub.hist"))
    {
        @Override
        public boolean tag()
        {
            return true;
        }
    };

    private String _desc;
    private String _acronym;

    public abstract boolean tag();

    public String get()
    {
        return _desc;
    }

    public String getAcronym()
    {
        return _acronym;
    }

    /**
     * Takes everything after the first separator; if the separator is absent, indexOf gives -1 and
     * the whole string is returned.
     */
    private String getAcro(String str)
    {
        String sep = RS.getTxt("seperator");
        int i = str.indexOf(sep);
        return str.substring(i + 1, str.length());
    }

    /**
     * Takes the text before the first separator; a label without one makes substring(0, -1) throw
     * while the constant is built.
     */
    private String getName(String str)
    {
        String sep = RS.getTxt("seperator");
        int i = str.indexOf(sep);
        return str.substring(0, i);
    }

    private BackSub(String str)
    {
        _desc    = getName(str);
        _acronym = getAcro(str);
    }

    public static BackSub fromProperty()
    {
        final String s = prop.BackgroundSubtractType.get();
        for (BackSub t: BackSub.values())
        {
            if (t.get().contains(s))
            {
                return t;
            }
        }
        return none; // default
    }
}
