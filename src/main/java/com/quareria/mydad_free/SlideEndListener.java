package com.quareria.mydad_free;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * After the slide, releases the old player, loads the next track and fades the layout back in.
 */
class SlideEndListener implements Animation.AnimationListener {
	final SlideOutListener slideListener;

	private final LinearLayout layout;

	SlideEndListener(SlideOutListener slideListener, LinearLayout layout) {
		this.slideListener = slideListener;
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		slideListener.activity.player.stop();
		// The released player cannot be reused, so showContent must set up its own player.
		slideListener.activity.player.release();

		// The bound check keeps contentId from moving past lastId.
		if (slideListener.activity.contentId < slideListener.activity.lastId) {
			slideListener.activity.contentId++;
		}

		slideListener.activity.showContent(slideListener.activity.contentId);
		Animation show = new AlphaAnimation(0, 1);
		show.setDuration(400);
		layout.startAnimation(show);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
