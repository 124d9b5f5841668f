/*
 * Starts the move to the next item unless the current item is the last. It slides the content
 * layout right by its own width over 600 ms; SlideEndListener then loads the next item and fades
 * it in.
 */
package com.quareria.mydad_free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class SlideOutListener implements View.OnClickListener {
	final PlayerAct activity;

	SlideOutListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.contentId.equals(activity.lastId)) {
			LinearLayout layout = (LinearLayout) activity.findViewById(R.id.ll);
			Animation anim = new TranslateAnimation(0,
					layout.getWidth(), 0, 0);
			// fillAfter keeps the layout off-screen until the fade-in shows the new item.
			anim.setFillAfter(true);
			anim.setDuration(600);
			layout.startAnimation(anim);
			anim.setAnimationListener(new SlideEndListener(this, layout));
		}
	}
}
