/*
 * Marks which of the 44 texture segments a scene id needs, writing 1 into a caller-supplied array.
 */
package com.app.game;

public final class StateFlagTable {
	
	/**
	 * Only writes 1 and never clears, so the caller must zero the array first, as drawSegments
	 * does. Every id gets index 14 plus state 0's set. For example, id 12 adds index 1, and an
	 * unlisted id such as 3 gets only the base set.
	 */
	public static void applyStateFlags(int state, int[] flags) {
		flags[14] = 1;
		setStateFlags(0, flags);
		setStateFlags(state, flags);
	}
	
	private static void setStateFlags(int state, int[] flags) {
	    switch (state) { 
		case 0:
			flags[0] = 1;
			flags[2] = 1;
			flags[4] = 1;
			flags[5] = 1;
			flags[6] = 1;
			flags[9] = 1;
			flags[10] = 1;
			flags[18] = 1;
			flags[19] = 1;
			flags[20] = 1;
			flags[21] = 1;
			flags[22] = 1;
			flags[23] = 1;
			flags[24] = 1;
			flags[25] = 1;
			flags[26] = 1;
			flags[27] = 1;
			flags[28] = 1;
			flags[31] = 1;
			flags[33] = 1;
			flags[34] = 1;
			flags[38] = 1;
			flags[39] = 1;
			flags[41] = 1;
			flags[42] = 1;
			flags[43] = 1;
			break;
		case 1:
			flags[3] = 1;
			flags[11] = 1;
			flags[12] = 1;
			flags[13] = 1;
			break;
		case 2:
			flags[29] = 1;
			break;
		case 6:
			flags[30] = 1;
			flags[35] = 1;
			flags[36] = 1;
			break;
		case 8:
			flags[7] = 1;
			flags[8] = 1;
			flags[35] = 1;
			break;
		case 9:
			flags[37] = 1;
			flags[35] = 1;
			break;
		case 10:
			flags[15] = 1;
			flags[16] = 1;
			break;
		case 12:
			flags[1] = 1;
			break;
		case 13:
			flags[32] = 1;
			flags[35] = 1;
			break;
		case 11:
			flags[40] = 1;
			break;
		}
	}
	
}
