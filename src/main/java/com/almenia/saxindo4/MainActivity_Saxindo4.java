/*
 * Plays a fixed set of bundled tracks in one VideoView, chosen from a grid of labels, and shows
 * four banner ads and one interstitial ad. On start it runs the play-all chain from "Music 1".
 * Each title stores its successor in judulSaxo2, and a completion listener calls playAll with it,
 * so tracks run 1 through 8 and wrap back to 1. A grid click either plays one track on loop
 * through playSaxo or restarts the chain for "Play All", then shows the interstitial if it is
 * loaded. The gridClick flag links the click handler, the back key and the ad's close callback:
 * closing the ad opens the exit dialog only when the back key showed it.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One VideoView and one MediaController are shared by both playback paths, so whichever path ran
 * last owns the video source and the prepared listener.
 */
public class MainActivity_Saxindo4 extends Activity {

	private VideoView myVideoView1; 
	private MediaController mediaControls1;
	/**
	 * Seek target read by both prepared listeners: 0 seeks to the start and plays, and any other
	 * value seeks there and pauses.
	 */
	private int position=0;
	private GridView gridView;
	/**
	 * The text of a clicked cell goes straight to playSaxo, so each entry must match a switch case
	 * exactly or be "Play All"; a title that matches no case leaves the current video source in
	 * place.
	 */
	static final String[] labels = new String[] {
		"Play All","Music 1", "Music 2", "Music 3", "Music 4",
		"Music 5", "Music 6", "Music 7","Music 8"};
	/**
	 * judulSaxo holds the title last requested, and judulSaxo2 holds the title playAll plays when
	 * the current one completes.
	 */
	private String judulSaxo, judulSaxo2;
	private AdView mAdView, mAdView2, mAdView3, mAdView4;
	private InterstitialAd mInterstitialAd;
	private TextView tv_message;
	/**
	 * Adapter position of the highlighted cell, which is INVALID_POSITION (-1) until the first
	 * click, so no cell starts highlighted.
	 */
	private int previousSelectedPosition = AdapterView.INVALID_POSITION;
	private int nomorJudul;
	private LinearLayout layoutInduk;
	private int widthLayar;
	private TextView tvClicked;
	/**
	 * Set true by a grid click and false by the back key, then read in onAdClosed to decide
	 * whether the exit dialog follows the ad.
	 */
	private boolean gridClick;
	private Handler handler = new Handler();
	private Animation animSlide;
	float posisiX = 0.0F;
	private Drawable[] backgrounds = new Drawable[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4);
		// Keeps the screen from sleeping while this window is visible, so playback is not cut off
		// by the display timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		nomorJudul = 1;

