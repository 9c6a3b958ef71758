/*
 * Drawing helpers shared by chart subclasses: clipping line segments to the canvas before adding
 * them to a path, drawing multi-line text, filling a background, laying out the legend with
 * wrapping and truncation, formatting labels and choosing a chart height. Subclasses supply the
 * legend shape width and the code that draws the shape; the legend method calls both for each
 * entry it places. The helpers take the Paint from the caller and change its color, style,
 * alignment and text size as they go.
 */
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;

import java.io.Serializable;
import java.text.NumberFormat;

public abstract class a implements Serializable {
	// Clips the line segment to the canvas area
	private static float[] a(float startX, float startY, float stopX,
			float stopY, int height, int width) {
		float clippedStopX = 0;
		float clippedStartX;
		float clippedStartY;
		// A start point below the bottom edge moves to where the line crosses y = height, using
		// slope m and x = (height - startY + m*startX) / m. When that crossing lies left of 0 or
		// right of width, the point is pinned to that side edge instead. Example: from (10, 120)
		// to (20, 80) with height 100, m = -4 and x = (100 - 120 - 40) / -4 = 15, giving (15,
		// 100).
		if (startY > height) {
			float slope = (stopY - startY) / (stopX - startX);
			clippedStartX = (height - startY + slope * startX) / slope;
			clippedStartY = height;
			if (clippedStartX < 0) {
				clippedStartY = startY - slope * startX;
				clippedStartX = 0;
			} else if (clippedStartX > width) {
				clippedStartX = width;
				clippedStartY = width * slope + startY - slope * startX;
			}
		} else if (startY < 0) {
			float slope = (stopY - startY) / (stopX - startX);
			clippedStartX = (-startY + slope * startX) / slope;
			if (clippedStartX < 0) {
				clippedStartY = startY - slope * startX;
				clippedStartX = 0;
			} else if (clippedStartX > width) {
				clippedStartX = width;
				clippedStartY = width * slope + startY - slope * startX;
			} else {
				clippedStartY = 0;
			}
		} else {
			clippedStartY = startY;
			clippedStartX = startX;
		}

		// The stop point is clipped the same way. The line is still computed from the start
		// point's original coordinates, not the clipped ones.
		if (stopY > height) {
			float slope = (stopY - startY) / (stopX - startX);
			float x = (height - startY + slope * startX) / slope;
			stopY = height;
			if (x < 0) {
				stopY = startY - slope * startX;
			} else if (x > width) {
				clippedStopX = width;
				stopY = width * slope + startY - slope * startX;
			} else {
				clippedStopX = x;
			}
		} else if (stopY < 0) {
			float slope = (stopY - startY) / (stopX - startX);
			float x = (-startY + slope * startX) / slope;
			float y = 0;
			if (x < 0) {
				x = 0;
				y = startY - slope * startX;
			} else if (x > width) {
				x = width;
				y = width * slope + startY - slope * startX;
			}
			stopY = y;
			clippedStopX = x;
		} else {
			clippedStopX = stopX;
		}
		// The array holds start x, start y, stop x and stop y, in that order.
		return new float[] { clippedStartX, clippedStartY, clippedStopX, stopY };
	}

	/**
	 * Without a format, whole values print with no decimal part: 3.0 gives "3", while 2.5 stays
	 * "2.5".
	 */
	protected String a(NumberFormat format, double label) {
		if (format != null) {
			return format.format(label);
		} else {
			if (label == Math.round(label))
				return Math.round(label) + "";
			return label + "";
		}
	}

	public org.achartengine.b.b a(org.achartengine.b.a series) {
		return null;
	}

	public abstract void a(Canvas canvas, int width, int height,
			int left, int top, android.graphics.Paint paint);

	/**
	 * Each line after the first is drawn below the previous one by that line's measured height
	 * plus 5 pixels. A null text draws nothing.
	 */
	protected void a(Canvas canvas, String text, float x,
			float y, android.graphics.Paint paint) {
		if (text != null) {
			String[] lines = text.split("\n");
			Rect rect = new Rect();
			int deltaY = 0;
			for (int i = 0; i < lines.length; i++) {
				canvas.drawText(lines[i], x, y + deltaY, paint);
				paint.getTextBounds(lines[i], 0, lines[i].length(), rect);
				deltaY += rect.height() + 5;
			}
		}
	}

	public abstract void a(Canvas canvas,
			org.achartengine.c.c seriesRenderer, float x, float y,
			int seriesIndex, android.graphics.Paint paint);

