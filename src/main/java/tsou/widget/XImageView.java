/*
 * Gives ImageView two ImageLoader entry points. setImageURL hands the view to displayImage, while
 * setBackgroundURL loads a bitmap and sets it as the background. Both do nothing until the
 * ImageLoader singleton is initialised.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 网络图片控件：图片或背景由 ImageLoader 异步加载，复用时以最后一次设置的地址为准
 *
 */
public class XImageView extends ImageView {
	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.displayImage(url, this);
		}
	}

	public void setBackgroundURL(final String url) {
		// Stored before any early return, so a null or empty url also causes a pending result from
		// an earlier url to be dropped.
		mBackgroundUrl = url;
		ImageLoader loader = ImageLoader.getInstance();
		if (url == null || url.length() == 0 || !loader.isInited()) {
			return;
		}
		loader.loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Only the last requested url is applied; a reused view that was given a newer url
				// ignores completions for older ones.
				if (url.equals(mBackgroundUrl) && loadedImage != null) {
					setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
				}
			}
		});
	}

	private String mBackgroundUrl;
}
