/*
 * Picks one of two doubles from a ValuePair by a type flag, using FIRST_TYPE (1) and SECOND_TYPE
 * (0) as the flag values.
 */
package com.belvimex.xy.common.ui.refresh;

public final class DoublePairUtil {

	public static int FIRST_TYPE = 1;

	public static int SECOND_TYPE = 0;

	/**
	 * type 为 FIRST_TYPE 时取 first，否则取 second
	 */
	public static double getFirstTypeValue(int type, ValuePair pair) {
		return type == FIRST_TYPE ? pair.first : pair.second;
	}

	/**
	 * type 为 SECOND_TYPE 时取 first，否则取 second
	 */
	public static double getSecondTypeValue(int type, ValuePair pair) {
		// For the pair (3, 7), type 0 gives 3 and any other type gives 7; getFirstTypeValue is the
		// mirror image, giving 3 only for type 1.
		return type == SECOND_TYPE ? pair.first : pair.second;
	}

	public static final class ValuePair {
		double first;
		double second;

		public static ValuePair create(double _first, double _second) {
			ValuePair pair = new ValuePair();
			pair.first = _first;
			pair.second = _second;
			return pair;
		}

		public final void setSecond(double second) {
			this.second = second;
		}
	}
}
