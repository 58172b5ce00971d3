/*
 * Draws a four-bar signal meter. The first level bars are painted in the given color resource and
 * the rest are transparent. Each bar is a vertical line with a 3dp stroke, rising from a 14dp
 * baseline.
 */
package um.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.unlimited.fast.unblock.freevpn.R;

import app.util.DisplayUtil;

public class SignalView extends View {
    private int level;
    private Paint barPaint;
    private int barCount;
    /**
     * A color resource id, not a color value; onDraw resolves it on every draw.
     */
    private int color = R.color.green_23;
    private Context context;

    public SignalView(Context context, AttributeSet attrs, int level) {
        this(context, attrs, level, R.color.green_23);
    }

    public SignalView(Context context, AttributeSet attrs, int level, int color) {
        super(context, attrs);
        this.context = context;
        this.level = level;
        this.color = color;
        initPaint();
    }

    public SignalView(Context context, int level, int color) {
        this(context, null, level, color);
    }

    private void initPaint() {
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(DisplayUtil.dpToPx(3));
        // With 4 bars, level 0 shows none and any level of 4 or more shows all.
        barCount = 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < barCount; i++) {
            if (i < level) {
                barPaint.setColor(context.getResources().getColor(color));
            } else {
                barPaint.setColor(context.getResources().getColor(R.color.transparent));
            }
            // Bar i's center x is 3dp·i + 2dp·(i+1) and its top is 14dp·(3-i)/4, so heights step
            // by 3.5dp: bar 0 spans 10.5–14dp and bar 3 the full 0–14dp.
            canvas.drawLine(DisplayUtil.dpToPx(3) * i + DisplayUtil.dpToPx(2) * (i + 1), DisplayUtil.dpToPx(14) * (barCount - (i + 1)) * 1.0F / barCount,
                    i * DisplayUtil.dpToPx(3) + DisplayUtil.dpToPx(2) * (i + 1), DisplayUtil.dpToPx(14), barPaint);
        }
    }

}