	/**
	 * Points are x,y pairs, and each consecutive pair forms a segment that is clipped before it is
	 * added. Segments whose two y values are both above or both below the canvas are skipped. When
	 * circular is set, the segments join into one path that returns to the first point; otherwise
	 * each segment starts with a moveTo. Fewer than four values draw nothing.
	 */
	protected void a(Canvas canvas, float[] points,
			android.graphics.Paint paint, boolean circular) {
		Path path = new Path();
		int canvasHeight = canvas.getHeight();
		int canvasWidth = canvas.getWidth();
		if (points.length >= 4) {
			float[] clippedLine = a(points[0], points[1], points[2],
					points[3], canvasHeight, canvasWidth);
			path.moveTo(clippedLine[0], clippedLine[1]);
			path.lineTo(clippedLine[2], clippedLine[3]);
			for (int i = 4, length = points.length; i < length; i += 2) {
				if ((points[i - 1] < 0 && (points[i + 1] < 0))
						|| (points[i - 1] > canvasHeight && (points[i + 1] > canvasHeight))) {
					continue;
				}
				clippedLine = a(points[i - 2], points[i - 1], points[i],
						points[i + 1], canvasHeight, canvasWidth);
				if (!circular) {
					path.moveTo(clippedLine[0], clippedLine[1]);
				}
				path.lineTo(clippedLine[2], clippedLine[3]);
			}
			if (circular) {
				path.lineTo(points[0], points[1]);
			}
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * The rectangle is filled when renderer.e() is true or newColor is set. With newColor,
	 * backgroundColor is used instead of renderer.d().
	 */
	protected void a(org.achartengine.c.b renderer,
			Canvas canvas, int x, int y, int width, int height,
			android.graphics.Paint paint, boolean newColor, int backgroundColor) {
		// draw the inside area
		if (renderer.e() || newColor) {
			if (newColor) {
				paint.setColor(backgroundColor);
			} else {
				paint.setColor(renderer.d());
			}
			paint.setStyle(Style.FILL);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
	}

	/**
	 * Places legend entries left to right from left, starting a new row when the next entry would
	 * pass the limit, and shortening a title with "..." when it still does not fit. With calculate
	 * set, nothing is drawn and only the height is measured. The height starts at 32, grows by
	 * renderer.s() for each extra row, and adds renderer.s() once more at the end: with s() = 20
	 * and two rows it is 20 + 32 + 20 = 72.
	 */
	protected int a(Canvas canvas, org.achartengine.c.b renderer,
			String[] titles,
			int left, int right, int y, int width, int height, int legendSize,
			android.graphics.Paint paint, boolean calculate) {
		float currentHeight = 32;
		if (renderer.n()) {
			float currentX = left;
			float currentY = y + height - legendSize + 32;
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(renderer.s());
			float currentLegendSize;
			// Only indexes that exist in both titles and the renderer are visited.
			for (int i = 0, length = Math.min(titles.length,
					renderer.c()); i < length; i++) {
				org.achartengine.c.c r = renderer.a(i);
				currentLegendSize = a(i);
				if (r.h()) {
					String text = titles[i];
					// Entries get the series color only when the title count equals renderer.c();
					// otherwise they are drawn light grey.
					boolean active = titles.length == renderer
							.c();
					if (active) {
						paint.setColor(r.a());
					} else {
						paint.setColor(Color.LTGRAY);
					}

					float[] widths = new float[text.length()];

					paint.getTextWidths(text, widths);

					float size = 0;
					for (float value : widths) {
						size += value;
					}
					// Each entry uses the shape width, a 10-pixel gap and the summed width of its
					// text.
					float extraSize = currentLegendSize + 10 + size;
					float nextX = currentX + extraSize;
					// The first entry never wraps, so a first title that is too wide is truncated
					// instead.
					if (i > 0 && a(nextX, renderer, right, width)) {
						currentX = left;
						currentY += renderer
								.s();
						currentHeight += renderer.s();
						nextX = currentX + extraSize;
					}
					if (a(nextX, renderer, right, width)) {
						float maxWidth = right - currentX - currentLegendSize - 10;
						if (a(renderer)) {
							maxWidth = width - currentX - currentLegendSize - 10;
						}
						// breakText returns how many characters fit within maxWidth; the remaining
						// characters are replaced by "...".
						text = text.substring(0, paint.breakText(text, true, maxWidth, widths)) + "...";
					}
					if (!calculate) {
						a(canvas, r, currentX, currentY, i, paint);
						a(canvas, text, currentX
								+ currentLegendSize + 5, currentY + 5, paint);
					}
					currentX += extraSize;
				}
			}
		}
		return Math.round(renderer.s()
				+ currentHeight);
	}

	public abstract int a(int seriesIndex);

	/**
	 * renderer.D() is returned unless it is 0 while renderer.n() is true, in which case the given
	 * height is used. When n() is false and j() is true, the result is h() * 4 / 3 plus the
	 * radius, so h() = 300 with radius 10 gives 410.
	 */
	protected int a(org.achartengine.c.b renderer, int height,
			float actualRadius) {
		int result = renderer.D();
		// Height is not defined
		if (renderer.n() && result == 0) {
			result = height;
		}
		// No legend: keep the image in a 4:3 landscape ratio
		else if (!renderer.n() && renderer.j()) {
			result = (int) (renderer.h() * 4f / 3 + actualRadius);
		}
		return result;
	}

	/**
	 * True for NaN, either infinity, or exactly Double.MAX_VALUE.
	 */
	public boolean a(double value) {
		return Double.isNaN(value) || Double.isInfinite(value)
				|| (value == Double.MAX_VALUE);
	}

	/**
	 * Checks against width when a(renderer) is true, and against right otherwise.
	 */
	protected boolean a(float currentX, org.achartengine.c.b renderer,
			int right, int width) {
		if (a(renderer)) {
			return currentX > width;
		}
		return currentX > right;
	}

	/**
	 * True only for a renderer of type d whose G() equals VERTICAL.
	 */
	public boolean a(org.achartengine.c.b renderer) {
		if ((renderer instanceof org.achartengine.c.d)
				&& (((org.achartengine.c.d) renderer)
						.G() == org.achartengine.c.e.VERTICAL)) {
			return true;
		} else {
			return false;
		}
	}
}
