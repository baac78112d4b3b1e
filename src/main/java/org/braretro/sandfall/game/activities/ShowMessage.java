package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.views.MessageView;

/**
 * shows a full screen message with an OK button
 */
public class ShowMessage extends Activity {
	/** whether the message has been dismissed */
	public static boolean messageDismissed = false;
	/** shows the message passed by the static variable messageText to the activity
	 * from the calling activity; needs to be static because of passing data with 
	 * {@link android.content.Intent} */
	public static boolean showMessage = true; 
	/** message text set by the calling activity */
	public static String messageText = null;
	/** view that displays the message */
	private MessageView messageView;
	/** OK button that closes the message */
	private Button okButton;
	/** message layout values set by the calling activity */
	public static int messageHeight;
	public static int messageX;
	public static int messageY;

	@Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        // Nothing is built when showMessage is false; MessageOkListener sets it false on dismiss,
        // so it stays off until set true again.
        if (showMessage) {
        	// Must come before setContentView, since requestWindowFeature fails once content is
        	// set.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	
        	messageView = new MessageView(this, getAssets());
        	messageView.setId(12);
        	
        	RelativeLayout layout = new RelativeLayout(this);
        	layout.addView(messageView);

        	okButton = new Button(this);
        	okButton.setWidth(100);
        	okButton.setHeight(40);
        	okButton.setText(R.string.ok);
        	okButton.setTextColor(Color.WHITE);
        	// 50 is half of the 100 px width set above, so the button's centre sits at half the screen
        	// width.
        	okButton.setX(ScreenMetrics.getWidth() / 2 - 50);
        	okButton.setY(8 * ScreenMetrics.getSandHeight() / 9 + okButton.getMinHeight());
        	
        	okButton.setBackground(getResources().getDrawable(R.drawable.bluebuttonshape));
        	
			layout.addView(okButton);
        	setContentView(layout);
        	
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        	
        	okButton.setOnClickListener(new MessageOkListener(this));
        	// One 200 ms step per space-separated word, so a 5-word message blinks for 1000 ms;
        	// messageText must be non-null here.
        	int blinkDuration = 200 * messageText.split(" ").length;
			MiscUtils.blink(blinkDuration, okButton);
        }
    }
}
