/*
 * Holds the regions of interest: index 0 is built from a fixed string, followed by regions loaded
 * from saved properties, only ROI_1 when getVersion equals kiStudent and sixteen otherwise.
 * saveAll writes them back, and the active index is kept in range lazily, reset to 1 when it falls
 * outside the list.
 */
package Science;

import Util.prop;

import java.util.ArrayList;

import talneLin.app;

public class ROIList
{
    private int _iActive;
    private ArrayList<ROI> _ROIList = null;

    public ROIList()
    {
        _iActive = prop.ROI_Number.getI();
        _ROIList = new ArrayList<>();

        // Index 0 is never written back by saveAll, which starts at index 1.
        _ROIList.add(new ROI("0.0,0.0,1.0,1.0"));
        _ROIList.add(prop.ROI_1.getROI());

        if (app.kApp.getVersion() != app.kiStudent)
        {
            _ROIList.add(prop.ROI_2.getROI());
            _ROIList.add(prop.ROI_3.getROI());
            _ROIList.add(prop.ROI_4.getROI());
            _ROIList.add(prop.ROI_5.getROI());
            _ROIList.add(prop.ROI_6.getROI());
            _ROIList.add(prop.ROI_7.getROI());
            _ROIList.add(prop.ROI_8.getROI());
            _ROIList.add(prop.ROI_9.getROI());
            _ROIList.add(prop.ROI_10.getROI());
            _ROIList.add(prop.ROI_11.getROI());
            _ROIList.add(prop.ROI_12.getROI());
            _ROIList.add(prop.ROI_13.getROI());
            _ROIList.add(prop.ROI_14.getROI());
            _ROIList.add(prop.ROI_15.getROI());
            _ROIList.add(prop.ROI_16.getROI());
        }

    }

    public void saveAll()
    {
        prop.ROI_1.setROI(_ROIList.get(1));

        // The same version test as the constructor decides how many entries exist, so indices
        // 2..16 are only touched when they were loaded.
        if (app.kApp.getVersion() != app.kiStudent)
        {
            prop.ROI_2.setROI(_ROIList.get(2));
            prop.ROI_3.setROI(_ROIList.get(3));
            prop.ROI_4.setROI(_ROIList.get(4));
            prop.ROI_5.setROI(_ROIList.get(5));
            prop.ROI_6.setROI(_ROIList.get(6));
            prop.ROI_7.setROI(_ROIList.get(7));
            prop.ROI_8.setROI(_ROIList.get(8));
            prop.ROI_9.setROI(_ROIList.get(9));
            prop.ROI_10.setROI(_ROIList.get(10));
            prop.ROI_11.setROI(_ROIList.get(11));
            prop.ROI_12.setROI(_ROIList.get(12));
            prop.ROI_13.setROI(_ROIList.get(13));
            prop.ROI_14.setROI(_ROIList.get(14));
            prop.ROI_15.setROI(_ROIList.get(15));
            prop.ROI_16.setROI(_ROIList.get(16));
        }
        
    }

    /**
     * An index past the end falls back to region 1 and also makes 1 the active index; a negative
     * index makes ArrayList throw.
     */
    public ROI get(int i)
    {
        if (i >= _ROIList.size())
        {
            _iActive = 1;
            i        = 1;
        }
        return _ROIList.get(i);
    }

    public void setActive(int iActive)
    {
        _iActive = iActive;
        if (_iActive > _ROIList.size())
        {
            _iActive = 1;
        }
    }

    public int getActive()
    {
        // Corrects a stored index at or past the list size to 1 before returning it; for example,
        // 5 with only two regions loaded becomes 1.
        if (_iActive >= _ROIList.size())
        {
            _iActive = 1;
        }
        return _iActive;
    }
}
