/*
 * Carries out the child side of nested scrolling for one view. It finds an ancestor willing to
 * scroll along, remembers it per input type, and forwards pre-scroll, scroll and fling events to
 * it. startNestedScrollForType must run first, since every dispatch method returns false while no
 * parent is stored for its type. stopNestedScrollForType notifies that parent and clears it. Touch
 * and non-touch scrolls keep separate parents, but flings go only to the touch parent. No scroll
 * or fling event is forwarded unless setNestedScrollingEnabled(true) was called.
 */
package nestedscroll;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewParentCompat;

public class NestedScrollHelper {

	private final View view;

	private ViewParent touchParent;

	private ViewParent nonTouchParent;

	private boolean nestedScrollingEnabled;

	/**
	 * A two-slot buffer created on first need and reused whenever a caller passes no consumed
	 * array, so later scroll events allocate nothing.
	 */
	private int[] tempNestedScrollConsumed;

	public NestedScrollHelper(View view) {
		this.view = view;
	}

	private boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
			int[] offsetInWindow, int type, int[] consumed) {
		if (isNestedScrollingEnabled()) {
			final ViewParent parent = getParentForType(type);
			if (parent == null) {
				return false;
			}
			// When all four deltas are zero there is nothing to report, so only the offset output
			// is reset and false is returned.
			if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
				int startX = 0;
				int startY = 0;
				if (offsetInWindow != null) {
					// The window position is read before and after the parent reacts, and the
					// difference is how far the view itself moved. Example: y at 300 before and
					// 260 after gives offsetInWindow[1] = -40.
					view.getLocationInWindow(offsetInWindow);
					startX = offsetInWindow[0];
					startY = offsetInWindow[1];
				}
				// Only the internal buffer is zeroed; a caller's own consumed array is passed on
				// with whatever it already holds.
				if (consumed == null) {
					consumed = getTempNestedScrollConsumed();
					consumed[0] = 0;
					consumed[1] = 0;
				}
				ViewParentCompat.onNestedScroll(parent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
				if (offsetInWindow != null) {
					view.getLocationInWindow(offsetInWindow);
					offsetInWindow[0] -= startX;
					offsetInWindow[1] -= startY;
				}
				// Returns true whenever there was a parent and a nonzero delta, whatever the
				// parent consumed.
				return true;
			} else if (offsetInWindow != null) {
				offsetInWindow[0] = 0;
				offsetInWindow[1] = 0;
			}
		}
		return false;
	}

	private ViewParent getParentForType(int type) {
		// Any type other than touch or non-touch maps to no parent, so calls for it do nothing.
		switch (type) {
			case ViewCompat.TYPE_TOUCH:
				return touchParent;
			case ViewCompat.TYPE_NON_TOUCH:
				return nonTouchParent;
		}
		return null;
	}

	private int[] getTempNestedScrollConsumed() {
		if (tempNestedScrollConsumed == null) {
			tempNestedScrollConsumed = new int[2];
		}
		return tempNestedScrollConsumed;
	}

	private void setParentForType(int type, ViewParent p) {
		switch (type) {
			case ViewCompat.TYPE_TOUCH:
				touchParent = p;
				break;
			case ViewCompat.TYPE_NON_TOUCH:
				nonTouchParent = p;
				break;
		}
	}

	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		if (isNestedScrollingEnabled()) {
			// Flings always go to the touch parent.
			final ViewParent parent = getParentForType(ViewCompat.TYPE_TOUCH);
			if (parent != null) {
				return ViewParentCompat.onNestedFling(parent, view, velocityX, velocityY, consumed);
			}
		}
		return false;
	}

	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		if (isNestedScrollingEnabled()) {
			final ViewParent parent = getParentForType(ViewCompat.TYPE_TOUCH);
			if (parent != null) {
				return ViewParentCompat.onNestedPreFling(parent, view, velocityX, velocityY);
			}
		}
		return false;
	}

	public boolean nestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return nestedPreScrollType(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
	}

	public boolean nestedPreScrollType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
		if (isNestedScrollingEnabled()) {
			final ViewParent parent = getParentForType(type);
			if (parent == null) {
				return false;
			}
			if (dx != 0 || dy != 0) {
				int startX = 0;
				int startY = 0;
				if (offsetInWindow != null) {
					view.getLocationInWindow(offsetInWindow);
					startX = offsetInWindow[0];
					startY = offsetInWindow[1];
				}
				if (consumed == null) {
					consumed = getTempNestedScrollConsumed();
				}
				// Zeroed every time, including a caller's own array, so the result reflects only
				// this pre-scroll.
				consumed[0] = 0;
				consumed[1] = 0;
				ViewParentCompat.onNestedPreScroll(parent, view, dx, dy, consumed, type);
				if (offsetInWindow != null) {
					view.getLocationInWindow(offsetInWindow);
					offsetInWindow[0] -= startX;
					offsetInWindow[1] -= startY;
				}
				// True only if the parent took part of the scroll. Example: dy = 30 with
				// consumed[1] set to 30 returns true, leaving nothing for the child.
				return consumed[0] != 0 || consumed[1] != 0;
			} else if (offsetInWindow != null) {
				offsetInWindow[0] = 0;
				offsetInWindow[1] = 0;
			}
		}
		return false;
	}

	public void dispatchNestedScrollType(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
			int[] offsetInWindow, int type, int[] consumed) {
		dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
	}

	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
			int[] offsetInWindow) {
		return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
				ViewCompat.TYPE_TOUCH, null);
	}

	public boolean hasNestedScrollingParent() {
		return hasNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
	}

	public boolean hasNestedScrollingParentForType(int type) {
		return getParentForType(type) != null;
	}

	public boolean isNestedScrollingEnabled() {
		return nestedScrollingEnabled;
	}

	public void setNestedScrollingEnabled(boolean enabled) {
		// While the flag is on, any change, even to true, first asks the view to stop its nested
		// scroll through ViewCompat.
		if (nestedScrollingEnabled) {
			ViewCompat.stopNestedScroll(view);
		}
		nestedScrollingEnabled = enabled;
	}

	public boolean startNestedScroll(int axes) {
		return startNestedScrollForType(axes, ViewCompat.TYPE_TOUCH);
	}

	public boolean startNestedScrollForType(int axes, int type) {
		// An existing parent for this type ends the call at once, even when nested scrolling has
		// since been disabled.
		if (hasNestedScrollingParentForType(type)) {
			return true;
		}
		if (isNestedScrollingEnabled()) {
			ViewParent p = view.getParent();
			View child = view;
			// Walks up the ancestors. child tracks the View on the path just below p, skipping
			// non-View parents, while view stays the scroll target.
			while (p != null) {
				if (ViewParentCompat.onStartNestedScroll(p, child, view, axes, type)) {
					// The first ancestor that accepts becomes the parent for this type and is told
					// the scroll was accepted; ancestors above it are not asked.
					setParentForType(type, p);
					ViewParentCompat.onNestedScrollAccepted(p, child, view, axes, type);
					return true;
				}
				if (p instanceof View) {
					child = (View) p;
				}
				p = p.getParent();
			}
		}
		return false;
	}

	public void stopNestedScroll() {
		stopNestedScrollForType(ViewCompat.TYPE_TOUCH);
	}

	public void stopNestedScrollForType(int type) {
		final ViewParent parent = getParentForType(type);
		if (parent != null) {
			ViewParentCompat.onStopNestedScroll(parent, view, type);
			// Cleared after notifying the parent, so a later start searches the ancestors again.
			setParentForType(type, null);
		}
	}
}
