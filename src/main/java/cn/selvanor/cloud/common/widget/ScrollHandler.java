/*
 * Moves CustomerScrollView's child toward scroll 0 by one step per message, re-posting every 5 ms
 * while flinging holds and the offset is non-zero.
 */
package cn.selvanor.cloud.common.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler{
	private final CustomerScrollView owner;
	ScrollHandler(CustomerScrollView owner){
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (owner.scrollOffset != 0 && owner.flinging) {
			owner.scrollOffset -= owner.scrollStep;
			// Overshoot is clamped: offset 5 with step 15 becomes 0, not -10.
			if (owner.scrollStep < 0 && owner.scrollOffset > 0
					|| owner.scrollStep > 0 && owner.scrollOffset < 0)
				owner.scrollOffset = 0;
			owner.child.scrollTo(0, owner.scrollOffset);
			sendEmptyMessageDelayed(0, 5L);
		}
	}
}
