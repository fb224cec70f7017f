/*
 * Enumerates three video states, each with a doit() that first stores its lowercase text in the
 * Video_State property through tag() and then acts on app.kApp._drv: OFF and PAUSED call stop(),
 * ON calls start(). fromProperty() reads that property back and maps it to a constant. Exceptions
 * inside doit() are caught; they are logged only when the Debug property is true.
 */
package Science.FrameGrabber;

import Util.prop;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.app;

public enum videoState
{
	OFF("off") {
		public void doit() {
			try {
				tag();
				_logger.info("called videoState-off tag() OK");
				if(app.kApp._drv != null) 
					if(app.kApp._drv.hasBoard()) {
						_logger.info("calling videoState-off");
						app.kApp._drv.stop();
					}
			} catch (Exception ioe) {
				if(prop.Debug.getB()) {
					// The socket appender to localhost port 4445 is attached for this single
					// message, then removed and closed.
					SocketAppender sa = new SocketAppender("localhost",4445);
					_logger.addAppender(sa);
					_logger.info(ioe.toString());
					_logger.removeAppender(sa);
					sa.close();
				}
			}
		}
	},
	
	PAUSED("paused") {
		public void doit() {
			try {
				tag();
				app.kApp._drv.stop();
			} catch (Exception ioe) {
				if(prop.Debug.getB()) {
					SocketAppender sa = new SocketAppender("localhost",4445);
					_logger.addAppender(sa);
					_logger.info(ioe.toString());
					_logger.removeAppender(sa);
					sa.close();
				}
			}
		}
	},

	ON("on") {
		public void doit() {
			try {
				tag();
				_logger.info("called videoState-on tag() OK");
				if(app.kApp._drv != null) 
					if(app.kApp._drv.hasBoard()) {
						app.kApp._drv.start();
						_logger.info("calling videoState-on");
					}
			} catch (Exception ioe) {
				if(prop.Debug.getB()) {
					SocketAppender sa = new SocketAppender("localhost",4445);
					_logger.addAppender(sa);
					_logger.info(ioe.toString());
					_logger.removeAppender(sa);
					sa.close();
				}
			}
		}
	}
;
	static Logger _logger = Logger.getLogger(videoState.class);

	public static void closeProcessor() {
		// Turns the driver off only when hasDRV() reports true.
		if(app.kApp._drv.hasDRV()) app.kApp._drv.turnoff();
	}

	public String toString() { return _str; }
	videoState(String str) { _str = str; }
	private String _str;

	public abstract void doit();

	public void tag() { prop.Video_State.set(_str); }

	public static videoState fromProperty() {
		String s = prop.Video_State.get();
		for(videoState p : values()) {
			// Needs an exact, case-sensitive match with the stored text.
			if(s.compareTo(p.toString()) == 0) return p;
		}
		// Any unmatched property text falls back to OFF.
		return OFF;
	}
}
