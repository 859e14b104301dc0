/*
 * FrameLayout whose public icon, title, custom and badge views are reached directly, with setters
 * that pass images, tint and text straight to the icon and title views.
 */
package com.welvelix.common.ui.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTitleLayout extends FrameLayout {

	/**
	 * The setters dereference icon and titleView directly, so both must be assigned before any
	 * setter runs.
	 */
	public ImageView icon;
	public TextView titleView;
	public View customView;
	public View badgeView;

	public void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}
	
	public void setIconColorFilter(int color) {
		icon.setColorFilter(color);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}

	protected IconTitleLayout() {
		super(null);
	}
}
