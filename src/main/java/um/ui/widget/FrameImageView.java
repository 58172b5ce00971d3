/*
 * A self-reposting Runnable steps through the frames array on the view's message queue. It waits
 * frameDelay between frames and repeatDelay after each pass. loopCount counts passes, and when it
 * reaches repeatCount the listener is told the animation ended. start and stop only post and
 * remove that Runnable, so the frame index, loop count and the Runnable's finished flag carry over
 * between runs.
 */
package um.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Animates a sequence of image resources by setting them on the ImageView frame by frame.
 */
public class FrameImageView extends AppCompatImageView {
    private int[] frames;
    private int currentFrame;
    private Drawable drawable;

    private AnimationListener listener;

    private long frameDelay = 70;
    private long repeatDelay = 500;
    private int loopCount;
    /**
     * A value of -1 repeats without end; any other value ends the animation after that many
     * passes.
     */
    private int repeatCount = -1;

    public FrameImageView(Context context) {
        super(context);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Shortens the pause between passes to the frame delay, so the loop runs without a break.
     */
    public void setRepeatNormalDelay() {
        repeatDelay = 70;
    }

    public void setAnimationFrames(int[] frames) {
        this.frames = frames;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void start() {
        // Removing any pending post first keeps two chains of the runnable from running at once.
        stop();
        updateDrawable();
        post(frameRunnable);
    }

    public void stop() {
        removeCallbacks(frameRunnable);
    }

    private void updateDrawable() {
        drawable = getDrawable();
    }

    private void notifyAnimationEnd() {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    private Runnable frameRunnable = new Runnable() {
        // Set when a pass wraps around. The next run only clears it, so the pause between passes
        // comes from one extra delayed post.
        protected boolean finished;

        @Override
        public void run() {
            advanceFrame();

            if (finished) {
                postDelayed(this, repeatDelay);
                return;
            }

            if (currentFrame != -1) {
                setImageResource(frames[currentFrame]);
                // Trace with 3 frames and repeatCount 1: frames 1 and 2 are shown, then the wrap
                // sets loopCount to 1 and pauses. Frame 0 is shown next, and since 1 is not below
                // 1, the listener fires and posting stops.
                if (repeatCount == -1 || loopCount < repeatCount) {
                    postDelayed(this, frameDelay);
                } else {
                    notifyAnimationEnd();
                }
            }
        }

        private void advanceFrame() {
            int frameCount = frames.length;
            // With no frames the index becomes -1, and run neither shows an image nor reposts. The
            // animation halts without notifying the listener.
            if (frameCount == 0) {
                currentFrame = -1;
                return;
            }

            if (!finished) {
                currentFrame += 1;
                if (currentFrame >= frameCount) {
                    finished = true;
                    loopCount += 1;
                    currentFrame = currentFrame % frameCount;
                }
            } else {
                finished = false;
            }
        }
    };

    public interface AnimationListener {
        public void onAnimationEnd();
    }

}
