/*
 * Replaces XCRoundImageView's circle with a rounded rectangle covering the whole view, so only the
 * picture's corners are cut.
 */
package view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/** An ImageView whose picture has rounded corners. */
public class RoundCornerImageView extends XCRoundImageView {

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void outline(Path path, int width, int height) {
		// Six density-independent pixels: on a density-3 screen the radius is 18 pixels.
		float radius = 6 * getResources().getDisplayMetrics().density;
		path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
	}
}
