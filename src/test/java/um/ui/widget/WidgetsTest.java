/*
 * Draws custom views into bitmaps under native graphics and checks chosen pixels. It also steps
 * FrameImageView's animation with the main looper. draw fixes the view to an exact square size,
 * lays it out at the origin and renders it into an ARGB bitmap.
 */
package um.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.unlimited.fast.unblock.freevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.util.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap draw(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void signalViewColoursTheBarsBelowItsLevel() {
        // With level 2, only the first two of the four bars are coloured. x = 3 dp times i plus 2
        // dp times (i + 1) gives 2, 7, 12 and 17 dp for the four bars, each sampled on the row at
        // 13 dp.
        Bitmap bitmap = draw(new SignalView(context, 2, R.color.green_23), DisplayUtil.dpToPx(20));
        int green = context.getResources().getColor(R.color.green_23);
        int bottom = DisplayUtil.dpToPx(13);
        for (int i = 0; i < 4; i++) {
            int x = DisplayUtil.dpToPx(3) * i + DisplayUtil.dpToPx(2) * (i + 1);
            assertEquals("bar " + i, i < 2 ? green : Color.TRANSPARENT, bitmap.getPixel(x, bottom));
        }
    }

    @Test
    public void circleRelativeLayoutClearsTheCornersAndKeepsTheCentre() {
        CircleRelativeLayout layout = new CircleRelativeLayout(context);
        layout.setBackgroundColor(Color.RED);
        // On a 100 px square, the centre and the midpoint 2 px below the top edge keep the red
        // background. Points 2 px in from the top-left and bottom-right corners are cleared to
        // transparent.
        Bitmap bitmap = draw(layout, 100);
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(97, 97));
    }

    @Test
    public void frameImageViewShowsEachFrameThenTellsItsListener() {
        FrameImageView view = new FrameImageView(context);
        // The view is put in a running activity's content before its animation starts.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        boolean[] ended = {false};
        view.setAnimationFrames(new int[]{R.drawable.ic_loading_1, R.drawable.ic_loading_2, R.drawable.ic_loading_3});
        view.setRepeatCount(1);
        view.setAnimationListener(() -> ended[0] = true);
        view.start();
        // The first idle already moves to frame 2, and 70 ms more shows frame 3. After 570 ms more
        // the view is back on frame 1 and the listener has run, since one pass over the three
        // frames is done.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_loading_2, shadowOf(view.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
        assertEquals(R.drawable.ic_loading_3, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertFalse(ended[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(570));
        assertEquals(R.drawable.ic_loading_1, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertTrue(ended[0]);
    }
}
