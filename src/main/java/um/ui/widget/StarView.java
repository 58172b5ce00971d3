/*
 * Builds its five star images in code, each with its own click handler, and reports the chosen
 * rating to one listener.
 */
package um.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unlimited.fast.unblock.freevpn.R;

/**
 * Five stars in a row. A tap on star n fills the stars up to n and reports n, from 1 to 5.
 */
public class StarView extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingListener listener;

    public StarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // A fresh final copy for each pass lets each click lambda capture its own star number,
            // 1 for the first child.
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.ic_star_empty);
            star.setOnClickListener(v -> rate(stars));
            addView(star);
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    private void rate(int stars) {
        // Redraws all five stars, so lowering a rating empties the stars above it: a rating of 3
        // fills children 0 to 2 and empties 3 and 4.
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < stars ? R.drawable.ic_star_full : R.drawable.ic_star_empty);
        }
        // Without a listener the stars still change, but the rating is not reported.
        if (listener != null) {
            listener.onRatingChanged(stars);
        }
    }

    public interface OnRatingListener {
        void onRatingChanged(int stars);
    }
}
