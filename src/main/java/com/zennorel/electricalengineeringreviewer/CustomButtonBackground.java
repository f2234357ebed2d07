/*
 * A Button that wraps every drawable passed to setBackgroundDrawable in a one-layer stateful
 * LayerDrawable before handing it to the superclass. That wrapper redraws the background whenever
 * the view's state changes: darker while pressed, partly transparent while disabled, unchanged
 * otherwise.
 */
package com.zennorel.electricalengineeringreviewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonBackground extends Button{

	public CustomButtonBackground(Context context) {
		super(context);
	}

	public CustomButtonBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomButtonBackground(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable d) {
	    super.setBackgroundDrawable(new StatefulLayerDrawable(d));
	}

	protected class StatefulLayerDrawable extends LayerDrawable {
	    /**
	     * LightingColorFilter multiplies each RGB channel by the light gray value and adds 1, so
	     * the pressed background comes out darker than the original.
	     */
	    protected ColorFilter pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
	    protected int disabledAlpha = 100; // 0..255, where 0 is fully transparent and 255 is fully opaque        

	    public StatefulLayerDrawable(Drawable drawable) {
	        super(new Drawable[] { drawable });
	    }

	    @Override
	    protected boolean onStateChange(int[] states) {
	        boolean enabled = false;
	        boolean pressed = false;

	        // Only the enabled and pressed entries of the state array matter; every other state is
	        // ignored.
	        for (int state : states)
	        {
	            if (state == android.R.attr.state_enabled)
	                enabled = true;
	            else if (state == android.R.attr.state_pressed)
	                pressed = true;
	        }

	        // mutate() keeps the filter and alpha changes from spreading to other drawables that
	        // share this one's constant state.
	        mutate();
	        // In the pressed case alpha is left as last set, normally 0xFF from the enabled case.
	        if (enabled && pressed) {
	            setColorFilter(pressedFilter);
	        } 
	        else if (enabled && !pressed) {
	            setColorFilter(null);
	            setAlpha(0xFF);
	        } 
	        else if (!enabled) {
	            setColorFilter(null);
	            setAlpha(disabledAlpha);
	        } 
	        else {
	            setColorFilter(null);
	        }

	        invalidateSelf();

	        return super.onStateChange(states);
	    }

	    @Override
	    public boolean isStateful() {
	        // Returning true makes the view pass its state changes to this drawable; without it
	        // onStateChange would not be called.
	        return true;
	    }
	}
}
