/* Stand-in for a class of the chart library that org.achartengine.a.a and d were built against; that obfuscated build can't be had here. Only the members they call. */
package org.achartengine.c;

/** The renderer of an XY chart, with its orientation. */
public class d extends b {
	e orientation = e.HORIZONTAL;

	public e G() {
		return orientation;
	}
}
