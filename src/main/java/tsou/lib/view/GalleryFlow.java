/*
 * Static transformations are switched on in the constructor, so the Gallery asks
 * getChildStaticTransformation for every child on each draw, and that method shrinks each child by
 * its distance from the center.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 3D画廊：离中心越远的项越小
 *
 */
public class GalleryFlow extends Gallery {
	public GalleryFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// Distance is measured in child widths and capped at 1. A 200 px child whose center is 100
		// px off gives 0.5, so scale = 1 - 0.3 * 0.5 = 0.85; a child a full width or more away
		// stays at 0.7. Scaling is around the child's own center.
		float offset = Math.min(1f, Math.abs(childCenter - center) / (float) child.getWidth());
		float scale = 1 - 0.3f * offset;
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
