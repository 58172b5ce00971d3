/*
 * Paints a filled rounded rectangle with a drop shadow as a view background. The chained setters
 * store the colour, corner radius, shadow radius and offsets. applyTo then puts the shadow layer
 * on the paint and installs the drawable, so the shadow setters must be called before applyTo.
 * onBoundsChange shrinks the drawn rectangle so the shadow stays inside the bounds, and draw
 * paints that rectangle.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A rounded rectangle of one colour with a drop shadow, built step by step and set as a view's
 * background.
 */
public class ShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int cornerRadius;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;

    public static ShadowDrawable create() {
        return new ShadowDrawable();
    }

    public ShadowDrawable setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ShadowDrawable setBackgroundColor(int color) {
        paint.setColor(color);
        return this;
    }

    public ShadowDrawable setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowDrawable setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        return this;
    }

    public ShadowDrawable setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    public void applyTo(View view) {
        // The shadow is a fixed translucent black; radius and offsets are read at this point, so
        // later setter calls do not change it.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.argb(96, 0, 0, 0));
        // Shadow layers are drawn only in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(this);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Leaves room for the shadow on the side it falls.
        rect.set(bounds.left + shadowRadius - Math.min(shadowDx, 0), bounds.top + shadowRadius - Math.min(shadowDy, 0),
                bounds.right - shadowRadius - Math.max(shadowDx, 0), bounds.bottom - shadowRadius - Math.max(shadowDy, 0));
    }

    @Override
    public void draw(Canvas canvas) {
        // Uses the rectangle from the last bounds change, so it draws nothing useful until bounds
        // are set.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and the shadow leave pixels
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