		// The interstitial is requested at startup so it may already be loaded by the first grid
		// click or back press.
		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		if (!mInterstitialAd.isLoaded()) {
			requestNewInterstitial();
		}
		// An interstitial shows only once per load, so a new one is requested on every close.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				requestNewInterstitial();
				if (!gridClick)
					showDialogFinish();
			}

		});

		// Look up the AdView as a resource and load a request.
		mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mAdView2 = findViewById(R.id.ad_view2);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView2.loadAd(adRequest2);

		mAdView3 = findViewById(R.id.ad_view3);
		AdRequest adRequest3 = new AdRequest.Builder().build();
		mAdView3.loadAd(adRequest3);

		mAdView4 = findViewById(R.id.ad_view4);
		AdRequest adRequest4 = new AdRequest.Builder().build();
		mAdView4.loadAd(adRequest4);

		gridView = findViewById(R.id.gridView1);
		tv_message = findViewById(R.id.tv_message); 
		// The adapter and getView both read from this copy by position, so cell text always
		// matches labels.
		final List <String> labelList = new ArrayList<String>(Arrays.asList(labels));         
		gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labelList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view;
				tv.setTextColor(Color.WHITE);
				// getView paints every cell white, so the clicked position's highlight is reapplied on
				// each render, also when a scrolled grid reuses the clicked view for another title.
				if(position == previousSelectedPosition)
					tv.setTextColor(Color.parseColor("#FFC107"));
				tv.setGravity(Gravity.CENTER);
				tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				// Sized in dp, so the text scales with screen density.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); //No I18N
				tv.setText(labelList.get(position));
				return tv;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The title comes from the cell text, which getView set from labelList, so it is a
				// labels entry.
				judulSaxo = ((TextView) view).getText().toString(); 
				tvClicked = (TextView)view;
				// getChildAt counts from the first visible cell, and returns null when there is no
				// previous cell or it has scrolled out of sight; getView repaints it white then.
				TextView previousSelectedView = (TextView)gridView.getChildAt(previousSelectedPosition - gridView.getFirstVisiblePosition());
				if(previousSelectedView != null){ //When the first item is selected, no previous item is present, so avoid NullPointer exception
					previousSelectedView.setSelected(false);
					previousSelectedView.setTextColor(Color.WHITE);
				}
				// Highlighted after the reset, so a second click on the same cell keeps it highlighted.
				tvClicked.setTextColor(Color.parseColor("#FFC107"));
				 
				previousSelectedPosition=position;
				// gridClick is set only after playback starts but before show(), so onAdClosed
				// sees true and skips the exit dialog.
				playSaxo(judulSaxo);
				gridClick = true;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}

			}
		});

		// Must be looked up before playAll runs on the next lines, since playAll calls methods on
		// the VideoView.
		myVideoView1 = findViewById(R.id.video_view1);

		judulSaxo = "Music 1";
		playAll(judulSaxo);
		tv_message.setText("Title : Shake it off - Saxophone");
	}

	/**
	 * Converts dp to pixels with the display density, truncating any fraction; for example, 10 dp
	 * at density 2.0 gives 20 and 9 dp at density 1.5 gives 13.
	 */
	public static int getPixelsFromDPs(Activity activity, int dps){
		Resources r = activity.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
	}


	/**
	 * Takes a View so it can serve as a layout onClick handler; it sends a plain-text share
	 * through the system chooser.
	 */
	public void share (View v){
		Intent share = new Intent(Intent.ACTION_SEND);  
		share.setType("text/plain");  
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.shakeitoff");  
		startActivity(Intent.createChooser(share, "Share SHAKE IT OFF"));
	}

	public void otherApps(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=exampledev"));
		startActivity(i);

	}

	/**
	 * Each call builds a fresh request; it is called at startup and after every close.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

	public void playSaxo(String judul){
	
		// "Play All" restarts the chain from the first title instead of looping one track.
		if (judul.equals("Play All")){
			judulSaxo = "Music 1";
			playAll(judulSaxo);

		}else{
			// Created once and then reused by both playSaxo and playAll.
			if(mediaControls1 == null)
				mediaControls1 = new MediaController(this);

			try{
				mediaControls1.setAnchorView(myVideoView1);
				myVideoView1.setMediaController(mediaControls1);
				switch(judul){
				case "Music 1":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_saxophone));
					tv_message.setText("Title : Shake it off - Saxophone");
					break;
				case "Music 2":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_piano));
					tv_message.setText("Title : Shake it off - Electric guitar");
					break;
				case "Music 3":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_flute));
					tv_message.setText("Title : Shake it off - Violin");
					break;
				case "Music 4":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_acoustic));
					tv_message.setText("Title : Shake it off - Acoustic guitar");
					break;
				case "Music 5":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_guitar));
					tv_message.setText("Title : Shake it off - Flute");
					break;
				case "Music 6":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_piano2));
					tv_message.setText("Title : Shake it off - Piano");
					break;
				case "Music 7":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_trumpet));
					tv_message.setText("Title : Shake it off - Trumpet");
					break;
				case "Music 8":
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_intrumental));
					tv_message.setText("Title : Shake it off - Remix instrumental");
					break; 
				} 
			}catch(Exception e){}

			myVideoView1.requestFocus();
			// Replaces any prepared listener set by playAll, and setLooping(true) makes the chosen
			// track repeat instead of completing, so the chain does not advance.
			myVideoView1.setOnPreparedListener(new OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.setLooping(true);
					myVideoView1.seekTo(position);
					if(position==0){
						myVideoView1.start();
					}else{
						myVideoView1.pause();
					}
				}
			});
		}
	}
	/**
	 * Plays one title and records its successor; for example, playAll("Music 8") sets judulSaxo2
	 * to "Music 1", so the chain wraps after the last track.
	 */
	public void playAll(String judul){
		if(mediaControls1 == null)
			mediaControls1 = new MediaController(this);

		try{
			mediaControls1.setAnchorView(myVideoView1);
			myVideoView1.setMediaController(mediaControls1);
			
			switch(judul){
				case "Music 1":
					judulSaxo2 = "Music 2";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_saxophone));
					tv_message.setText("Title : Shake it off - Saxophone");
					break;
				case "Music 2":
					judulSaxo2 = "Music 3";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_piano));
					tv_message.setText("Title : Shake it off - Electric guitar");
					break;
				case "Music 3":
					judulSaxo2 = "Music 4";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_flute));
					tv_message.setText("Title : Shake it off - Violin");
					break;
				case "Music 4":
					judulSaxo2 = "Music 5";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_acoustic));
					tv_message.setText("Title : Shake it off - Acoustic guitar");
					break;
				case "Music 5":
					judulSaxo2 = "Music 6";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_guitar));
					tv_message.setText("Title : Shake it off - Flute");
					break;
				case "Music 6":
					judulSaxo2 = "Music 7";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_piano2));					tv_message.setText("Title : Shake it off - Piano");
					break;
				case "Music 7":
					judulSaxo2 = "Music 8";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_trumpet));
					tv_message.setText("Title : Shake it off - Trumpet");
					break;
				case "Music 8":
					judulSaxo2 = "Music 1";
					myVideoView1.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.take_it_off_intrumental));
					tv_message.setText("Title : Shake it off - Remix instrumental");
					break; 
				} 
		}catch(Exception e){}

		myVideoView1.requestFocus();

		// No looping is set here, so the track completes and the completion listener fires.
		myVideoView1.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				myVideoView1.seekTo(position);
				if(position==0){
					myVideoView1.start();
				}else{
					myVideoView1.pause();
				}
				// Continue with the next title when this one ends
				mp.setOnCompletionListener(new OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {	
						// Each completion calls playAll again from the callback, not from inside
						// the running call, so the chain does not deepen the stack; it swaps the
						// source and prepared listener for the next title.
						playAll(judulSaxo2);

					}
				});
			}
		}); 
	}

	//when the user presses the home button while the app is playing
	@Override
	public void onPause(){
		// Banners are paused before super.onPause, and each null check covers a banner that was
		// never assigned.
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mAdView2 != null) {
			mAdView2.pause();
		}
		if (mAdView3 != null) {
			mAdView3.pause();
		}
		if (mAdView4 != null) {
			mAdView4.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Unlike onPause, super runs first and the banners resume after it.
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mAdView2 != null) {
			mAdView2.resume();
		}
		if (mAdView3 != null) {
			mAdView3.resume();
		}
		if (mAdView4 != null) {
			mAdView4.resume();
		}
	}


	@Override
	public void onDestroy() {
		// Destroys each banner before the activity itself is torn down.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mAdView2 != null) {
			mAdView2.destroy();
		}
		if (mAdView3 != null) {
			mAdView3.destroy();
		}
		if (mAdView4 != null) {
			mAdView4.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev){

		// Clearing gridClick makes the ad's close callback open the exit dialog; with no ad
		// loaded, the dialog opens at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			gridClick = false;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				showDialogFinish();
			}
			// The exit dialog decides whether to finish
			return true;
		}

		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode,ev);
	}

	private void showDialogFinish() {
		// Cancelable, so the back key dismisses the dialog without finishing the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		builder.setTitle("SHAKE IT OFF"); //No I18N
		builder.setMessage("Do you want to EXIT or SHARE ?");//No I18N
		builder.setCancelable(true);
		builder.setPositiveButton(
				"SHARE", //No I18N
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						share2();
					}
				});
		builder.setNegativeButton(
				"EXIT", //No I18N
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// finish ends the activity, after which onDestroy releases the banners.
						finish();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Sends the same share intent as share, but takes no View so the dialog button can call it.
	 */
	private void share2() {
		Intent share = new Intent(Intent.ACTION_SEND);  
		share.setType("text/plain");  //No I18N
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.shakeitoff");  //No I18N
		startActivity(Intent.createChooser(share, "Share SHAKE IT OFF"));  //No I18N
	}
}
