/*
 * Drives MainActivity under Robolectric and checks what each user action starts: the result screen
 * and its extras, refusals of empty input, the share and rate intents, and the ad calls. The ad
 * classes log every call under their class name, so tests read ShadowLog by tag to check the calls
 * and their order. The calculate helper builds a fresh activity, fills both fields and clicks.
 * Tests then take started intents one at a time from the activity's shadow. Start reuses
 * waitForHeart, so both wait for the same image load.
 */
package love.calculator.loveguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.PopupMenu;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until Glide has set the heart, cross-faded from its thumbnail or not. */
    static Drawable waitForHeart(MainActivity activity) throws InterruptedException {
        // Polls at most 200 times with a 20 ms sleep, about 4 seconds, and idles the main looper
        // each time so Glide's posted callbacks can run. The loop stops as soon as a drawable is
        // set.
        for (int i = 0; i < 200 && activity.img_heart.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable heart = activity.img_heart.getDrawable();
        // A crossfade holds the thumbnail and the final image as layers of a TransitionDrawable,
        // with layer 1 the final one. If no drawable appeared in time, null is returned.
        return heart instanceof TransitionDrawable ? ((TransitionDrawable) heart).getDrawable(1) : heart;
    }

    /**
     * Keeps only each entry's message text, in logging order, so a whole call sequence can be
     * compared with List.equals.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Every call sets up a new activity, so field errors and started intents from an earlier call
     * do not carry over.
     */
    private static MainActivity calculate(String first, String second) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.first_couple.setText(first);
        activity.second_couple.setText(second);
        activity.calculate.performClick();
        return activity;
    }

    @Test
    public void startOpensTheMainScreenWithHeartAndBanner() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.first_couple.isShown());
        assertTrue(activity.second_couple.isShown());
        assertTrue(activity.calculate.isShown());
        assertTrue(activity.menu.isShown());
        assertTrue(waitForHeart(activity) instanceof GifDrawable);

        // Setup already logged loadAd and one resume. This chain adds pause, resume, pause,
        // destroy, and stop logs nothing.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("loadAd", "resume", "pause", "resume", "pause", "destroy"), logs("AdView"));
    }

    @Test
    public void calculateEndsOnTheResultScreen() {
        Intent intent = shadowOf(calculate("Romeo", "juliet")).getNextStartedActivity();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("ROMEO", result.tv_firstname.getText().toString());
        assertEquals("JULIET", result.tv_secondname.getText().toString());
        // The score is random, so it is compared with the intent's own extra rather than a fixed
        // number.
        assertEquals(intent.getStringExtra("result") + "%", result.tv_result.getText().toString());
    }

    @Test
    public void onlyTheFirstWordCountsAndEachLetterOnceWhateverItsCase() {
        // A scores 8 and B 10: 18, then the random step 1 to 9 and +9 give 28 to 36, and 0 gives 22.
        List<String> allowed = List.of("22", "28", "29", "30", "31", "32", "33", "34", "35", "36");
        MainActivity activity = calculate("ab cd", "BA");
        // Thirty clicks on one activity sample the random step. Each click starts one activity,
        // and getNextStartedActivity consumes it, so every pass reads that pass's intent.
        for (int i = 0; i < 30; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The passed first name keeps its second word, upper-cased, even though only the first
            // word is scored.
            assertEquals("AB CD", intent.getStringExtra("firstname"));
            String result = intent.getStringExtra("result");
            assertTrue(result, allowed.contains(result));
            activity.calculate.performClick();
        }
    }

    @Test
    public void anEmptyNameIsRefused() {
        MainActivity activity = calculate("", "juliet");
        assertNotNull(activity.first_couple.getError());
        // getNextStartedActivity returns null when nothing was started, so this proves the click
        // started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = calculate("Romeo", "");
        assertNotNull(activity.second_couple.getError());
        // With text present, the first field gets no error on this fresh activity.
        assertNull(activity.first_couple.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Calling calculate_logic directly while the second name is still empty must show the "No
        // Input" toast and start nothing.
        activity.calculate_logic();
        assertEquals("No Input", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuSharesAndRatesTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, popup.getMenu().size());

        popup.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the share text is checked, so the wording before the store link can
        // change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=love.calculator.loveguru"));

        popup.getMenu().performIdentifierAction(R.id.rate, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=love.calculator.loveguru", rate.getDataString());
    }

    @Test
    public void calculateLoadsAndShowsTheFullScreenAd() {
        calculate("Romeo", "juliet");
        // The interstitial load finishes in a runnable posted to the main looper, so idling it
        // runs the load and then the show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded YOUR_INTERSTITIAL_AD_UNIT_ID", "shown YOUR_INTERSTITIAL_AD_UNIT_ID"),
                logs("InterstitialAd"));
    }
}
