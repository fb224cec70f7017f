package talneLin.surface;

import Resources.RS;

import Science.Units.MKS;
import Science.Units.uDouble;

import Util.prop;

/**
 * Gives two viewing angles, Theta and Phi, a display name from RS, and links each one to its prop
 * setting. getD wraps the current stored value in a new uDouble tagged as radians. setD writes a
 * raw double back to the same setting.
 */
public enum SurfaceMetrics
{
	Theta (RS.getTxt("dlg.surfacemetrics.theta")){
		public uDouble getD(){return new uDouble(MKS.Radian,getName(),prop.SurfaceMetricsTheta.getD());}
		public void setD(double d){prop.SurfaceMetricsTheta.setD(d);}
	},

	Phi (RS.getTxt("dlg.surfacemetrics.phi")){
		public uDouble getD(){return new uDouble(MKS.Radian,getName(),prop.SurfaceMetricsPhi.getD());}
		public void setD(double d){prop.SurfaceMetricsPhi.setD(d);}
	};
	
	
	public abstract uDouble getD(); 
	
	public abstract void setD(double d);
	
	private String _name;
	
	public String getName(){return _name;}
	
	SurfaceMetrics(String name)
	{
		_name = name;
	}
}
