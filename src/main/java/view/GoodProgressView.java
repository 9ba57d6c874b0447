/*
 * Draws a light grey rounded track across the full width and, when progress is above zero, a
 * rounded bar from the left edge to that percentage of the width. The bar is shaded left to right
 * from colors[0] to colors[1].
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** A rounded bar filled to a percentage with a gradient between two colours, on a grey track. */
public class GoodProgressView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[] colors = {0xFFCCCCCC, 0xFF999999};
	private int progress;

	public GoodProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the first two entries are read, so the array needs at least two colours.
	 */
	public void setColors(int[] colors) {
		this.colors = colors;
	}

	/** The filled share, 0 to 100. */
	public void setProgressValue(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: width 200 and progress 30 give end 60. A radius of half the height makes both
		// ends of each bar semicircular.
		float h = getHeight(), r = h / 2, end = getWidth() * progress / 100f;
		// The shader is cleared first, or the previous draw's gradient would paint over the track
		// colour.
		paint.setShader(null);
		paint.setColor(0xFFEEEEEE);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), r, r, paint);
		// At progress 0, end is 0 and no bar is drawn.
		if (end > 0) {
			paint.setShader(new LinearGradient(0, 0, end, 0, colors[0], colors[1], Shader.TileMode.CLAMP));
			canvas.drawRoundRect(new RectF(0, 0, end, h), r, r, paint);
		}
	}
}
