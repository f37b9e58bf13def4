/*
 * Shows a startup screen while channel data loads, then opens the main screen. onCreate starts the
 * channel load and, depending on configuration, a fading or multi-frame splash, a one-time swipe
 * guide, or neither. The load result and the end of the splash or guide each call end(), and the
 * shared isEnd flag makes the second successful call launch the main activity. A failed load shows
 * a message and closes the screen instead.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.Timer;
import java.util.TimerTask;

import tsou.lib.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

public class AppStart extends Activity {

	private ImageView logoImage;
	private ImageSwitcher iSwitcher;
	/**
	 * Number of guide images, taken from GUARD_ARRAY when the guide starts.
	 */
	private int count;
	private int index = 0;
	/**
	 * Set by the first successful end() call, so that the second one opens the main screen.
	 */
	private Boolean isEnd = false;
	private GestureDetector gd;
	/**
	 * Design width and button top offset in design pixels, scaled to the real screen width in
	 * guide().
	 */
	private int originalW = 640;
	private int orignalBtnH = 790;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The multi-image splash has ended: the guide follows, as after the single splash.
			if (TsouConfig.NEED_GUIDE) {
				guide();
			} else {
				end(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Stored before any layout work, because guide() scales the start button from sWidth.
		StaticConstant.sWidth = metric.widthPixels; // 屏幕宽度（像素）
		StaticConstant.sHeight = metric.heightPixels; // 屏幕高度（像素）
		
		// 初始化频道信息
		new Async(AppStart.this).taskInitChannel(null,new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
						@Override
						public void onResult(
								AsyncResult.ResultType status,
								AsyncResult<ChannelBean> result,
								Async.LoadedFrom loadedFrom) {
							
							if (status == AsyncResult.ResultType.SUCCESS) {
								end(true);
							} else {
								end(false);
							}
							
						}
					});

		// When neither splash nor guide is enabled, init() never runs, and this end(true) stands
		// in for the finished splash.
		if (TsouConfig.NEED_SPLASH) {
			init();
			flash();
		} else if (TsouConfig.NEED_GUIDE) {
			init();
			guide();
		} else {
			end(true);
		}
	}

	private void guide() {
		// The isFirst flag persists across launches; once it is false, the guide is skipped and
		// counts as finished at once.
		final SharedPreferences pre = getSharedPreferences("myfile", MODE_PRIVATE);
		boolean isFirst = pre.getBoolean("isFirst", true);
		if (isFirst) {
			logoImage.setVisibility(View.GONE);
			iSwitcher.setVisibility(View.VISIBLE);
			
			// For example, a 1080-pixel-wide screen gives scale 1.6875 and h = (int)(790 × 1.6875)
			// = 1333.
			float scale = StaticConstant.sWidth*1.0f/originalW;
			int h = (int) (orignalBtnH*scale);
			
			final ImageView ivStart = (ImageView) findViewById(R.id.ivStart);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivStart.getLayoutParams();
			params.topMargin = h;
			
			ivStart.setVisibility(View.GONE);
			ivStart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ivStart.setVisibility(View.GONE);
					pre.edit().putBoolean("isFirst", false).commit();
					end(true);
				}
			});
			count = TsouRescourse.drawable.GUARD_ARRAY.length;

			index = 0;
			iSwitcher.setImageResource(TsouRescourse.drawable.GUARD_ARRAY[index]);
			GestureDetector.OnGestureListener gdListener = new GestureDetector.OnGestureListener() {

				@Override
				public void onShowPress(MotionEvent e) {
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					return false;
				}

				@Override
				public void onLongPress(MotionEvent e) {
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					// A positive distance means the finger moved left, which advances to the next
					// image; drags of 10 pixels or less are ignored.
					final float motionX = e1.getX() - e2.getX();
					if (Math.abs(motionX) > 10) {
						if (motionX > 0) {
							index++;
							iSwitcher.setInAnimation(AppStart.this, R.anim.right_in);
							iSwitcher.setOutAnimation(AppStart.this, R.anim.left_out);
							// Swiping past the last image counts as finishing the guide, so it is
							// marked as seen and never shown again. Later swipes are no longer
							// taken, so the guide reports its end once.
							if (index >= count) {
								iSwitcher.setOnTouchListener(null);
								pre.edit().putBoolean("isFirst", false).commit();
								end(true);
								return true;
							}
						} else {
							index--;
							// Going back from the first image wraps around: with 3 images, index 0
							// becomes 2.
							index = (index >= 0) ? index : (count - 1);
							iSwitcher.setInAnimation(AppStart.this, R.anim.left_in);
							iSwitcher.setOutAnimation(AppStart.this, R.anim.right_out);
						}
						iSwitcher.setImageResource(TsouRescourse.drawable.GUARD_ARRAY[index]);

					}
					return true;
				}

				@Override
				public boolean onDown(MotionEvent e) {
					// Returning true from onDown is what lets the detector go on to report the
					// fling.
					return true;
				}
			};
			gd = new GestureDetector(this, gdListener);

			iSwitcher.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return gd.onTouchEvent(event);
				}
			});
		} else {
			end(true);
		}
	}

	private void init() {
		// Requesting the window feature has to come before setContentView, or the request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
		setContentView(R.layout.loading);
		logoImage = (ImageView) findViewById(R.id.logo);
		iSwitcher = (ImageSwitcher) findViewById(R.id.iSwitcher);
		iSwitcher.setFactory(new OnFactoryImpl());
	}

	private void flash() {
		Animation.AnimationListener listener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (TsouConfig.NEED_GUIDE) {
					guide();
				} else {
					end(true);
				}
			}

		};

		if (TsouConfig.HAS_MULTI_SPLASH) {
			logoImage.setImageResource(R.drawable.loding_multi); // 多闪
			logoImage.postDelayed(new Runnable() {

				@Override
				public void run() {
					AnimationDrawable aDrawable = (AnimationDrawable) logoImage.getDrawable();
					aDrawable.start();
					Timer timer = new Timer();
					TimerTask tt = new TimerTask() {
						@Override
						public void run() {
							handler.sendEmptyMessage(1);
							timer.cancel();
						}
					};
					// Completion is signalled after SPLASH × SPLASH_MULTI_NUM ms. The message goes
					// through the handler so that the guide or end() runs on the main thread rather
					// than the timer thread, which the task then stops.
					timer.schedule(tt, TsouConfig.SPLASH * TsouConfig.SPLASH_MULTI_NUM);
				}
			}, 500);
		} else {
			logoImage.setImageResource(TsouRescourse.drawable.loading);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			alphaAnimation.setDuration(TsouConfig.SPLASH);
			logoImage.startAnimation(alphaAnimation);
			// When the fade ends, the listener starts the guide or reports the splash as finished.
			alphaAnimation.setAnimationListener(listener);
		}
	}

	// 频道初始化和闪屏/引导都结束后才进入主界面
	protected void end(boolean success) {
		if (success) {
			synchronized (isEnd) {
				if (isEnd) {
					if (TsouConfig.HAS_MAIN_BOTTOM_TAB) {
						startActivity(new Intent(this, MainTabhostActivity.class).putExtra("ExtraTitleBarAble", false));
					} else {
						startActivity(new Intent(this, MainHomeActivity.class).putExtra("ExtraTitleBarAble", false));
					}
					finish();
				} else {
					isEnd = true;
				}
			}
		} else {
			// The message asks the user to check the network connection.
			Toast.makeText(this, "初始化失败,请检查网络连接", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// do nothing
	}

	@Override
	public void finish() {
		// The activity actually closes 2000 ms after each request, which leaves the failure
		// message on screen for a while first. Every call posts its own delayed close.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AppStart.super.finish();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for the delayed finish and consumes the event, so the default back handling
		// never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Supplies the two views that the ImageSwitcher alternates between: full-size ImageViews on
	 * white, center-cropped to fill the screen.
	 */
	private class OnFactoryImpl implements ViewSwitcher.ViewFactory {

		@Override
		public View makeView() {
			ImageView image = new ImageView(AppStart.this);
			image.setBackgroundColor(Color.WHITE);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			return image;
		}

	}

}
