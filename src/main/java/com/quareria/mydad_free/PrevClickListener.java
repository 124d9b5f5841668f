package com.quareria.mydad_free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 	click listener for previous button
 *	does slide and display of previous content 
 */
class PrevClickListener implements View.OnClickListener {
	final PlayerAct activity;

	/**
	 * 
	 * @param activity : external reference to activity object
	 */
	PrevClickListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Slides only when not already at the first sibling. A null contentId also slides.
		if (activity.contentId == null || !activity.contentId.equals(activity.firstId)) {
			LinearLayout ll = (LinearLayout) activity.findViewById(R.id.ll);

			// Moves the layout left by twice its width over 600 ms. fillAfter keeps it off-screen
			// until the fade-in replaces the animation.
			Animation anim = new TranslateAnimation(0, -ll.getWidth() * 2, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(600);
			anim.setAnimationListener(new SlideAnimationListener(this, ll));
			ll.startAnimation(anim);
		}
	}
}
