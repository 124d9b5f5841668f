package com.quareria.mydad_free;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * 
 *	after the slide-out animation, show the previous content and fade it in
 */
class SlideAnimationListener implements Animation.AnimationListener {

	final PrevClickListener clickListener;
	private final LinearLayout ll;

	/**
	 * 
	 * @param clickListener : external reference to parent
	 * @param ll : external reference to image group
	 */
	SlideAnimationListener(PrevClickListener clickListener, LinearLayout ll) {
		super();
		this.clickListener = clickListener;
		this.ll = ll;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The old player is stopped and released before showContent makes a new one.
		clickListener.activity.player.stop();
		clickListener.activity.player.release();

		// Steps back one id and never goes below firstId.
		if (clickListener.activity.contentId > clickListener.activity.firstId)
			clickListener.activity.contentId--;

		clickListener.activity.showContent(clickListener.activity.contentId);

		// A 400 ms fade from 0 to 1 replaces the held slide, so the new content appears back in
		// place.
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(400);
		ll.startAnimation(fadeIn);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
