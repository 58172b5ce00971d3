/*
 * Draws a daily check-in strip: a home image at the left, then dayCount icons joined by lines,
 * with a label under each. Icons are filled for the first signedDays and empty for the rest.
 * onLayout rebuilds the paints, loads the bitmaps and computes itemGap, the stretch between icons
 * that fills the measured width. onDraw only positions items from those values, so a change to
 * dayCount needs a layout pass, while signedDays needs only a redraw.
 */
package um.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.unlimited.fast.unblock.freevpn.R;

import app.util.DisplayUtil;

public class SignView extends View {
    private Paint bitmapPaint;
    /**
     * Padding on each side of an icon. Each slot spans the icon width plus two spacings plus
     * itemGap.
     */
    public static final int spacing = DisplayUtil.dpToPx(4);
    private int signedDays;
    private int dayCount;
    private Bitmap unsignBitmap;
    private Bitmap signBitmap;
    private Bitmap homeBitmap;
    private Context context;
    private Paint linePaint;
    private Paint dayPaint;
    private Paint vipPaint;
    private Paint hintPaint;
    private int lineColor;
    private int itemGap;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
        // Requests a layout, not just a redraw, because itemGap depends on the count.
        requestLayout();
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        // Read only when onLayout builds linePaint, so a new color shows after the next layout.
        this.lineColor = lineColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = getMeasuredWidth();

        bitmapPaint = new Paint();
        linePaint = new Paint();
        dayPaint = new Paint();
        hintPaint = new Paint();
        vipPaint = new Paint();

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(DisplayUtil.dpToPx(1));
        linePaint.setAntiAlias(true);

        dayPaint.setColor(Color.parseColor("#333333"));
        dayPaint.setTextSize(DisplayUtil.spToPx(11));

        vipPaint.setColor(Color.parseColor("#F99325"));
        vipPaint.setTextSize(DisplayUtil.spToPx(11));

        hintPaint.setColor(Color.parseColor("#333333"));
        hintPaint.setTextSize(DisplayUtil.spToPx(8));

        signBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.ic_sign)).getBitmap();
        unsignBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.ic_unsign)).getBitmap();
        homeBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.ic_sign_home_image)).getBitmap();
        // The width left after the icons, two spacings per icon plus one, and the 54dp left area
        // is split over dayCount - 1 gaps. For example, 1000 px wide with 60 px icons, 7 days, 12
        // px spacing and a 162 px area gives (1000 - 420 - 180 - 162) / 6 = 39 after integer
        // division.
        itemGap = (viewWidth - unsignBitmap.getWidth() * dayCount - spacing * (dayCount * 2 + 1) - DisplayUtil.dpToPx(54)) / (dayCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The home image sits two spacings from the left edge, at the top.
        canvas.drawBitmap(homeBitmap, spacing * 2, 0, bitmapPaint);

        canvas.drawText(context.getString(R.string.signed_in), 0, spacing * 3 + signBitmap.getHeight(), hintPaint);
        for (int i = 0; i < dayCount; i++) {
            if (i < signedDays) {
                // Icon i starts at 54dp + spacing + i slot widths.
                canvas.drawBitmap(signBitmap, DisplayUtil.dpToPx(54) + spacing + i * (signBitmap.getWidth() + spacing * 2 + itemGap), 0, bitmapPaint);
            } else {
                canvas.drawBitmap(unsignBitmap, DisplayUtil.dpToPx(54) + spacing + i * (signBitmap.getWidth() + spacing * 2 + itemGap), 0, bitmapPaint);
            }

            if (i < dayCount - 1) {
                // Each connector starts one spacing after icon i's right edge and runs itemGap
                // long, ending one spacing before icon i+1. Its y is the icon's vertical middle
                // less half a dp.
                canvas.drawLine(DisplayUtil.dpToPx(54) + spacing * ((i + 1) * 2 - 1) + itemGap * i + signBitmap.getWidth() * (i + 1) + spacing,
                        (signBitmap.getHeight() - DisplayUtil.dpToPx(1)) / 2,
                        DisplayUtil.dpToPx(54) + spacing * ((i + 1) * 2 - 1) + itemGap * i + signBitmap.getWidth() * (i + 1) + itemGap + spacing,
                        (signBitmap.getHeight() - DisplayUtil.dpToPx(1)) / 2, linePaint);
            }

            String day = " days";
            // Only the first label is singular, e.g. "1 day", then "2 days".
            if (i == 0) {
                day = " day";
            }

            if (i != dayCount - 1) {
                // Labels sit on a baseline three spacings below the icon's height, and every label
                // after the first is shifted left by one spacing.
                canvas.drawText((i + 1) + day, DisplayUtil.dpToPx(54) + (signBitmap.getWidth() + spacing * 2 + itemGap) * i - (i == 0 ? 0 : spacing), spacing * 3 + signBitmap.getHeight(), dayPaint);
            } else {
                // The final day reads "VIP" in the orange paint, followed by "day" 20dp to its
                // right in the normal color.
                canvas.drawText("VIP", DisplayUtil.dpToPx(54) + (signBitmap.getWidth() + spacing * 2 + itemGap) * i - (i == 0 ? 0 : spacing), spacing * 3 + signBitmap.getHeight(), vipPaint);
                canvas.drawText("day", DisplayUtil.dpToPx(54) + (signBitmap.getWidth() + spacing * 2 + itemGap) * i - (i == 0 ? 0 : spacing) + DisplayUtil.dpToPx(20), spacing * 3 + signBitmap.getHeight(), dayPaint);
            }
        }

    }

}
