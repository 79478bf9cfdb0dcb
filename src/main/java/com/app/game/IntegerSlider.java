/*
 * Timeline whose position is rounded to an integer value between 0 and the given value; negative
 * values run the timeline reversed.
 */
package com.app.game;

public final class IntegerSlider extends Timeline {
    protected int minValue;
    protected int startValue;
    protected int snappedValue;
    protected int range2;

    public IntegerSlider(int value, float speed) {
        if(value < 0) {
            minValue = value;
            startValue = 0;
            configure(value-1, 0.0f, speed, 0.0f, -1);
            reversed = true;
        }else{
            minValue=0;
            startValue = value;
            configure(0.0f, value+1, speed, 0.0f, -1);
        }
        // range2 is the distance from 0 to value, while the configured span reaches one step
        // further. A rounded position past range2 snaps to 0: with value 5, a position of 5.6
        // rounds to 6 and reads as 0.
        range2 = Math.abs(0 - value);
    }

    @Override
    public final void setPositionValue(float value) {
        super.setPositionValue(value);
        int val = Math.round(position);
        snappedValue = val > range2 ? 0 : val;
    }

    public final int getValue() {
        // For negative values minValue shifts the result, so a value of -3 reports between -3 and
        // 0.
        return snappedValue + minValue;
    }

    @Override
    public final void advance(float sec) {
        super.advance(sec);
        int val = Math.round(position);
        snappedValue = val > range2 ? 0 : val;
    }

}
