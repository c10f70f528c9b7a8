/*
 * Builds frame-by-frame AnimationDrawables from image files bundled in the app's assets, chosen by
 * integer id through getAnimation, and reports the pixel size for each id's frames. Callers get
 * the single shared instance from getInstance, whose first Context is kept and used for every
 * asset read. Each builder lists image names, decodes each image with loadDrawable as the frame is
 * added, and hands it to addFrame with a duration in milliseconds; addFrame drops frames that
 * failed to load. Every getAnimation call builds a new AnimationDrawable, and finished animations
 * are not cached.
 */
package app.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AssetAnimations {
	
	/**
	 * Set by the first getInstance call and returned by every later call.
	 */
	private static AssetAnimations instance;
	
	
	/**
	 * Image ids passed to DrawableCache.getDrawable by the blink builders; they are not accepted
	 * by getAnimation.
	 */
	public final static int IMG_ID_BLINK_LEFT_1 = 19;
	public final static int IMG_ID_BLINK_RIGHT_1 = 20;
	
	
	/**
	 * Ids accepted by getAnimation; each maps to one builder, and ANIM_DOWNLOAD_HOLIDAY maps to a
	 * random choice among three.
	 */
	public final static int ANIM_START = 1;
	public final static int ANIM_DOWNLOAD = 2;
	public final static int ANIM_EXIT = 3;
	
	public final static int ANIM_STATE_SUNDAY = 11;
	public final static int ANIM_STATE_MONDAY = 12;
	public final static int ANIM_STATE_TUESDAY = 13;
	public final static int ANIM_STATE_WEDNESDAY = 14;
	public final static int ANIM_STATE_THURSDAY = 15;
	public final static int ANIM_STATE_FRIDAY = 16;
	public final static int ANIM_STATE_SATURDAY = 17;
	
	
	public final static int ANIM_STATE_BRUSHTEETH = 31;
	public final static int ANIM_STATE_EAT = 32;
	public final static int ANIM_STATE_SMILE = 33;
	public final static int ANIM_STATE_MEDICINE = 34;
	public final static int ANIM_STATE_TIRED = 35;
	public final static int ANIM_STATE_AFTERNOON = 36;
	public final static int ANIM_STATE_EVENING = 37;
	
	
	public final static int ANIM_STATE_POOR = 38;
	
	public final static int ANIM_STATE_SLEEP = 39;
	public final static int ANIM_STATE_EARLY_MORNING = 40;
	
	/**
	 * Download-screen ids; unlike the others, these five ids get their own sizes in getFrameWidth
	 * and getFrameHeight.
	 */
	public final static int ANIM_DOWNLOAD_APP = 101;
 	public final static int ANIM_DOWNLOAD_HOLIDAY = 102;
 	public final static int ANIM_DOWNLOAD_GLASS = 103;
 	public final static int ANIM_DOWNLOAD_LIGHT = 104;
 	public final static int ANIM_DOWNLOAD_APP2 = 105;
	
 	
	/**
	 * The Context from the first getInstance call; every asset read in the instance builders goes
	 * through it.
	 */
	private Context context;
	
	/**
	 * Blinks twice (blink_right1 for 100 ms, then DrawableCache image 20 for 200 ms), holds image
	 * 20 for 30 s, waves three times with wave_right1 and wave_right2 at 100 ms each, then holds
	 * image 20 for 30 s again: 12 frames and 61.2 s per loop.
	 */
	public final AnimationDrawable buildBlinkRightAnimation(){
		

		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		// After these loops, index 0 is blink_right1 and indexes 1 and 2 are wave_right1 and
		// wave_right2, which is what the frame calls below rely on.
		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=1;i++){
			imgs.add("blink_right"+1);
		}
		
		for(int i=1;i<=2;i++){
			imgs.add("wave_right"+i);
		}
	
		for(int i=0;i<2;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,DrawableCache.getDrawable(context,IMG_ID_BLINK_RIGHT_1),200);
		}
		addFrame(anim,DrawableCache.getDrawable(context,IMG_ID_BLINK_RIGHT_1),30000);
		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);	
		}
		addFrame(anim,DrawableCache.getDrawable(context,IMG_ID_BLINK_RIGHT_1),30000);
		
		return anim;
		
	}
	
	/**
	 * Same frame order and timings as buildBlinkRightAnimation, but with the left-side images and
	 * DrawableCache image 19.
	 */
	public final AnimationDrawable buildBlinkLeftAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=1;i++){
			imgs.add("blink_left"+1);
		}
		
		for(int i=1;i<=2;i++){
			imgs.add("wave_left"+i);
		}
	
		for(int i=0;i<2;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,DrawableCache.getDrawable(context,IMG_ID_BLINK_LEFT_1),200);
		}
		addFrame(anim,DrawableCache.getDrawable(context,IMG_ID_BLINK_LEFT_1),30000);
		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);	
		}
		addFrame(anim,DrawableCache.getDrawable(context,IMG_ID_BLINK_LEFT_1),30000);
		
		return anim;
		
	}
	
	
	/**
	 * Three intro frames (uping1 to uping3, 500 + 100 + 200 ms), then uping4 to uping6 repeated
	 * 100 times at 200 ms each: 303 frames, about 60.8 s before the loop returns to the intro.
	 */
	private AnimationDrawable buildLoopingUpingAnimation() {
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=6;i++){
			imgs.add("uping"+i);
		}
		
		addFrame(anim,loadDrawable(imgs.get(0)),500);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),200);	
	
		// Each pass calls loadDrawable again, so every repeated frame is a separately decoded
		// Drawable.
		for(int i=0;i<100;i++){
			addFrame(anim,loadDrawable(imgs.get(3)),200);
			addFrame(anim,loadDrawable(imgs.get(4)),200);
			addFrame(anim,loadDrawable(imgs.get(5)),200);
		}
		
		return anim;
	}
	
	/**
	 * early2 flashes for 10 ms on each side of early3 (350 ms), and the loop ends on the default
	 * image held for 30 s.
	 */
	private AnimationDrawable buildEarlyMorningAnimation() {
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("early"+i);
		}
		imgs.add("default");

		addFrame(anim,loadDrawable(imgs.get(0)),200);
		addFrame(anim,loadDrawable(imgs.get(1)),10);
		addFrame(anim,loadDrawable(imgs.get(2)),350);
		addFrame(anim,loadDrawable(imgs.get(1)),10);
		addFrame(anim,loadDrawable(imgs.get(3)),30000);
		
		return anim;
	}

	/**
	 * sleep1 and sleep2 show for 100 ms each, then the default image holds for 30 s before the
	 * cycle repeats.
	 */
	private AnimationDrawable buildSleepAnimation() {
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=2;i++){
			imgs.add("sleep"+i);
		}
		imgs.add("default");

		addFrame(anim,loadDrawable(imgs.get(0)),100);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),30000);
	
		return anim;
	}
	
	private AnimationDrawable buildPoorAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		// This is the only builder here set to one-shot: it plays poor1, poor2, poor3, poor2 three
		// times at 150 ms (1.8 s), then stops and leaves the default image on screen.
		anim.setOneShot(true);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("poor"+i);
		}
		imgs.add("default");

		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),150);
			addFrame(anim,loadDrawable(imgs.get(1)),150);
			addFrame(anim,loadDrawable(imgs.get(2)),150);
			addFrame(anim,loadDrawable(imgs.get(1)),150);	
		}
		addFrame(anim,loadDrawable(imgs.get(3)),2500);
	
		return anim;
	}
	
	/**
	 * Three passes of thur1, thur2, thur3, thur2 at 100 ms each give 1.2 s of motion; the default
	 * image then holds for 2.5 s before the loop restarts.
	 */
	private AnimationDrawable buildThursdayAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("thur"+i);
		}
		imgs.add("default");


		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);	
		}
		addFrame(anim,loadDrawable(imgs.get(3)),2500);
	
		return anim;
	}

	/**
	 * Same pattern and timing as Thursday, using the mon images: 1.2 s of motion, then the default
	 * image for 2.5 s.
	 */
	private AnimationDrawable buildMondayAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("mon"+i);
		}
		imgs.add("default");


		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);	
		}
		addFrame(anim,loadDrawable(imgs.get(3)),2500);
	
		return anim;
	}
	
	/**
	 * A three-frame cycle with no return to tue2, at 150 ms per frame: 3 × 450 = 1.35 s of motion,
	 * then the default image for 2.5 s.
	 */
	private AnimationDrawable buildTuesdayAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("tue"+i);
		}
		imgs.add("default");


		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),150);
			addFrame(anim,loadDrawable(imgs.get(1)),150);
			addFrame(anim,loadDrawable(imgs.get(2)),150);
		}
		addFrame(anim,loadDrawable(imgs.get(3)),2500);
	
		return anim;
	}

	

	/**
	 * Six frames at 100 ms repeated three times (1.8 s); index 6 is the default image, held for
	 * 2.5 s.
	 */
	private AnimationDrawable buildWednesdayAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=6;i++){
			imgs.add("wed"+i);
		}
		imgs.add("default");


		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);
			addFrame(anim,loadDrawable(imgs.get(3)),100);
			addFrame(anim,loadDrawable(imgs.get(4)),100);
			addFrame(anim,loadDrawable(imgs.get(5)),100);
		}
		addFrame(anim,loadDrawable(imgs.get(6)),2500);
	
		return anim;
	}

	/**
	 * sat1 to sat3 at 100 ms, three times (0.9 s), then the default image for 2.5 s.
	 */
	private AnimationDrawable buildSaturdayAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("sat"+i);
		}
		imgs.add("default");


		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);
		}
		addFrame(anim,loadDrawable(imgs.get(3)),2500);
	
		return anim;
	}
	
	
	
	/**
	 * Same shape as Saturday with the sun images: 0.9 s of motion, then the default image for 2.5
	 * s.
	 */
	private AnimationDrawable buildSundayAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("sun"+i);
		}
		imgs.add("default");


		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);
		}
		addFrame(anim,loadDrawable(imgs.get(3)),2500);
	
		return anim;
	}
	
	/**
	 * Motion lasts 1.2 s like Monday, but the default image stays only 100 ms, so the loop starts
	 * over almost at once.
	 */
	private AnimationDrawable buildFridayAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);
		
		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("fri"+i);
		}
		imgs.add("default");
		
		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),100);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
		}
		
		addFrame(anim,loadDrawable(imgs.get(3)),100);
		return anim;
	}
	
	/**
	 * tired1 to tired4 at 500, 100, 1000 and 100 ms, then the default image (index 4) for 30 s.
	 */
	private AnimationDrawable buildTiredAnimation() {
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=4;i++){
			imgs.add("tired"+i);
		}
		imgs.add("default");
		

		addFrame(anim,loadDrawable(imgs.get(0)),500);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),1000);
		addFrame(anim,loadDrawable(imgs.get(3)),100);
		
		addFrame(anim,loadDrawable(imgs.get(4)),30000);
	
		return anim;
	}

	/**
	 * No default image here: smile1 and smile4 each hold for 5 s, with 50 ms transitions through
	 * smile2 and smile3, so one loop is 10.1 s.
	 */
	private AnimationDrawable buildSmileAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=4;i++){
			imgs.add("smile"+i);
		}
		
		
		addFrame(anim,loadDrawable(imgs.get(0)),5000);
		addFrame(anim,loadDrawable(imgs.get(1)),50);
		
		addFrame(anim,loadDrawable(imgs.get(2)),50);
		addFrame(anim,loadDrawable(imgs.get(3)),5000);
		
		return anim;
	}
	
	/**
	 * brush1 to brush3 at 200, 100 and 100 ms, then the default image for 30 s; also reached
	 * through no other id.
	 */
	private AnimationDrawable buildBrushTeethAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("brush"+i);
		}
		imgs.add("default");
		
		
		addFrame(anim,loadDrawable(imgs.get(0)),200);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),100);
		
		addFrame(anim,loadDrawable(imgs.get(3)),30000);
		
		return anim;		
	}
	
	
	/**
	 * Three passes of eat1, eat2, eat3, eat2 (200, 100, 200, 100 ms) give 1.8 s, then the default
	 * image for 30 s; the medicine and evening ids also build this.
	 */
	private AnimationDrawable buildEatAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=3;i++){
			imgs.add("eat"+i);
		}
		imgs.add("default");
		
		
		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),200);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
			addFrame(anim,loadDrawable(imgs.get(2)),200);
			addFrame(anim,loadDrawable(imgs.get(1)),100);
		}
		
		addFrame(anim,loadDrawable(imgs.get(3)),30000);
		
		return anim;
	}
	
	/**
	 * setOneShot is never called, so this keeps AnimationDrawable's default looping; five 50 ms
	 * frames make a 250 ms cycle.
	 */
	private AnimationDrawable buildGlassAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=5;i++){
			imgs.add("glass"+i);
		}
		imgs.add("default");

	
		addFrame(anim,loadDrawable(imgs.get(0)),50);
		addFrame(anim,loadDrawable(imgs.get(1)),50);
		addFrame(anim,loadDrawable(imgs.get(2)),50);
		addFrame(anim,loadDrawable(imgs.get(3)),50);
		addFrame(anim,loadDrawable(imgs.get(4)),50);
		
		
		return anim;
	}
	
	/**
	 * Two frames at 100 ms each, alternating for as long as the animation runs.
	 */
	public final AnimationDrawable buildLightAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=2;i++){
			imgs.add("light"+i);
		}
		imgs.add("default");

		addFrame(anim,loadDrawable(imgs.get(0)),100);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		
		return anim;
	}
	
	
	/**
	 * 1.8 s of download1, download2, download3, download2 in three passes; the last frame is
	 * download3 (index 2), held for 2.5 s.
	 */
	private AnimationDrawable buildDownloadAnimation(){

		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);
		
		List<String> imgs = new ArrayList<String>();
		
		for(int i=1;i<=3;i++){
			imgs.add("download"+i);
		}
		imgs.add("default");
		
		
		for(int i=0;i<3;i++){
			addFrame(anim,loadDrawable(imgs.get(0)),150);
			addFrame(anim,loadDrawable(imgs.get(1)),150);
			addFrame(anim,loadDrawable(imgs.get(2)),150);
			addFrame(anim,loadDrawable(imgs.get(1)),150);
		}

		addFrame(anim,loadDrawable(imgs.get(2)),2500);
		
		return anim;
	}

	/**
	 * Passes the field to the static two-arg loadDrawable, which gives the same result as the
	 * one-arg overload used elsewhere.
	 */
	private AnimationDrawable buildExitAnimation(){

		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);
		
		List<String> imgs = new ArrayList<String>();
		
		for(int i=1;i<=6;i++){
			imgs.add("exit"+i);
		}
		imgs.add("default");
		
		
		// Order is exit1, exit2, exit3, exit2, exit4, exit5, exit6 at 100 ms, then the default
		// image (index 6) for 2.5 s.
		addFrame(anim,loadDrawable(context,imgs.get(0)),100);
		addFrame(anim,loadDrawable(context,imgs.get(1)),100);
		addFrame(anim,loadDrawable(context,imgs.get(2)),100);
		addFrame(anim,loadDrawable(context,imgs.get(1)),100);
		addFrame(anim,loadDrawable(context,imgs.get(3)),100);
		addFrame(anim,loadDrawable(context,imgs.get(4)),100);
		addFrame(anim,loadDrawable(context,imgs.get(5)),100);
		addFrame(anim,loadDrawable(context,imgs.get(6)),2500);
		
		return anim;
	}
	
	/**
	 * Seven frames totalling 850 ms (four at 100, then 50, 300 and 100); one of the three holiday
	 * choices.
	 */
	private AnimationDrawable buildXManAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=7;i++){
			imgs.add("xman"+i);
		}
		imgs.add("default");
		
		addFrame(anim,loadDrawable(imgs.get(0)),100);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),100);
		addFrame(anim,loadDrawable(imgs.get(3)),100);
		addFrame(anim,loadDrawable(imgs.get(4)),50);
		addFrame(anim,loadDrawable(imgs.get(5)),300);
		addFrame(anim,loadDrawable(imgs.get(6)),100);
		
		return anim;
	}
	
	/**
	 * Six frames totalling 800 ms (200 ms at each end, 100 ms in between); one of the three
	 * holiday choices.
	 */
	private AnimationDrawable buildXmasAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=6;i++){
			imgs.add("xmas"+i);
		}
		imgs.add("default");
		
		addFrame(anim,loadDrawable(imgs.get(0)),200);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),100);
		addFrame(anim,loadDrawable(imgs.get(3)),100);
		addFrame(anim,loadDrawable(imgs.get(4)),100);
		addFrame(anim,loadDrawable(imgs.get(5)),200);
		
		return anim;
	}
	
	/**
	 * Seven frames at 100 ms each, 700 ms per loop; one of the three holiday choices.
	 */
	private AnimationDrawable buildNewYearAnimation(){
		
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);
		
		List<String> imgs = new ArrayList<String>();
		for(int i=1;i<=7;i++){
			imgs.add("newyear"+i);
		}
		imgs.add("default");
		
		addFrame(anim,loadDrawable(imgs.get(0)),100);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),100);
		addFrame(anim,loadDrawable(imgs.get(3)),100);
		addFrame(anim,loadDrawable(imgs.get(4)),100);
		addFrame(anim,loadDrawable(imgs.get(5)),100);
		addFrame(anim,loadDrawable(imgs.get(6)),100);
		
		return anim;
	}

	/**
	 * The list starts at uping4, so index 0 is uping4: this is the repeating tail of
	 * buildLoopingUpingAnimation, without the intro and at 100 ms per frame (300 ms cycle).
	 */
	private AnimationDrawable buildUpingAnimation() {
		AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);

		List<String> imgs = new ArrayList<String>();
		for(int i=4;i<=6;i++){
			imgs.add("uping"+i);
		}
		
		addFrame(anim,loadDrawable(imgs.get(0)),100);
		addFrame(anim,loadDrawable(imgs.get(1)),100);
		addFrame(anim,loadDrawable(imgs.get(2)),100);	
		
		return anim;
	}

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private AssetAnimations(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Frames that loadDrawable returned as null are skipped instead of passed on. A missing file
	 * therefore never stops a builder; the animation just has fewer frames, or none if every load
	 * fails.
	 */
	private static void addFrame(AnimationDrawable animation,Drawable frame,int len){
		if(frame != null){
			animation.addFrame(frame,len);
		}
		
	}
	
	/**
	 * Uses the Context captured by getInstance, so instance builders need no Context argument.
	 */
	private Drawable loadDrawable(String fileName){
		return loadDrawable(context,fileName);
	}
	
	// Loads a frame image from the bundled assets; returns null if it cannot be read.
	public static Drawable loadDrawable(Context context, String fileName) {
		 AssetManager am = context.getAssets();
		 InputStream inputStream = null;
		 Drawable drawable = null;

		 try {
		    // The name is wrapped as a path, for example "sun1" becomes
		    // "asset_lib_so/modules/sun1.dat"; String.valueOf turns a null name into the text
		    // "null" rather than throwing here.
		    inputStream = am.open("asset_lib_so/modules/" + String.valueOf(fileName) + ".dat");
		    // createFromStream can also return null when the data cannot be decoded, which callers
		    // treat the same as a missing file.
		    drawable = Drawable.createFromStream(inputStream, null);
		 }
		 catch (IOException ex) {
		 }
		 finally {
		    // The stream is closed here whether decoding succeeded or not. A failure to close is
		    // ignored and does not change the returned drawable.
		    if (inputStream != null) {
		       try {
		          inputStream.close();
		       }
		       catch (IOException e) {
		       }
		    }
		 }

		 return drawable;
	}
	
	/**
	 * Only the first call's Context is stored; later calls return the same object and ignore their
	 * argument.
	 */
	public static AssetAnimations getInstance(Context context){
		if(instance == null){
			instance = new AssetAnimations(context);
		}
		return instance;
	}
	
	 /**
	  * Sends the id to a builder and returns a new AnimationDrawable, or null for any id without a
	  * case. The blink animations have no id and are built only by calling their public methods
	  * directly.
	  */
	 public final AnimationDrawable getAnimation(int id){
		 AnimationDrawable anim = null;
		 switch(id){
		 
		 case ANIM_DOWNLOAD:
			 anim  = buildDownloadAnimation(); 
			 break;
		 // Built inline: start1 to start9 at 100 ms (with start8 and start9 repeated), six 10 ms
		 // frames flicking between start10 and start11, then the default image (index 11) for 2.5
		 // s. That is 18 frames and 3.66 s in total.
		 case ANIM_START:
			 anim = new AnimationDrawable();
				anim.setOneShot(false);
				List<String> imgs = new ArrayList<String>();
				for(int i=1;i<=11;i++){
					imgs.add("start"+i);
				}
				imgs.add("default");
				addFrame(anim,loadDrawable(imgs.get(0)),100);
				addFrame(anim,loadDrawable(imgs.get(1)),100);
				addFrame(anim,loadDrawable(imgs.get(2)),100);
				addFrame(anim,loadDrawable(imgs.get(3)),100);
				addFrame(anim,loadDrawable(imgs.get(4)),100);
				addFrame(anim,loadDrawable(imgs.get(5)),100);
				addFrame(anim,loadDrawable(imgs.get(6)),100);	
				addFrame(anim,loadDrawable(imgs.get(7)),100);
				addFrame(anim,loadDrawable(imgs.get(8)),100);
				addFrame(anim,loadDrawable(imgs.get(7)),100);
				addFrame(anim,loadDrawable(imgs.get(8)),100);
				
				addFrame(anim,loadDrawable(imgs.get(9)),10);
				addFrame(anim,loadDrawable(imgs.get(10)),10);
				addFrame(anim,loadDrawable(imgs.get(9)),10);
				addFrame(anim,loadDrawable(imgs.get(10)),10);
				addFrame(anim,loadDrawable(imgs.get(10)),10);
				addFrame(anim,loadDrawable(imgs.get(10)),10);
				
				addFrame(anim,loadDrawable(imgs.get(11)),2500);
				break;
			
		 case ANIM_EXIT:
			 anim = buildExitAnimation();
			 break;
		 case  ANIM_STATE_SUNDAY:
			 anim = buildSundayAnimation();
			 break;
		 case  ANIM_STATE_SATURDAY:
			 anim = buildSaturdayAnimation();
			 break;
		 case  ANIM_STATE_WEDNESDAY:
			 anim = buildWednesdayAnimation();
			 break;
		 case  ANIM_STATE_THURSDAY:
			 anim = buildThursdayAnimation();
			 break;
		 case  ANIM_STATE_TUESDAY:
			 anim = buildTuesdayAnimation();
			 break;
		 case  ANIM_STATE_MONDAY:
			 anim = buildMondayAnimation();
			 break;	 
		 case  ANIM_STATE_FRIDAY:
			 anim = buildFridayAnimation();
			 break;	 
		 case ANIM_STATE_BRUSHTEETH:
			 anim = buildBrushTeethAnimation();
			 break;
		 case ANIM_STATE_EAT:
			 anim = buildEatAnimation();
			 break;
		 case ANIM_STATE_SMILE:
			 anim = buildSmileAnimation();
			 break;
		 // The medicine and evening states reuse the eat animation, and the afternoon state
		 // reuses smile.
		 case ANIM_STATE_MEDICINE:
			 anim = buildEatAnimation();
			 break;
		 case ANIM_STATE_TIRED:
			 anim = buildTiredAnimation();
			 break;
		 case ANIM_STATE_AFTERNOON:
			 anim = buildSmileAnimation();
			 break;
		 case ANIM_STATE_EVENING:
			 anim = buildEatAnimation();
			 break;
		 case ANIM_STATE_POOR:
			 anim = buildPoorAnimation();
			 break;
		 case ANIM_STATE_SLEEP:
			 anim = buildSleepAnimation();
			 break;
		 case ANIM_STATE_EARLY_MORNING:
			 anim = buildEarlyMorningAnimation();
			 break;
		 case ANIM_DOWNLOAD_GLASS:
			 anim = buildGlassAnimation();
			 break;
		 case ANIM_DOWNLOAD_LIGHT:
			 anim = buildLightAnimation();
			 break;
		 case ANIM_DOWNLOAD_APP:
			 anim = buildLoopingUpingAnimation();
			 break;
		 case ANIM_DOWNLOAD_APP2:
			 anim = buildUpingAnimation();
			 break;
		 // The three holiday builders share one id and one frame size; the branch below picks one
		 // of them at random on each call.
		 case ANIM_DOWNLOAD_HOLIDAY:
			 
			 
			 Random random = new Random();
			 int num = random.nextInt();
			 // The remainder keeps the sign of num, so it ranges from -9 to 9, and abs maps it to
			 // 0 through 9. For example, num = -27 gives -7, then 7, which selects the new-year
			 // branch. Values 0 to 2 pick Xmas, 3 to 5 pick XMan, and 6 to 9 pick New Year.
			 int index = Math.abs(num%10);
			 if(index < 3){
				 anim = buildXmasAnimation(); //30%
				 if(anim == null){
					 anim = buildNewYearAnimation();
				 }
				 if(anim == null){
					 anim = buildXManAnimation();
				 }
			 }else if(index >= 3 && index < 6){
				 anim = buildXManAnimation(); //30%
				 if(anim == null){
					 anim = buildXmasAnimation();
				 }
				 if(anim == null){
					 anim = buildNewYearAnimation();
				 }
			 }else{
				 anim = buildNewYearAnimation(); //40%
				 if(anim == null){
					 anim = buildXmasAnimation();
				 }
				 if(anim == null){
					 anim = buildXManAnimation();
				 }
			 }
			 
			 break;
		 default:
			 // Callers must handle this null, since unknown ids, including the IMG_ID_BLINK_*
			 // values, end up here.
			 anim  = null;
			 break;
		 }
		 
		 return anim;
	}
	 
	 /**
	  * The width of an animation's frames. Ids without a case get 73, including ANIM_START,
	  * ANIM_DOWNLOAD, ANIM_EXIT and every ANIM_STATE_* id.
	  */
	 public static int getFrameWidth(int id){
		 int m = 73;
		 switch(id){
		 // Both uping-based download ids share a 150 × 151 frame.
		 case ANIM_DOWNLOAD_APP:
			 m = 150;
			 break;
		 case ANIM_DOWNLOAD_APP2:
			 m = 150;
			 break;
		 case ANIM_DOWNLOAD_GLASS:
			 m = 219;
			 break;
		 // All three holiday builders share this 480-wide size, because the size is chosen by id
		 // and not by which animation getAnimation picked.
		 case ANIM_DOWNLOAD_HOLIDAY:
			 m = 480;
			 break;
		 case ANIM_DOWNLOAD_LIGHT:
			 m = 480;
			 break;
		 default:
			 m = 73;
		 }
		 
		 return m;
		 
	 }
	 
	 
	 /**
	  * The frame height for the same ids as getFrameWidth. Ids without a case get 100, not the
	  * initial 151.
	  */
	 public static int getFrameHeight(int id){
		 int m = 151;
		 switch(id){
		 case ANIM_DOWNLOAD_APP:
			 m = 151;
			 break;
		 case ANIM_DOWNLOAD_APP2:
			 m = 151;
			 break;
		 // Glass frames are 219 × 102, the only download id wider than it is tall.
		 case ANIM_DOWNLOAD_GLASS:
			 m = 102;
			 break;
		 case ANIM_DOWNLOAD_HOLIDAY:
			 m = 550;
			 break;
		 case ANIM_DOWNLOAD_LIGHT:
			 m = 282;
			 break;
		 default:
			 m = 100;
		 }
		 
		 return m;
		 
	 }
}
