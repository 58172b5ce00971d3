/*
 * A RelativeLayout whose drawing is cut to a circle inscribed in its padded area. onSizeChanged
 * rebuilds the shared clipPath, and draw clips the view's own drawing to that path. dispatchDraw
 * renders children into an offscreen layer, which drawMask then trims with a Porter-Duff mode
 * chosen by API level before the layer is composited.
 */
package um.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CircleRelativeLayout extends RelativeLayout {
    public RectF bounds;
    public Path clipPath;
    public Region region;
    public Paint paint;

    public CircleRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // The shape objects are allocated once and reset in place on each size change.
        bounds = new RectF();
        clipPath = new Path();
        region = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(this, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn into a separate layer so the mask's transfer mode acts only on their
        // pixels, not on what is already behind the view. restore composites the layer back.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        drawMask(canvas);

        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clips the background and everything else this view draws to the circle.
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    public void updateBounds(View view, int w, int h) {
        bounds.set(0, 0, w, h);
        updatePath(view);
    }

    public void updatePath(View view) {
        // Derived from bounds, so the values are only meaningful after onSizeChanged has called
        // updateBounds.
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();

        clipPath.reset();

        // The radius is half the smaller side of the padded area; 200×100 px with no padding gives
        // radius 50, centered at (100, 50).
        float radius = rect.width() >= rect.height() ? rect.height() / 2 : rect.width() / 2;
        // The center is the middle of the whole view, not of the padded rectangle. Width and
        // height are ints, so odd sizes round down; 201 gives 100.
        PointF center = new PointF(width / 2, height / 2);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            // On API 26 and below the circle is added alone. The two moveTo calls only start empty
            // contours and draw no edges.
            clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
            clipPath.moveTo(0, 0);
            clipPath.moveTo(width, height);
        } else {
            clipPath.moveTo(rect.left, center.y - radius);
            clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
        }

        // region holds the circle's area limited to the padded rectangle.
        Region clip = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        region.setPath(clipPath, clip);
    }

    public void drawMask(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            // DST_IN keeps layer pixels only where the white circle is drawn and erases the rest.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, paint);
        } else {
            int width = (int) bounds.width();
            int height = (int) bounds.height();

            // DST_OUT erases pixels under the drawn shape, here the full rectangle minus the
            // circle, leaving only the circle's inside.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path path = new Path();
            path.addRect(0, 0, width, height, Path.Direction.CW);
            path.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(path, paint);
        }
    }

}
