/*
 * Builds 256-entry ARGB lookup tables, one per constant, each filled once by the constructor from
 * a table type and a base hue value taken from colors. Gray is a linear ramp. Spectrum sweeps the
 * hue across the indices, fading up from black at the bottom and out to white at the top. Sawtooth
 * repeats a short hue run in 16 bands of changing saturation and brightness. fromProperty picks
 * the constant whose description matches the stored property, and paintBar fills the bar image
 * with index values so that it shows every entry from left to right.
 */
package talneLin;

import Resources.RS;

import Science.ImageStore;

import Util.prop;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public enum Palette {
	klutGray      (RS.getTxt("pal.Gray"), colors.Null, types.Gray),
	klutSawBlue   (RS.getTxt("pal.SawBlue"), colors.BlueBottom, types.Sawtooth),
	klutSawRed    (RS.getTxt("pal.SawRed"), colors.RedBottom, types.Sawtooth),
	klutSawMagenta(RS.getTxt("pal.SawMagenta"), colors.MagentaBottom, types.Sawtooth),
	klutSawYellow (RS.getTxt("pal.SawYellow"), colors.YellowBottom, types.Sawtooth),
	klutSawGreen  (RS.getTxt("pal.SawGreen"), colors.GreenBottom, types.Sawtooth),
	klutSawTiel   (RS.getTxt("pal.SawTiel"), colors.TielBottom, types.Sawtooth),
	klutSawPurple (RS.getTxt("pal.SawPurple"), colors.PurpleBottom, types.Sawtooth),
	klutBlueSpectrum   (RS.getTxt("pal.BlueSpectrum"), colors.BlueBottom, types.Spectrum),
	klutYellowSpectrum (RS.getTxt("pal.YellowSpectrum"), colors.YellowBottom, types.Spectrum),
	klutRedSpectrum    (RS.getTxt("pal.RedSpectrum"), colors.RedBottom, types.Spectrum),
	klutMagentaSpectrum(RS.getTxt("pal.MagentaSpectrum"), colors.MagentaBottom, types.Spectrum),
	klutGreenSpectrum  (RS.getTxt("pal.GreenSpectrum"), colors.GreenBottom, types.Spectrum),
	klutTielSpectrum   (RS.getTxt("pal.TielSpectrum"), colors.TielBottom, types.Spectrum),
	klutPurpleSpectrum (RS.getTxt("pal.PurpleSpectrum"), colors.PurpleBottom, types.Spectrum),
;
	private boolean _fDebug = false;
	private int[] _palette = new int[256];
	private String _desc;
	@Override
	public String toString() {
		return _desc;
	}

	public int[] getPalette() {
		return _palette;
	}

	Palette(String desc, colors iBarColor, types iBarType) {
		_desc = desc;
		if (iBarType == types.Gray) {
			gray();
		}
		else if (iBarType == types.Spectrum) {
			spectrum(iBarColor);
		}
		else if (iBarType == types.Sawtooth) {
			sawtooth(iBarColor);
		}
	}

	public static Palette fromProperty() {
		String s = prop.Palette.get();
		for (Palette p : Palette.values()) {
			// Compares with the localized description returned by toString, not the enum name;
			// when nothing matches, klutBlueSpectrum is returned.
			if (s.compareTo(p.toString()) == 0) {
				return p;
			}
		}
		return klutBlueSpectrum;
	}

	public void paintBar() {
		ImageStore is = app.kApp.getStore();
		BufferedImage bi = is.getBar().getBI();
		WritableRaster wr = bi.getRaster();
		// Needs a byte-backed raster with one byte per pixel and rows exactly iWidth long, because
		// the index is y * iWidth + x; any other buffer type throws ClassCastException here.
		DataBufferByte dbb = (DataBufferByte) wr.getDataBuffer();
		byte bt[] = dbb.getData();
		int iWidth = bi.getWidth();
		for (int y = 0; y < bi.getHeight(); y++) {
			for (int x = 0; x < iWidth; x++) {
				int index = y * iWidth + x;
				// Writes a horizontal ramp: with width 256, x = 200 gives 199, which casts to byte
				// -57 but is read back as the unsigned value 199, and the right edge stays below
				// 255.
				bt[index] = (byte) (255d * x / iWidth);
			}
		}
	}

	private void gray() {
		for (int i = 0; i < 256; i++) {
			int r = i;
			int g = i;
			int b = i;
			_palette[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
	}

	private void spectrum(colors Bot) {
		int iBot = Bot.get();
		for (int i = 0; i < 256; i++) {
			Color c;
			float h = (iBot - i) / 255.0f, s, b;

			// Above 0xd6, saturation drops linearly to 0, so i = 255 is white and i = 215 has
			// about 0.94.
			if (i > 0xd6) {
				s = (0xff - i) / 42.6667f;
			}
			else {
				s = 1.0f;
			}
			// Below 0x2a, brightness ramps up from 0, so i = 0 is black and i = 21 gives about
			// 0.49.
			if (i < 0x2a) {
				b = i / 42.6667f;
			}
			else {
				b = 1f;
			}
			c = Color.getHSBColor(h, s, b);
			int r = c.getRed();
			int g = c.getGreen();
			int b2 = c.getBlue();
			_palette[i] = 0xff000000 | (r << 16) | (g << 8) | b2;
		}
	}

	private void sawtooth(colors Bot) {
		int iBot = Bot.get();
		// Band j fills entries 16j to 16j+15; within a band the hue steps by 2/255, so for example
		// entry 37 is band 2, step 5, with S = 14/16 = 0.875 and B = 3/17.
		for (int j = 0; j < 16; j++) {
			for (int i = 0; i < 16; i++) {
				Color c;
				float h = (iBot - 2 * i) / 255.0f;
				float S = (float) (16 - j) / 16;
				float B = (float) (j + 1) / 17;
				c = Color.getHSBColor(h, S, B);
				int r = c.getRed();
				int g = c.getGreen();
				int b2 = c.getBlue();

				_palette[i + 16 * j] = 0xff000000 | (r << 16) | (g << 8) | b2;
			}
		}
	}
}
