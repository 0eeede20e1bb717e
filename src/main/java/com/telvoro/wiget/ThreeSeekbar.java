package com.telvoro.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A 0–100 seekbar that snaps to three positions: state 1 at 0, state 2 at 50 and state 3 at 100.
 */
public class ThreeSeekbar extends SeekBar implements SeekBar.OnSeekBarChangeListener{

	private int state = 1;
	boolean isToZore = false;
	private void init(){
		setMax(100);
		setOnSeekBarChangeListener(this);
	}
	public void setSelfProgress(){
		if(state == 1){setProgress(0);}
		else if(state==2){setProgress(50);}
		else if(state == 3){setProgress(100);}
	}
	 public ThreeSeekbar(Context context) {
		 super(context);
		 init();
	    }

	    public ThreeSeekbar(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init();
	    }

	    public ThreeSeekbar(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        init();
	    }
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// Progress from 0 to 5 is forced to 0. The flag then stops the release handler from
		// re-snapping, and state is set to 1.
		if (progress <= 5) {
			isToZore = true;
			state = 1;
			setProgress(0);
		}
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		isToZore = false;
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snap the released position to one of the three states
		if(!isToZore){
			int progress = seekBar.getProgress();
	    	// For example, 39 gives state 1, 40 gives state 2, and 70 gives state 3.
	    	if(progress<40 && progress >=0)
	    		state = 1;
	    	else if(progress >=40 && progress <70)
	    	state = 2;
	    	else
	    		state = 3;
	    	 setSelfProgress();
		}
		
	}
	public int getStatus(){
		return state;
	}
}
