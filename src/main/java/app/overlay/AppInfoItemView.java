/*
 * Builds one list row describing an app: an icon with an optional corner badge on the left, and on
 * the right a column holding the title, a line with version and size, and a one-line description.
 * The constructor creates every child view once and keeps references to them. The setters only
 * change text, image or visibility on those views, so they can be called any number of times on
 * the same row.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.AppUtils;
import app.download.DrawableCache;

import java.text.DecimalFormat;

public final class AppInfoItemView extends LinearLayout{
	/**
	 * Default icon loaded in the constructor; setIcon changes the displayed image but never this
	 * field.
	 */
	private Drawable icon;
	private Context context;
	
	private TextView descriptionView;
	private TextView sizeView;
	private ImageView imageView;
	private TextView titleView;
	private ImageView badgeView;
	private TextView versionView;
	
	public AppInfoItemView(Context context){
		super(context);

		this.context = context;
		
		setOrientation(HORIZONTAL);
		setPadding(AppUtils.dp(context,6), AppUtils.dp(context,6), AppUtils.dp(context,6), AppUtils.dp(context,6));
		icon = DrawableCache.getDrawable(context, 16);
		
		FrameLayout iconFrame = new FrameLayout(context);
		imageView = new ImageView(context);
		imageView.setImageDrawable(icon);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(AppUtils.dp(context,46), AppUtils.dp(context,46));
		param.gravity = Gravity.CENTER;
		iconFrame.addView(imageView, param);

		badgeView = new ImageView(context);
		badgeView.setImageDrawable(DrawableCache.getDrawable(context,17));
		FrameLayout.LayoutParams badgeParam = new FrameLayout.LayoutParams(AppUtils.dp(context,18), AppUtils.dp(context,18));
		badgeParam.gravity = Gravity.RIGHT | Gravity.TOP;
		iconFrame.addView(badgeView, badgeParam);
		// The badge starts hidden; INVISIBLE rather than GONE keeps it in the frame's layout, so
		// toggling it later does not resize the icon area.
		badgeView.setVisibility(View.INVISIBLE);

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.CENTER;
		this.addView(iconFrame, iconParams);
		
		LinearLayout infoLayout = new LinearLayout(context);
		// This left padding is in raw pixels, unlike the dp-scaled row padding and icon sizes.
		infoLayout.setPadding(10, 0, 0, 0);

		infoLayout.setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xFF1B80B9); 
		titleView.setTextSize(16);
		infoLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		

		LinearLayout versionLayout = new LinearLayout(context);
		versionLayout.setOrientation(HORIZONTAL);

		versionView = new TextView(context);
		versionView.setTextColor(Color.GRAY); 
		versionView.setTextSize(14);
		// Capping the version at 100dp on a single line keeps a long version string from pushing
		// the size label off the row.
		versionView.setMaxWidth(AppUtils.dp(context,100));
		versionView.setSingleLine(true);
		versionLayout.addView(versionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		sizeView = new TextView(context);
		sizeView.setTextColor(Color.GRAY); 
		sizeView.setTextSize(14);
		LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Raw-pixel gap between the version and size texts.
		sizeParams.leftMargin = 10;
		versionLayout.addView(sizeView, sizeParams);
		infoLayout.addView(versionLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		descriptionView = new TextView(this.context);
		descriptionView.setTextColor(Color.GRAY); 
		descriptionView.setTextSize(14);
		descriptionView.setSingleLine();
		descriptionView.setEllipsize(TruncateAt.END);
		infoLayout.addView(descriptionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the text column all the width left after the icon, which is what gives
		// the single-line description an edge to ellipsize at.
		infoParams.weight = 1;
		this.addView(infoLayout, infoParams);
	}
	
	public final void setDescription(String description){
		descriptionView.setText(description);
	}

	/**
	 * Picks the largest unit the byte count strictly exceeds and formats it with at most two
	 * decimals, dropping trailing zeros: 1536 gives 1.5K, while exactly 1048576 is not above the
	 * MB threshold and shows as 1024K. Sizes of 1024 or less are shown as plain bytes.
	 */
	public final void setSize(int size){
		if(size > 1024 * 1024 * 1024){
			sizeView.setText("大小：" + new DecimalFormat("#.##").format(size*1.0/1024/1024/1024) + "G");
		}else if(size > 1024 * 1024){
			sizeView.setText("大小：" + new DecimalFormat("#.##").format(size*1.0/1024/1024) + "M");
		}else if(size > 1024){
			sizeView.setText("大小：" + new DecimalFormat("#.##").format(size*1.0/1024) + "K");
		}else{
			sizeView.setText("大小：" + size + "B");
		}
	}

	/**
	 * A null icon is ignored, so the row keeps whatever image it showed before.
	 */
	public final void setIcon(Drawable icon){
		if(icon == null)
			return;
		imageView.setImageDrawable(icon);
	}
	

	public final void setTitle(String title){
		titleView.setText(title);
	}
	
	public final void setBadgeVisible(boolean show){
		badgeView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
	

	/**
	 * The fixed label is concatenated in front, so a null version appears as the text "null".
	 */
	public final void setVersion(String version){
		versionView.setText("版本：" + version);
	}
	
	
}
