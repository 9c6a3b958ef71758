/*
 * Abstract chart base that holds a renderer and two integers with getters and setters. It fixes
 * the legend shape as a rectangle 10 pixels wide and 10 pixels tall, vertically centred on y, and
 * reports 10 as the shape width for every series index.
 */
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class d extends a {
	protected org.achartengine.c.b a;
	protected int b;
	protected int c;

	@Override
	public int a(int seriesIndex) {
		return 10;
	}

	public org.achartengine.c.b a() {
		return a;
	}

	@Override
	public void a(Canvas canvas, org.achartengine.c.c seriesRenderer,
			float x, float y, int seriesIndex, Paint paint) {
		int size = 5;
		canvas.drawRect(x, y - size, x + 10, y + size, paint);
	}

	public int b() {
		return b;
	}

	public void b(int value) {
		this.b = value;
	}

	public int c() {
		return c;
	}

	public void c(int value) {
		this.c = value;
	}

}
