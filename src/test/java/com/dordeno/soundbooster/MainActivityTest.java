/*
 * Drives MainActivity through Robolectric as the launcher would and checks its audio behaviour
 * against a shadow AudioManager: boosting raises every listed stream to its maximum, restoring
 * returns each to the level it had at launch, and both show a timed progress dialog followed by a
 * toast. Each test starts from launch, which presets distinct volumes before the activity is
 * created so the app records them, then advances the main looper's clock to reach the timed popup,
 * progress lines and dismissals. Helpers read the button's background drawable to tell the boost
 * and restore states apart.
 */
package com.dordeno.soundbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The streams every volume assertion walks; launch and assertLaunchLevels both derive each
     * one's expected level from its constant.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM,
            AudioManager.STREAM_DTMF, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};

    private Intent intent;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AudioManager am;

    /** Starts the app from the launcher intent with every stream below its maximum, each at its own level. */
    @Before
    public void launch() {
        // A new process: nothing boosted yet.
        MainActivity.check = true;
        intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dordeno.soundbooster");
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        // The activity object exists but has not run onCreate yet, so the audio service is
        // reachable before the app reads any volume.
        am = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        for (int stream : STREAMS) {
            // Adding one keeps every level above zero and distinct, so a restore that swaps or
            // zeroes streams is caught; STREAM_MUSIC, whose constant is 3, starts at 4.
            am.setStreamVolume(stream, stream + 1, 0);
        }
        // Setup runs create, start and resume, so the app sees the preset levels as its launch
        // state.
        activity = controller.setup().get();
    }

    @Test
    public void launchShowsPopupForEightSecondsAndBoostImage() {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(shadowOf(popup).isCancelableOnTouchOutside());
        assertEquals(R.drawable.boost, soundImage());
        // Seven seconds in the popup is still open and one second later it is closed, bounding its
        // dismissal to that last second.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(popup.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }

    @Test
    public void boostSetsEveryStreamToFull() {
        // button1 toggles between boost and restore; its background shows which action is next.
        activity.findViewById(R.id.button1).performClick();
        for (int stream : STREAMS) {
            assertEquals(am.getStreamMaxVolume(stream), am.getStreamVolume(stream));
        }
        assertEquals(R.drawable.restore, soundImage());
        assertMessagesThenToast(R.array.boost, R.string.boosted);
    }

    @Test
    public void restorePutsBackLaunchLevelsThenBoostsAgain() {
        activity.findViewById(R.id.button1).performClick();
        // Lets the boost's progress dialog run out before the second click.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // The user lowers the music while boosted: restore still goes back to the launch level.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        activity.findViewById(R.id.button1).performClick();
        // The music level of 2 set while boosted is ignored: restore goes back to 4.
        assertLaunchLevels();
        assertEquals(R.drawable.boost, soundImage());
        assertMessagesThenToast(R.array.restore, R.string.restored);
        activity.findViewById(R.id.button1).performClick();
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void restoreAfterRecreateWhileBoostedPutsBackLaunchLevels() {
        activity.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // Rotating the device re-creates the activity while boosted.
        activity = controller.recreate().get();
        assertEquals(R.drawable.restore, soundImage());
        activity.findViewById(R.id.button1).performClick();
        // The levels restored are those from the first launch, not the boosted ones the new
        // instance saw when created.
        assertLaunchLevels();
    }

    @Test
    public void moreAndRateOpenStorePages() {
        // getNextStartedActivity takes intents in start order, so each check follows its own
        // click.
        activity.findViewById(R.id.button3).performClick();
        assertViewStarted("https://play.google.com/store/apps/developer?id=Example+Studio");
        activity.findViewById(R.id.button2).performClick();
        assertViewStarted("https://play.google.com/store/apps/details?id=com.dordeno.soundbooster");
    }

    @Test
    public void backMinimizeKeepsBoostAndExitRestores() {
        activity.findViewById(R.id.button1).performClick();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exitapp), shadowOf(dialog).getTitle().toString());
        // The negative button minimizes: the task goes to the back, the activity keeps running and
        // the boost stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the button click posted to the main thread.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_RING), am.getStreamVolume(AudioManager.STREAM_RING));

        activity.onBackPressed();
        // The positive button exits: volumes are restored and the activity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertLaunchLevels();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // A fresh launch after exit shows the boost image, so nothing is left boosted.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.drawable.boost, soundImage());
    }

    private int soundImage() {
        // Tells the two button states apart by the drawable resource the background was created
        // from.
        return shadowOf(activity.findViewById(R.id.button1).getBackground()).getCreatedFromResId();
    }

    private void assertLaunchLevels() {
        for (int stream : STREAMS) {
            assertEquals(stream + 1, am.getStreamVolume(stream));
        }
    }

    /** The dialog shows index 0, then one more line each second, closes at 7 s and the toast follows. */
    private void assertMessagesThenToast(int messages, int toast) {
        // The newest dialog must be the progress dialog; the cast fails otherwise.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        String[] lines = activity.getResources().getStringArray(messages);
        assertEquals(activity.getString(R.string.wait), shadowOf(progress).getTitle().toString());
        assertEquals(lines[0], shadowOf(progress).getMessage().toString());
        for (int i = 1; i < lines.length; i++) {
            ShadowLooper.idleMainLooper(i == 1 ? 0 : 1000, TimeUnit.MILLISECONDS);
            assertEquals(lines[i], shadowOf(progress).getMessage().toString());
        }
        assertTrue(progress.isShowing());
        // One second past the last line the dialog closes and the toast shows.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private void assertViewStarted(String url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
