/* Stand-in for a class of the chart library that org.achartengine.a.a and d were built against; that obfuscated build can't be had here. Only the members they call. */
package org.achartengine.c;

/** The renderer of one series: its colour and whether the legend shows it. */
public class c {
	int color;
	boolean showLegendItem = true;

	public boolean h() {
		return showLegendItem;
	}

	public int a() {
		return color;
	}
}
