package love.calculator.loveguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until Glide has set the heart, cross-faded from its thumbnail or not. */
    static Drawable waitForHeart(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && activity.img_heart.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable heart = activity.img_heart.getDrawable();
        return heart instanceof TransitionDrawable ? ((TransitionDrawable) heart).getDrawable(1) : heart;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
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

        controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("loadAd", "resume", "pause", "resume", "pause", "destroy"), logs("AdView"));
    }
}
