/*
 * Draws the given list of strings, upper-cased, in equal horizontal bands stacked down the view's
 * height.
 */
package com.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

//列表右侧的字母索引条，触摸由父布局处理
class ContactLetterForFriend extends View {
	private final List letters;
	private final Paint paint = new Paint();

	ContactLetterForFriend(Context context, List letters) {
		super(context);
		this.letters = letters;
		paint.setColor(Color.DKGRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(20);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = letters.size();
		// Returning early for an empty list skips the band computation, which would otherwise
		// divide by zero.
		if (size == 0) {
			return;
		}
		// Each entry gets height/size pixels: for a 400-pixel view and 20 letters each band is 20,
		// so letter i gets its baseline at 20*i + 10 + 8, centred horizontally because the paint
		// aligns to center.
		float band = (float) getHeight() / size;
		for (int i = 0; i < size; i++) {
			// Each element is cast to String, so the list must hold only strings or drawing throws
			// ClassCastException.
			canvas.drawText(((String) letters.get(i)).toUpperCase(), getWidth() / 2f, band * i + band / 2 + 8, paint);
		}
	}
}
