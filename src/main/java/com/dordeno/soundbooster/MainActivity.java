/*
 * Runs a one-screen volume booster in which a single button switches between raising seven audio
 * streams and putting back levels saved earlier. The static check flag and the static saved levels
 * tie together onCreate, the sound button, the exit dialog and the two countdown timers, so a
 * re-created activity keeps both the mode and the original levels. Each switch opens a spinner
 * dialog that a timer updates every second from a string array, then cancels after seven seconds
 * with a toast. The other two buttons open store pages and show ads, and the back dialog either
 * restores levels and finishes or hides the app.
 */
package com.dordeno.soundbooster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
  
    Button more, rate, sound;
    /**
     * Fetched in onCreate and used by the sound button and the exit dialog to read and set stream
     * volumes.
     */
    AudioManager am;
    private AdView adView;
    /**
     * Progress messages loaded from resources: index 0 is shown when a dialog opens, and the
     * matching timer steps through the rest from index 1.
     */
    String[] boost, restore;
    /**
     * The running countdowns are kept in fields so onDestroy can cancel them.
     */
    BoostCounter timer;
    RestoreCounter timer1;
    /**
     * True means the next press of the sound button boosts; false means it restores. Every click
     * flips it. It is static, like the saved levels, so a re-created activity keeps it.
     */
    static boolean check=true;
    /**
     * A new dialog is built on each click, and the matching countdown updates its message and
     * cancels it.
     */
    ProgressDialog progress,progress1;
    //ads
    private static final String BANNER_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private InterstitialAd interstitial;
    /**
     * Saved stream levels, one per stream, read back by the restore branch and by the exit button.
     */
    static int alarm,dtmf,music,noti,ring,system,call;
    private StartAppAd startAppAd ;


    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
        setContentView(R.layout.activity_main);
        
        sound = (Button) findViewById(R.id.button1);
        rate = (Button) findViewById(R.id.button2);
        more = (Button) findViewById(R.id.button3);
        
        // Create the adView
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);        
        // Add the adView to it
        LinearLayout layout=(LinearLayout) findViewById(R.id.linearLayout);
        // The banner is appended after the views already inside the layout.
        layout.addView(adView);
        
     // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build() ;

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
		
		// start the interstitial which would be needed later
		
		// Create the interstitial.
        interstitial = new InterstitialAd(this);
        // Loaded once here; displayInterstitial shows it only once loading has finished.
        interstitial.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest1);

        StartAppAd.showSlider(this);
        startAppAd=new StartAppAd(this);
        //Start the popup window
        
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The Handler is created on the UI thread, so the delayed dismiss runs there, eight
        // seconds after the popup appears, unless a tap outside has already closed it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
        public void run() {
                dialog.dismiss();
        }
        },8000);
        
        // Both arrays are read by index in the countdowns, so each needs an entry for every tick
        // after index 0.
        boost = getResources().getStringArray(R.array.boost);
        restore = getResources().getStringArray(R.array.restore);
        
        // get acess to system audio manager
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        // The volumes saved here are the levels that restore and exit go back to. They are read
        // only when the activity is created while not boosted, so a rotation keeps the originals.
        if (check)
        {
            alarm = am.getStreamVolume(AudioManager.STREAM_ALARM);
            dtmf = am.getStreamVolume(AudioManager.STREAM_DTMF);
            music = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            noti = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            ring = am.getStreamVolume(AudioManager.STREAM_RING);
            system = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
            call = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }
        
        // The check is false here only when the activity is re-created while boosted, which
        // shows the restore image.
        if (check)
        {
        	sound.setBackgroundResource(R.drawable.boost);
        }
        else
        {
        	sound.setBackgroundResource(R.drawable.restore);
        }
        
        sound.setOnClickListener(new OnClickListener() {
            
            @Override
			public void onClick(View v) {
            	
            	if(check)
            	{
                   // A flags value of 0 sets the volume without showing the system volume panel or
                   // playing a sound.
                   am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                   am.setStreamVolume(AudioManager.STREAM_ALARM, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                   am.setStreamVolume(AudioManager.STREAM_DTMF, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                   am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                   am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                   am.setStreamVolume(AudioManager.STREAM_SYSTEM, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                   am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                   
                   // The background now shows the action the next click will take.
                   sound.setBackgroundResource(R.drawable.restore);
                   
                   progress = new ProgressDialog(MainActivity.this);
					// adding some icon
					progress.setIcon(R.drawable.icon);
					// its cancelable
					progress.setCancelable(true);
					// title
					progress.setTitle(getResources().getString(R.string.wait));
					// initial messages
					progress.setMessage(boost[0]);
					
							progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progress.setProgress(0);
							progress.setMax(100);

					// show it
					progress.show();
					
					// The countdown runs for 7000 ms with ticks 1000 ms apart, moving the dialog
					// through the boost messages before onFinish closes it.
					timer = new BoostCounter(7000, 1000);
					timer.start();
					
					// The flag flips only after the dialog and timer start, so the next click
					// takes the restore branch.
					check=false;
            	}
            	
            	else
            	{
            		 // Puts back the static levels saved in onCreate the last time the activity
            		 // was created while not boosted.
            		 am.setStreamVolume(AudioManager.STREAM_MUSIC,music, 0);
                     am.setStreamVolume(AudioManager.STREAM_ALARM, alarm, 0);
                     am.setStreamVolume(AudioManager.STREAM_DTMF, dtmf, 0);
                     am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, noti, 0);
                     am.setStreamVolume(AudioManager.STREAM_RING, ring, 0);
                     am.setStreamVolume(AudioManager.STREAM_SYSTEM, system, 0);
                     am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, call, 0);
                     
                     sound.setBackgroundResource(R.drawable.boost);
                     
                     progress1 = new ProgressDialog(MainActivity.this);
     				// adding some icon
     				progress1.setIcon(R.drawable.icon);
     				// its cancelable
     				progress1.setCancelable(true);
     				// title
     				progress1.setTitle(getResources().getString(R.string.wait));
     				// initial messages
     				progress1.setMessage(restore[0]);
     				
     						progress1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
     						progress1.setProgress(0);
     						progress1.setMax(100);

     				// show it
     						progress1.show();
     						
     						//timer set
     						timer1 = new RestoreCounter(7000, 1000);
     						timer1.start();
                     
                     // The next click boosts again, and a re-created activity will save fresh
                     // levels.
                     check=true;
            	}
            }
          
        });
        
        more.setOnClickListener(new OnClickListener() {
            
            @Override
			public void onClick(View v) {
                
            	// Shows the StartApp ad that is ready, then requests another for the next press.
            	startAppAd.showAd(); 
    			startAppAd.loadAd();
            	
                String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
                // ACTION_VIEW with an https URI hands the page to whichever installed app handles
                // it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                // The interstitial is shown only if it has loaded; otherwise nothing happens.
                displayInterstitial();
            }
        });
        
        
        
        rate.setOnClickListener(new OnClickListener() {
            
            @Override
			public void onClick(View v) {
            	
            	// Same ad sequence as the more button, followed by this app's own store page.
            	startAppAd.showAd(); 
    			startAppAd.loadAd();
                String url = "https://play.google.com/store/apps/details?id=com.dordeno.soundbooster";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                displayInterstitial();
            }
        });
    }
    
    @Override
	public void onBackPressed() {
		 // Back does not close at once; it asks whether to exit, which restores levels, or to hide
		 // the app, which keeps the boost.
		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
         dialog.setTitle(R.string.exitapp);
         dialog.setIcon(R.drawable.icon);
         dialog.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
             @Override
			public void onClick(DialogInterface dialog, int which) {
            	 am.setStreamVolume(AudioManager.STREAM_MUSIC,music, 0);
                 am.setStreamVolume(AudioManager.STREAM_ALARM, alarm, 0);
                 am.setStreamVolume(AudioManager.STREAM_DTMF, dtmf, 0);
                 am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, noti, 0);
                 am.setStreamVolume(AudioManager.STREAM_RING, ring, 0);
                 am.setStreamVolume(AudioManager.STREAM_SYSTEM, system, 0);
                 am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, call, 0);
                 // No longer boosted, so the next launch saves the levels again.
                 check=true;
                 // Restoring comes before finish so the device returns to the saved levels even
                 // though the activity closes.
                 finish();
                 dialog.dismiss();
             }
         });
         dialog.setNegativeButton(R.string.min, new DialogInterface.OnClickListener() {
             @Override
			public void onClick(DialogInterface dialog, int which) {
                 // Sends the whole task to the background without finishing it, so the boosted
                 // levels and the static flag remain as they are.
                 moveTaskToBack(true);
                 dialog.dismiss();
             }
         });
         dialog.show();
	}
    
    @Override
	protected void onResume() {
        // Passes the activity's resume on to the banner so it carries on with its ad work.
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
	protected void onPause() {
        // Pauses the banner while the activity is not in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
	protected void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Stop a running boost or restore countdown so it does not act on this activity's dialog.
        if (timer != null) {
            timer.cancel();
        }
        if (timer1 != null) {
            timer1.cancel();
        }
        super.onDestroy();
    }
    
    /**
     * Called after the store page is opened; an interstitial that has not finished loading is
     * skipped rather than waited for.
     */
    public void displayInterstitial() {
		 if (interstitial.isLoaded())
		 {
		       interstitial.show();
		 }
		 }
    
    /**
     * Drives the boost dialog: each tick shows the next message, and the finish closes the dialog
     * and confirms with a toast.
     */
    public class BoostCounter extends CountDownTimer
	{
		/**
		 * Index of the next boost message, starting at 1 because onClick already set index 0.
		 */
		int i=1;
		
		public BoostCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Cancels whichever dialog the progress field holds when the countdown ends.
			progress.cancel();
			Toast.makeText(getApplicationContext() ,getString(R.string.boosted), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The index grows by one per tick, so a seven-second countdown with one-second ticks
			// needs that many entries after the first.
			progress.setMessage(boost[i]);
			i++;
		}
		
	}
    
  //restore
  	public class RestoreCounter extends CountDownTimer
  	{
  		/**
  		 * Index of the next restore message, starting at 1 because onClick already set index 0.
  		 */
  		int i=1;
  		
  		public RestoreCounter(long millisInFuture, long countDownInterval) {
  			super(millisInFuture, countDownInterval);
  		}

  		@Override
  		public void onFinish() {
  			// Cancels whichever dialog progress1 holds when the countdown ends, then shows the
  			// restored toast.
  			progress1.cancel();
  			Toast.makeText(getApplicationContext() ,getString(R.string.restored), Toast.LENGTH_SHORT).show();
  		}

  		@Override
  		public void onTick(long millisUntilFinished) {
  			// Works like the boost tick but reads the restore array, so that array needs as many
  			// entries.
  			progress1.setMessage(restore[i]);
  			i++;
  		}
  		
  	}
}
