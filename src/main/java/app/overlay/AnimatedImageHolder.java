/*
 * Shows a small draggable figure in its own floating system window, with one shared instance for
 * the clock-driven figure and one for the icon. Each instance is added to the window manager when
 * it is built, and every move is a change to its window layout parameters. Touch events drag the
 * window. On release it can dock to a side edge, treat a short tap as opening or closing the
 * recommendation screens, or react to a drop on a glass overlay's bottom area. The time figure
 * also registers clock broadcasts and picks its animations from the hour slot and weekday. Delayed
 * handler messages and tasks switch it between the armed, docked and state flags. The static
 * context and window manager are set in getInstance before any constructor runs and are shared by
 * both instances.
 */
package app.overlay;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.download.AppUtils;
import app.download.AssetAnimations;
import app.download.DrawableCache;
import app.cache.sync.LauncherMonitor;
import app.receiver.ui.LoadingActivity;
import app.receiver.ui.RecommendActivity;

import java.util.Calendar;
import java.util.List;

public final class AnimatedImageHolder extends LinearLayout {

	/**
	 * Reads the static appContext and windowManager rather than the context argument, so it must
	 * only run through getInstance, which sets them first.
	 */
	private AnimatedImageHolder(Context context, int type) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		// Fades from opaque to transparent; its 900 ms duration is set on release, just before it
		// plays on a drop.
		blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
		leftLabel = new TextView(appContext);
		leftLabel.setText("");
		leftLabel.setTextColor(0xff48830c);
		addView(leftLabel);
		iconView = new ImageView(appContext);
		addView(iconView);
		rightLabel = new TextView(appContext);
		rightLabel.setText("");
		rightLabel.setTextColor(0xff48830c);
		addView(rightLabel);
		// edgeMargin is static, so each construction replaces its initial 50 with 30 dp for both
		// instances.
		edgeMargin = AppUtils.dp(appContext, 30);
		// Screen size is read once here; screenWidth is read again on every ACTION_DOWN, but
		// screenHeight is not.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		this.type = type;
		params = new WindowManager.LayoutParams();
		if (type == TYPE_ICON) {
			Drawable d = DrawableCache.getDrawable(appContext, 22);
			iconView.setImageDrawable(d);
		} else if (type == TYPE_TIME) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			appContext.registerReceiver(timeReceiver, filter, null, null);
			// Replaces the plain Handler from the instance initializer, and must come before
			// showAnimation, which posts message 3 on it.
			handler = new FloatHandler(this);
			// Example: at 10:00 get24Hour gives 10, which is slot 3.
			hourType = getTimeSlot(get24Hour());
			showAnimation(AssetAnimations.ANIM_START);
		}
		// TYPE_PHONE floats the window over other apps. NOT_TOUCH_MODAL passes touches outside it
		// to the windows below, and NOT_FOCUSABLE keeps key input away from it.
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		if (type == TYPE_ICON) {
			// The icon starts at the right edge a ninth of the way down, and the time figure at
			// the left edge three quarters down; on a 1920-pixel-high screen that is y 213 and y
			// 1440.
			params.x = screenWidth;
			params.y = screenHeight / 9;
		} else if (type == TYPE_TIME) {
			params.x = 0;
			params.y = (screenHeight / 4) * 3;
		}
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Create both glass overlays up front
		GlassOverlayView.getInstance(appContext, 1);
		GlassOverlayView.getInstance(appContext, 2);
		windowManager.addView(this, params);
		dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}

	// Handles the delayed messages: 1 and 2 refresh the animation, 3 snaps the view to an edge
	static void handleTimerMessage(AnimatedImageHolder holder, int what) {
		switch (what) {
		case 1:
			if (holder.armed && !holder.docked) {
				holder.showSpecialAnimation(holder.hourType);
			}
			holder.state = 0;
			break;
		case 2:
			// The weekday animation exists only for slots 3 (9–11 h) and 6 (14–17 h); in other
			// slots message 2 leaves state untouched.
			if (holder.hourType != 3 && holder.hourType != 6) {
				break;
			}
			if (holder.armed && !holder.docked) {
				holder.dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				holder.showDayAnimation(holder.dayOfWeek);
			}
			holder.state = 1;
			break;
		case 3:
			holder.armed = true;
			// Message 3 re-arms the view, then tries to dock at the last x. If it does not dock,
			// which includes a near-edge release with no blink bitmap, it replays the animation
			// that state names.
			if (!holder.snapToEdge(holder.rawX)) {
				if (holder.state == 0) {
					holder.showSpecialAnimation(holder.hourType);
					holder.state = 0;
					break;
				}
				if (holder.hourType != 3 && holder.hourType != 6) {
					break;
				}
				holder.showDayAnimation(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
				holder.state = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each call overwrites the shared context and window manager. A repeat call for the same kind
	 * returns the existing view, and any type other than the icon kind yields the time instance.
	 */
	public static AnimatedImageHolder getInstance(Context context, int type) {
		appContext = context;
		windowManager = (WindowManager) (appContext.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE));
		if (type == TYPE_ICON) {
			if (iconInstance == null) {
				iconInstance = new AnimatedImageHolder(context, type);
			}
			return iconInstance;
		} else {
			if (timeInstance == null) {
				timeInstance = new AnimatedImageHolder(context, type);
			}
			return timeInstance;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// touchYOffset is the gap between raw screen y and the window's own y coordinate, such as
		// a status bar. It is measured on the first event after being reset to -1, so that rawY
		// lives in the same space as params.y.
		if (touchYOffset == -1) {
			touchYOffset = (int) (event.getRawY() - (params.y + event.getY()));
		}
		rawX = event.getRawX();
		rawY = event.getRawY() - touchYOffset;
		// Any touch hides both side labels; only snapToEdge shows them again.
		leftLabel.setVisibility(View.GONE);
		rightLabel.setVisibility(View.GONE);
		GlassOverlayView glassTop = GlassOverlayView.getInstance(appContext, 1);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isClick = true;
			// Reset and measure again on every press, so each drag uses an offset taken at its own
			// start.
			touchYOffset = -1;
			if (touchYOffset == -1) {
				touchYOffset = (int) (event.getRawY() - (params.y + event
						.getY()));
			}
			if (type == TYPE_TIME) {
				showSpecialAnimation(hourType);
				toggleState = 0;
			} else if (type == TYPE_ICON && DrawableCache.getBitmap(appContext, 21) != null) {
				Bitmap b = DrawableCache.getBitmap(appContext, 21);
				iconView.setImageBitmap(b);
				int newWidth = (int) (b.getWidth()/1.5f);
				int newHeight = (int) (b.getHeight()/1.5f);
				params.width = AppUtils.dp(appContext, newWidth);
				params.height = AppUtils.dp(appContext, newHeight);
				try {
					windowManager.updateViewLayout(this, params);
				} catch (Throwable t) {
				}
			}
			// Keeping the grab point inside the view makes the window's corner trail the finger by
			// the same amount for the whole drag.
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			downRawX = rawX;
			downRawY = rawY;
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			// On the home screen the lower glass overlay is shown. Elsewhere only the time figure
			// shows the upper one, and only while the launcher monitor is not recycled; its hint
			// toast appears at most once per 1.5 s.
			if (isTopActivityDesktop(appContext)) {
				GlassOverlayView glass = GlassOverlayView.getInstance(
						appContext, 2);
				glass.show();
			} else if (!LauncherMonitor.getInstance(appContext)
					.isRecycled() && type != TYPE_ICON && glassTop != null) {
				glassTop.show();
				if (GlassOverlayView.glassReset) {
					if (System.currentTimeMillis() - lastToastTime > 1500) {
						lastToastTime = System.currentTimeMillis();
						try {
							Toast.makeText(appContext, "拖动酷仔到叶子上可优化手机内存",
									Toast.LENGTH_LONG).show();
						} catch (Throwable t) {
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition();
			if (isTopActivityDesktop(appContext)) {
				GlassOverlayView glass = GlassOverlayView.getInstance(
						appContext, 2);
				if (glass.getBottomBounds().contains((int) rawX, (int) rawY)) {
					// The vibrated latch makes the vibration and toast fire once per entry into
					// the bottom area; leaving the area clears it.
					if (!vibrated) {
						vibrated = true;
						Vibrator vibrator = (Vibrator) appContext
								.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(100);
						if (type == TYPE_TIME) {
							Toast.makeText(appContext, "放开手将移除酷仔.",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(appContext, "放开手将移除酷悬.",
									Toast.LENGTH_LONG).show();
						}
					}
				} else {
					vibrated = false;
				}
			} else if (!LauncherMonitor.getInstance(appContext)
					.isRecycled() && type != TYPE_ICON && glassTop != null) {
				// Off the home screen, entering the target also starts the glass overlay's top
				// animation, and leaving it hides that again.
				if (glassTop.getBottomBounds().contains((int) rawX, (int) rawY)) {
					if (!vibrated) {
						vibrated = true;
						glassTop.showTopAnimation();
						Vibrator vibrator = (Vibrator) appContext
								.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(100);
					}
				} else {
					vibrated = false;
					glassTop.hideTop();
				}
			}
			// A press stops counting as a tap once the finger strays more than 40 dp sideways or
			// 13 dp vertically from where it went down.
			float deltaX = Math.abs(rawX - downRawX);
			float deltaY = Math.abs(rawY - downRawY); 
			if ((deltaX > AppUtils.dp(appContext, 40) || deltaY > AppUtils
					.dp(appContext, 13))) {
				isClick = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			vibrated = false;
			if (type == TYPE_TIME) {
				// snapToEdge may set rawX to 0 or screenWidth, and the updatePosition call below
				// then moves the window to that snapped x.
				snapToEdge(rawX);
			} else if (type == TYPE_ICON && DrawableCache.getBitmap(appContext, 22) != null) {
				Bitmap b = DrawableCache.getBitmap(appContext, 22);
				iconView.setImageBitmap(b);
				int newWidth = (int) (b.getWidth()/1.5f);
				int newHeight = (int) (b.getHeight()/1.5f);
				params.width = AppUtils.dp(appContext, newWidth);
				params.height = AppUtils.dp(appContext, newHeight);
				try {
					windowManager.updateViewLayout(this, params);
				} catch (Throwable t) {
				}
			}
			updatePosition();
			// A tap needs both the unbroken flag and a small final distance, and it is ignored
			// within 300 ms of the previous tap.
			if (isClick) {
				if (Math.abs(rawX - downRawX) < AppUtils.dp(appContext, 40)
						&& Math.abs(rawY - downRawY) < AppUtils.dp(appContext,
								13)) {
					if (lastClickTime == 0) {
						lastToastTime = System.currentTimeMillis();
					}
					if (System.currentTimeMillis() - lastClickTime >= 300) {
						lastClickTime = System.currentTimeMillis();
						touchYOffset = -1;
						Activity currentActivity = RecommendActivity
								.getCurrentActivity();
						Activity loadingActivity = LoadingActivity
								.getCurrentActivity();
						// The tap toggles: any open recommendation or loading activity is
						// finished, and otherwise the recommendation screen starts. It needs
						// NEW_TASK because it starts from a non-activity context.
						if (currentActivity != null || loadingActivity != null) {
							if (currentActivity != null)
								currentActivity.finish();
							if (loadingActivity != null)
								loadingActivity.finish();
						} else {
							Intent intent = RecommendActivity.getInstance()
									.getLaunchIntent(appContext)
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								appContext.startActivity(intent);
							} catch (Throwable t) {
							}
							// After the launch the time figure shows the weekday animation, and
							// HideViewsTask follows 2 s later.
							if (type == TYPE_TIME) {
								showDayAnimation(dayOfWeek);
								handler.postDelayed(new HideViewsTask(this), 2000);
							}
						}
					}
				}
			}
			touchOffsetY = 0;
			touchOffsetX = 0;
			blinkAnimation.setDuration(900);
			// On the home screen, a drop inside the lower overlay's area fades it, blinks the
			// figure, and posts FadeOutTask after the same 900 ms. Any other drop just hides the
			// overlay.
			if (isTopActivityDesktop(appContext)) {
				GlassOverlayView glass = GlassOverlayView.getInstance(
						appContext, 2);
				if (glass.getBottomBounds().contains((int) rawX, (int) rawY)) {
					glass.fadeBottom();
					if (iconView != null)
						iconView.startAnimation(blinkAnimation);
					handler.postDelayed(new FadeOutTask(this), 900);
				} else
					glass.hide();
			} else if (!LauncherMonitor.getInstance(appContext)
					.isRecycled() && type != TYPE_ICON && glassTop != null) {
				// A drop on the upper overlay plays the download animation and centres the figure
				// using iconWidth. It then replaces all window flags with NOT_TOUCHABLE so no
				// touches reach it, and ReturnToEdge follows after 900 ms.
				if (glassTop.getBottomBounds().contains((int) rawX, (int) rawY)) {
					handler.postDelayed(liftRunnable, 42);
					glassTop.showBottomAnimation();
					playAnimation(AssetAnimations.ANIM_DOWNLOAD_APP);
					moveTo((screenWidth / 2 - iconWidth / 2), params.y);
					params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
					try {
						windowManager.updateViewLayout(this, params);
					} catch (Throwable t) {
					}
					handler.postDelayed(new ReturnToEdge(this), 900);
				} else
					glassTop.hide();
				GlassOverlayView glass = GlassOverlayView.getInstance(appContext,
						2);
				glass.hide();
			}
			break;
		}
		// Consuming every event keeps the MOVE and UP events coming to this view.
		return true;
	}

	/**
	 * Unlike updatePosition, any failure from the window manager here reaches the caller.
	 */
	final void moveTo(int x, int y) {
		params.x = x;
		params.y = y;
		windowManager.updateViewLayout(this, params);
	}

	/**
	 * Moves to x and keeps y.
	 */
	final void moveTo(int x) {
		moveTo(x, params.y);
	}

	private void updatePosition() {
		params.x = (int) (rawX - touchOffsetX);
		params.y = (int) (rawY - touchOffsetY);
		try {
			windowManager.updateViewLayout(this, params);
		} catch (Throwable t) {
		}
	}

	public final void show() {
		// Only a time figure coming back from GONE restarts the start animation, so repeated show
		// calls do not restart it.
		if (getVisibility() == View.GONE && type == TYPE_TIME) {
			showAnimation(AssetAnimations.ANIM_START);
		}
		setVisibility(View.VISIBLE);
	}

	final void showDayAnimation(int day) {
		// Days 1–7 map to animations 11–17. Hour slots 1–10 map to animations 31–40.
		playAnimation(10 + day);
	}

	public final void showSpecialAnimation(int hour) {
		// Example: slot 3 plays animation 33.
		playAnimation(30 + hour);
	}

	private void playAnimation(int animationId) {
		AnimationDrawable animationDrawable = AssetAnimations.getInstance(
				appContext).getAnimation(animationId);
		// With no animation for the id, a still bitmap is shown instead. If that is null too, the view
		// is left unchanged.
		if (animationDrawable == null) {
			Bitmap b = DrawableCache.getBitmap(appContext, 23);
			if (b == null)
				return;
			int newWidth = (int) (b.getWidth()/1.5f);
			int newHeight = (int) (b.getHeight()/1.5f);
			LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
					AppUtils.dp(appContext, newWidth),
					AppUtils.dp(appContext, newHeight));
			iconView.setLayoutParams(vlp);
			Drawable d = DrawableCache.getDrawable(appContext, 23);
			iconView.setImageDrawable(d);
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			try {
				windowManager.updateViewLayout(this, params);
			} catch (Throwable t) {
			}
		} else {
			// iconWidth and iconHeight take the animation's frame size at two thirds in dp. The drop
			// centring reads iconWidth.
			iconWidth = AppUtils.dp(appContext, (int) (AssetAnimations
					.getFrameWidth(animationId)/1.5f));
			iconHeight = AppUtils.dp(appContext, (int) (AssetAnimations
					.getFrameHeight(animationId)/1.5f));
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			try {
				windowManager.updateViewLayout(this, params);
			} catch (Throwable t) {
			}
			// The drawable goes to LayoutUpdater through iconView.post, so it runs on a later pass
			// of the UI thread, after the relayout request.
			iconView.post(new LayoutUpdater(this, animationDrawable));
		}
	}

	// Docks the view at the left or right screen edge when released near it
	private boolean snapToEdge(float x) {
		AnimationDrawable animationDrawable = null;
		Bitmap b;
		// Example: at a density of 3, edgeMargin is 90 px, so on a 1080-wide screen x below 90
		// docks left and x above 990 docks right.
		if (x < edgeMargin) {
			rawX = 0;
			docked = true;
			animationDrawable = AssetAnimations.getInstance(appContext)
					.buildBlinkLeftAnimation();
			b = DrawableCache.getBitmap(appContext, AssetAnimations.IMG_ID_BLINK_LEFT_1);
		} else if (x > screenWidth - edgeMargin) {
			rawX = screenWidth;
			docked = true;
			animationDrawable = AssetAnimations.getInstance(appContext)
					.buildBlinkRightAnimation();
			b = DrawableCache.getBitmap(appContext, AssetAnimations.IMG_ID_BLINK_RIGHT_1);
		} else {
			// Releasing in the middle clears docked, which lets messages 1 and 2 play again.
			docked = false;
			return docked;
		}
		// If no blink animation could be built, the first blink frame is shown as a still image.
		if (animationDrawable == null) {
			iconView.setImageBitmap(b);
		} else {
			iconView.setImageDrawable(animationDrawable);
		}
		// Without the frame bitmap it reports false, yet docked stays true, so the caller's
		// fallback runs while timed animations stay blocked.
		if (b == null) {
			return false;
		}
		int newWidth = (int) (b.getWidth()/1.5f);
		int newHeight = (int) (b.getHeight()/1.5f);
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
				AppUtils.dp(appContext, newWidth),
				AppUtils.dp(appContext, newHeight));
		iconView.setLayoutParams(vlp);
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// params.x still holds the drag position here, so the label goes on the side facing the
		// screen centre: the left label when the view is in the right half.
		if (docked) {
			if (params.x >= screenWidth / 2) {
				leftLabel.setVisibility(View.VISIBLE);
				rightLabel.setVisibility(View.GONE);
			} else {
				leftLabel.setVisibility(View.GONE);
				rightLabel.setVisibility(View.VISIBLE);
			}
		}
		try {
			windowManager.updateViewLayout(this, params);
		} catch (Throwable t) {
		}
		if (animationDrawable != null) {
			iconView.post(new AnimationStarter(this));
		}
		// Each successful dock schedules EdgeSnapTask 2 s later.
		handler.postDelayed(new EdgeSnapTask(this), 2000);
		return docked;
	}

	public final void showAnimation(int index) {
		// Disarms the view so messages 1 and 2 skip their animations until message 3 re-arms it 2
		// s later.
		armed = false;
		playAnimation(index);
		handler.sendEmptyMessageDelayed(3, 2000);
	}

	/**
	 * Only the first task's top activity is checked, against the monitor's launcher package list;
	 * an empty task list counts as not the home screen.
	 */
	private static boolean isTopActivityDesktop(Context context) {
		ActivityManager am = (ActivityManager) (context
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> infos = am
				.getRunningTasks(Integer.MAX_VALUE);
		if (!infos.isEmpty()) {
			ComponentName top = infos.get(0).topActivity;
			String pkg = top.getPackageName();
			for (String lp : LauncherMonitor.launcherPackages) {
				if (lp.equals(pkg)) {
					return true;
				}
			}
		}
		return false;
	}

	private static AnimatedImageHolder iconInstance;
	private static AnimatedImageHolder timeInstance;
	static WindowManager windowManager = null;
	/**
	 * Cleared while a start animation plays and set again by message 3.
	 */
	boolean armed;
	Animation blinkAnimation;
	static Context appContext;
	private long lastClickTime;
	private float downRawX;
	private float downRawY;
	private long lastToastTime;
	Handler handler;
	float rawX;
	private float rawY;
	WindowManager.LayoutParams params;
	private float touchOffsetX;
	private float touchOffsetY;
	ImageView iconView;
	private boolean isClick;
	int dayOfWeek;
	/**
	 * Starts true in the initializer, so timed animations wait until a release in the middle
	 * clears it.
	 */
	boolean docked;
	/**
	 * 0 means the hour animation was last shown and 1 the weekday animation; message 3 uses it to
	 * choose a replay.
	 */
	int state;
	/**
	 * Initial value only; the constructor overwrites it with 30 dp.
	 */
	private static int edgeMargin = 50;
	int screenWidth;
	int screenHeight;
	int iconWidth;
	int iconHeight;
	/**
	 * -1 means not yet measured for the current drag.
	 */
	private int touchYOffset;
	TextView leftLabel;
	TextView rightLabel;
	private static int TYPE_TIME = 0;
	private static int TYPE_ICON = 1;
	private int type;
	private boolean vibrated;
	int toggleState;
	int hourType;
	int tickCount;
	BroadcastReceiver timeReceiver;
	Runnable liftRunnable;

	{
		// Runs before the constructor body, so the icon instance keeps this plain Handler and only
		// the time instance gets a FloatHandler.
		handler = new Handler();
		dayOfWeek = Calendar.SUNDAY;
		docked = true;
		// These defaults stand in for the centring maths until an animation supplies real frame
		// sizes.
		iconWidth = 73;
		iconHeight = 100;
		touchYOffset = -1;
		lastToastTime = System.currentTimeMillis();
		isClick = true;
		timeReceiver = new TimeReceiver(this);
		liftRunnable = new LiftTask(this);
	}

	public static int get24Hour() {
		Calendar calendar = Calendar.getInstance();
		// HOUR runs 0–11, and PM adds 12. For example, 3 PM gives 15, noon gives 12, and midnight
		// gives 0, so the result covers 0–23.
		int hour = calendar.get(Calendar.HOUR);
		int amPm = calendar.get(Calendar.AM_PM);
		if (amPm == Calendar.PM) {
			hour += 12;
		}
		return hour;
	}

	// Maps an hour of the day to the animation slot used for that time
	public static int getTimeSlot(int hour) {
		// 6–7 h gives 1, 8 h gives 2, 9–11 h gives 3, 12 h gives 4, 13 h gives 5, 14–17 h gives 6,
		// 18 h gives 7, 19–22 h gives 8, 23 h and 0–4 h give 9, and 5 h gives 10. Any value
		// outside 0–23 falls through to 1.
		if (hour >= 6 && hour <= 7) {
			return 1;
		} else if (hour >= 8 && hour < 9) {
			return 2;
		} else if (hour >= 9 && hour <= 11) {
			return 3;
		} else if (hour >= 12 && hour < 13) {
			return 4;
		} else if (hour >= 13 && hour < 14) {
			return 5;
		} else if (hour >= 14 && hour <= 17) {
			return 6;
		} else if (hour >= 18 && hour < 19) {
			return 7;
		} else if (hour >= 19 && hour < 23) {
			return 8;
		} else if (hour >= 23 && hour <= 23) {
			return 9;
		} else if (hour >= 0 && hour <= 4) {
			return 9;
		} else if (hour >= 5 && hour < 6) {
			return 10;
		}
		return 1;
	}

	public final void setPosition(int x, int y) {
		params.x = x;
		params.y = y;
		windowManager.updateViewLayout(this, params);
	}

	/**
	 * Also moves rawX to the chosen edge, so a later message 3 docks on that same side.
	 */
	public final void setSide(boolean left, int y) {
		if (left) {
			params.x = 0;
			rawX = 0;
		} else {
			params.x = screenWidth;
			rawX = screenWidth;
		}
		params.y = y;
		windowManager.updateViewLayout(this, params);
	}

	public final void hide() {
		// Going GONE is what lets the next show call restart the start animation.
		setVisibility(View.GONE);
	}
}
