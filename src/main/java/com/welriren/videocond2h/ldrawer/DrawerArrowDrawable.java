package com.welriren.videocond2h.ldrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

import com.welriren.videocond2h.R;

/**
 * The drawer indicator: three bars that turn into a back arrow as the progress goes from 0 to 1,
 * spinning half a turn on the way. ActionBarDrawerToggle shows it as the action bar's home-as-up
 * indicator and moves the progress with the drawer.
 */
public class DrawerArrowDrawable extends Drawable {

    /** Side of the square the icon is drawn in, in dp. */
    private static final float SIZE = 24f;
    /** Length of each bar of the "hamburger", in dp. */
    private static final float BAR_LENGTH = 18f;
    /** Thickness of the bars and of the arrow's lines, in dp. */
    private static final float BAR_THICKNESS = 2f;
    /** Space between two bars, in dp. */
    private static final float BAR_GAP = 3f;
    /** Length of the arrow's shaft, in dp. */
    private static final float ARROW_SHAFT = 16f;
    /** Horizontal and vertical reach of each arrow head line from the tip, in dp. */
    private static final float ARROW_HEAD = 8f;

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private final int size;
    private int alpha = 255;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        size = Math.round(SIZE * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(BAR_THICKNESS * density);
        paint.setColor(ContextCompat.getColor(context, R.color.ldrawer_color));
    }

    /**
     * Whether the arrow points right (the start side in a right-to-left layout). By default this
     * follows the drawable's layout direction.
     */
    public boolean isLayoutRtl() {
        return DrawableCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 0 shows the three bars, 1 the arrow; values outside are clamped.
     */
    public void setProgress(float progress) {
        progress = Math.max(0f, Math.min(1f, progress));
        if (progress != this.progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    /**
     * Takes a colour resource id (R.color.*), not a colour value.
     */
    public void setColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float p = progress;
        // The bars are drawn around the centre, with the arrow built pointing right; the half
        // turn below makes it point left when p reaches 1.
        float halfBar = BAR_LENGTH / 2f * density;
        float barStep = (BAR_THICKNESS + BAR_GAP) * density;
        float tipX = ARROW_SHAFT / 2f * density;
        float head = ARROW_HEAD * density;

        path.rewind();
        // Top bar -> upper head line: its left end goes to the head's far end, its right end to
        // the tip.
        addLine(-halfBar, -barStep, tipX - head, -head, halfBar, -barStep, tipX, 0f, p);
        // Middle bar -> shaft.
        addLine(-halfBar, 0f, -tipX, 0f, halfBar, 0f, tipX, 0f, p);
        // Bottom bar -> lower head line.
        addLine(-halfBar, barStep, tipX - head, head, halfBar, barStep, tipX, 0f, p);

        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        if (isLayoutRtl()) {
            canvas.scale(-1f, 1f);
        }
        canvas.rotate(180f * p);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Adds the line whose start moves from (x1a, y1a) to (x1b, y1b) and whose end moves from
     * (x2a, y2a) to (x2b, y2b) as p goes from 0 to 1. Square caps stick out half the stroke width
     * past each end, so the line is drawn that much shorter at both ends.
     */
    private void addLine(float x1a, float y1a, float x1b, float y1b,
                         float x2a, float y2a, float x2b, float y2b, float p) {
        float x1 = x1a + (x1b - x1a) * p;
        float y1 = y1a + (y1b - y1a) * p;
        float x2 = x2a + (x2b - x2a) * p;
        float y2 = y2a + (y2b - y2a) * p;
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        float cap = paint.getStrokeWidth() / 2f;
        if (length > 2f * cap) {
            float dx = (x2 - x1) / length * cap;
            float dy = (y2 - y1) / length * cap;
            x1 += dx;
            y1 += dy;
            x2 -= dx;
            y2 -= dy;
        }
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
