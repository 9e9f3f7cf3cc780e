/*
 * Contract for a map component that attaches to and detaches from a parent view. Its enums map
 * stored integer codes to anchors and directions.
 */
package com.didi.map.animation;

import android.view.ViewGroup;

import com.didi.map.alpha.maps.internal.MapComponent;

public interface OverlayAttachable extends MapComponent {

	public boolean attachTo(ViewGroup parent);

	public void detach();

	public enum Anchor {
		LEFT_BOTTOM(0), CENTER_BOTTOM(4), RIGHT_BOTTOM(1), LEFT_TOP(3), CENTER_TOP(5), RIGHT_TOP(2);

		public final int pos;

		Anchor(int pos) {
			this.pos = pos;
		}

		/**
		 * Codes differ from declaration order; for example, 1 is RIGHT_BOTTOM. Out-of-range input
		 * becomes 0, which is LEFT_BOTTOM.
		 */
		public static Anchor fromPos(int pos) {

			if (pos < 0 || pos >= Anchor.values().length) {
				pos = 0;
			}

			Anchor anchor = LEFT_BOTTOM;

			Anchor[] array = Anchor.values();
			for (Anchor item : array) {
				if (item.pos == pos) {
					anchor = item;
					break;
				}
			}
			return anchor;
		}
	}

	public enum Direction {
		LEFT(0), RIGHT(1), BOTTOM(2), TOP(3);

		public int direction;

		private Direction(int dir) {
			this.direction = dir;
		}

		/**
		 * The index is the ordinal, which equals each direction value; out-of-range input gives
		 * LEFT.
		 */
		public static final Direction fromIndex(int index) {
			int i = index;
			if (index < 0 || index >= values().length) {
				i = 0;
			}
			return values()[i];
		}
	}
}
