/*
 * Drives the activity under Robolectric and checks it only through its views and shadows. Each
 * test gets a fresh launch. The helpers do three jobs: they read the clip URI and title line, fire
 * the video view's prepared and completion callbacks by hand, and click or scroll grid cells. Clip
 * changes therefore happen only when a test fires a callback itself. Dialogs and started intents
 * are read back from Robolectric's records of the last alert shown and the next activity started.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

	/**
	 * This is the highlight colour a picked grid cell takes, while unpicked cells stay
	 * Color.WHITE.
	 */
	private static final int AMBER = Color.parseColor("#FFC107");
	private static final String LINK = "https://play.google.com/store/apps/details?id=com.example.shakeitoff";

	private ActivityController<MainActivity_Saxindo4> controller;
	private MainActivity_Saxindo4 activity;
	private GridView grid;
	private ShadowVideoView video;

	@Before
	public void launch() {
		// setup() runs create, start and resume and makes the window visible. The grid has laid
		// out its cells and the first clip is set before any test body runs.
		controller = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup();
		activity = controller.get();
		grid = activity.findViewById(R.id.gridView1);
		video = shadowOf((VideoView) activity.findViewById(R.id.video_view1));
	}

	private void assertPlaying(int clip, String title) {
		// The shadow keeps the URI handed to the video view: the app's resource URI with the raw
		// clip's integer id as its last segment.
		assertEquals("android.resource://com.almenia.saxindo4/" + clip, video.getVideoURIString());
		assertEquals("Title : Shake it off - " + title, ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
	}

	/** Hands the video view a new player, as a prepared clip does, and returns it. */
	private MediaPlayer prepare() {
		MediaPlayer player = new MediaPlayer();
		video.getOnPreparedListener().onPrepared(player);
		// The activity's prepared listener must start playback. The returned player lets callers
		// read the looping flag the listener set and fire its completion callback.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		return player;
	}

	private TextView cell(int position) {
		// GridView keeps children only for visible cells and reuses them on scroll, so the
		// position is offset by the first visible one. With one row showing after scrollTo(6),
		// cell(7) is child 1.
		return (TextView) grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	private void scrollTo(int position) {
		grid.setSelection(position);
		// setSelection only asks for a new layout, so idling the main looper runs it before cell()
		// reads the children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int position) {
		grid.performItemClick(cell(position), position, position);
	}

	private AlertDialog pressBack() {
		// The back key must be reported as consumed.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void assertShareChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share SHAKE IT OFF", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void launchShowsGridAndPlaysFirstTitle() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// All nine titles fit on screen at launch, so here the child index equals the position.
		assertEquals(9, grid.getChildCount());
		for (int i = 0; i < 9; i++) {
			assertEquals(MainActivity_Saxindo4.labels[i], cell(i).getText().toString());
			assertEquals(Color.WHITE, cell(i).getCurrentTextColor());
		}
		assertPlaying(R.raw.take_it_off_saxophone, "Saxophone");
	}

	@Test
	public void playAllChainsEveryTitleAndWraps() {
		int[] clips = {R.raw.take_it_off_piano, R.raw.take_it_off_flute, R.raw.take_it_off_acoustic,
				R.raw.take_it_off_guitar, R.raw.take_it_off_piano2, R.raw.take_it_off_trumpet,
				R.raw.take_it_off_intrumental, R.raw.take_it_off_saxophone};
		String[] titles = {"Electric guitar", "Violin", "Acoustic guitar", "Flute", "Piano", "Trumpet",
				"Remix instrumental", "Saxophone"};
		// Each pass stands for one clip ending: the clip must not loop, and its completion moves
		// to the next title. After the eighth pass it is back at the saxophone clip, so the chain
		// wraps.
		for (int i = 0; i < clips.length; i++) {
			MediaPlayer player = prepare();
			assertFalse(player.isLooping());
			shadowOf(player).invokeCompletionListener();
			assertPlaying(clips[i], titles[i]);
		}
	}

	@Test
	public void playAllOfAnUnknownTitleChangesNothing() {
		// A label not in the list leaves both the clip and the chain position alone, so the next
		// completion still moves from the first title to the second.
		activity.playAll("Music 9");
		assertPlaying(R.raw.take_it_off_saxophone, "Saxophone");
		shadowOf(prepare()).invokeCompletionListener();
		assertPlaying(R.raw.take_it_off_piano, "Electric guitar");
	}

	@Test
	public void gridPickLoopsTitleAndHighlightsOnlyTheLastCell() {
		click(3);
		assertPlaying(R.raw.take_it_off_flute, "Violin");
		assertTrue(prepare().isLooping());
		assertEquals(AMBER, cell(3).getCurrentTextColor());
		// The interstitial shown for the click is closed without an exit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(5);
		assertPlaying(R.raw.take_it_off_guitar, "Flute");
		assertEquals(Color.WHITE, cell(3).getCurrentTextColor());
		assertEquals(AMBER, cell(5).getCurrentTextColor());
		// Clicking the highlighted cell again keeps it highlighted instead of toggling it off.
		click(5);
		assertEquals(AMBER, cell(5).getCurrentTextColor());

		// With one row in sight the grid scrolls, and reuses its cells for other titles.
		grid.getLayoutParams().height = cell(0).getHeight();
		scrollTo(6);
		click(7);
		assertEquals(AMBER, cell(7).getCurrentTextColor());
		// Back at the top and down again, only the clicked title stays highlighted.
		scrollTo(0);
		// Scrolling to the top first makes the grid rebind its reused cells, so a colour carried
		// over from position 7 would show up on another title.
		scrollTo(3);
		for (int i = 3; i < 6; i++)
			assertEquals(Color.WHITE, cell(i).getCurrentTextColor());
		scrollTo(6);
		assertEquals(AMBER, cell(7).getCurrentTextColor());
	}

	@Test
	public void playAllInGridRestartsChainAtFirstTitle() {
		click(2);
		// Position 0 restarts the chain at the first title and clears the looping left by the
		// earlier pick.
		click(0);
		assertPlaying(R.raw.take_it_off_saxophone, "Saxophone");
		MediaPlayer player = prepare();
		assertFalse(player.isLooping());
		shadowOf(player).invokeCompletionListener();
		assertPlaying(R.raw.take_it_off_piano, "Electric guitar");
	}

	@Test
	public void backShowsExitDialogEvenAfterGridClick() {
		click(1);
		AlertDialog dialog = pressBack();
		assertTrue(dialog.isShowing());
		assertEquals("SHAKE IT OFF", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage().toString());
		assertEquals("SHARE", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("EXIT", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// Backing out of the dialog cancels it without running either button, so the activity
		// stays open.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void otherKeysKeepDefaultHandling() {
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitDialogSharesOrFinishes() {
		AlertDialog dialog = pressBack();
		// SHARE dismisses the dialog and starts the chooser without finishing. A second back press
		// builds a new dialog, whose EXIT button finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareButtonOpensChooser() {
		activity.findViewById(R.id.button_share).performClick();
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void otherAppsButtonOpensStoreSearch() {
		activity.findViewById(R.id.button_other_apps).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=exampledev", intent.getDataString());
	}

	@Test
	public void bannersFollowTheActivity() {
		int[] ids = {R.id.ad_view, R.id.ad_view2, R.id.ad_view3, R.id.ad_view4};
		for (int id : ids)
			assertEquals(Color.GRAY, ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
		// The activity's pause, resume and destroy reach every banner, seen as the enabled flag
		// and a cleared background.
		controller.pause();
		for (int id : ids)
			assertFalse(activity.findViewById(id).isEnabled());
		controller.resume();
		for (int id : ids)
			assertTrue(activity.findViewById(id).isEnabled());
		controller.pause().stop().destroy();
		for (int id : ids)
			assertNull(activity.findViewById(id).getBackground());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void pixelsFromDpsTruncateAtDensity() {
		// hdpi is density 1.5, so 5 dp gives 7.5 pixels, and the expected 7 shows the result is
		// truncated, not rounded.
		assertEquals(7, MainActivity_Saxindo4.getPixelsFromDPs(activity, 5));
	}
}
