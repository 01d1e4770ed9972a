// Stand-in for cocos2d-android's CCTouchDispatcher: hands each touch to targeted delegates (by priority) and standard delegates, at once on the calling thread.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher shared = new CCTouchDispatcher();

	private static class Handler {
		final CCTouchDelegateProtocol delegate;
		final int priority;
		final boolean swallows;
		boolean claimed;

		Handler(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
			this.delegate = delegate;
			this.priority = priority;
			this.swallows = swallows;
		}
	}

	private final ArrayList<Handler> targeted = new ArrayList<Handler>();
	private final ArrayList<Handler> standard = new ArrayList<Handler>();

	public static CCTouchDispatcher sharedDispatcher() {
		return shared;
	}

	public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallowsTouches) {
		add(targeted, new Handler(delegate, priority, swallowsTouches));
	}

	public void addDelegate(CCTouchDelegateProtocol delegate, int priority) {
		add(standard, new Handler(delegate, priority, false));
	}

	private static void add(ArrayList<Handler> list, Handler h) {
		if (list.stream().anyMatch(o -> o.delegate == h.delegate)) {
			return;
		}
		int i = 0;
		while (i < list.size() && list.get(i).priority <= h.priority) {
			i++;
		}
		list.add(i, h);
	}

	/** Drops the delegate from both lists; removing one that is not there does nothing. */
	public void removeDelegate(CCTouchDelegateProtocol delegate) {
		targeted.removeIf(h -> h.delegate == delegate);
		standard.removeIf(h -> h.delegate == delegate);
	}

	public void removeAllDelegates() {
		targeted.clear();
		standard.clear();
	}

	/** Hands one MotionEvent (DOWN, MOVE, UP or CANCEL) out; delegates added or removed meanwhile are skipped. */
	public void touches(MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
				&& action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
			return;
		}
		boolean swallowed = false;
		if (action == MotionEvent.ACTION_DOWN) {
			for (Handler h : targeted) {
				h.claimed = false;
			}
		}
		for (Handler h : new ArrayList<Handler>(targeted)) {
			if (!targeted.contains(h)) {
				continue;
			}
			if (action == MotionEvent.ACTION_DOWN) {
				h.claimed = h.delegate.ccTouchesBegan(event);
				if (!h.claimed) {
					continue;
				}
			} else {
				if (!h.claimed) {
					continue;
				}
				h.claimed = action == MotionEvent.ACTION_MOVE;
				send(h.delegate, action, event);
			}
			if (h.swallows) {
				swallowed = true;
				break;
			}
		}
		if (swallowed) {
			return;
		}
		for (Handler h : new ArrayList<Handler>(standard)) {
			if (standard.contains(h)) {
				if (action == MotionEvent.ACTION_DOWN) {
					h.delegate.ccTouchesBegan(event);
				} else {
					send(h.delegate, action, event);
				}
			}
		}
	}

	private static void send(CCTouchDelegateProtocol d, int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_MOVE) {
			d.ccTouchesMoved(event);
		} else if (action == MotionEvent.ACTION_UP) {
			d.ccTouchesEnded(event);
		} else {
			d.ccTouchesCancelled(event);
		}
	}
}
