/* Stand-in for a class of the chart library that org.achartengine.a.a and d were built against; that obfuscated build can't be had here. Only the members they call. */
package org.achartengine.c;

import java.util.ArrayList;
import java.util.List;

/** A chart's renderer: background, legend and labels, and one renderer per series. */
public class b {
	boolean applyBackgroundColor;
	int backgroundColor;
	boolean showLegend = true;
	float legendTextSize = 12;
	int legendHeight;
	boolean showLabels = true;
	float labelsTextSize = 10;
	List<c> renderers = new ArrayList<c>();

	public boolean e() {
		return applyBackgroundColor;
	}

	public int d() {
		return backgroundColor;
	}

	public boolean n() {
		return showLegend;
	}

	public float s() {
		return legendTextSize;
	}

	public int c() {
		return renderers.size();
	}

	public c a(int index) {
		return renderers.get(index);
	}

	public int D() {
		return legendHeight;
	}

	public boolean j() {
		return showLabels;
	}

	public float h() {
		return labelsTextSize;
	}
}
