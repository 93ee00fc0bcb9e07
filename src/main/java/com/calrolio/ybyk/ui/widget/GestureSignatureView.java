/*
 * Collects every touch stroke into one Path and draws it in black over a white fill. save renders
 * the view through its own draw, so the JPEG file matches what is on screen. Strokes keep adding
 * to the path until clear empties it.
 */
package com.calrolio.ybyk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signature pad: draws the finger's strokes, and saves them as a JPEG.
 */
public class GestureSignatureView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new stroke without a joining line, so separate strokes
                // stay apart within the one path.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            // The lift point is joined as well, so each stroke ends where the finger left the
            // screen.
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                // Other actions, such as cancel or extra pointers, are not claimed and do not
                // redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    public void clear() {
        // Empties the path, and the redraw leaves only the white background.
        path.reset();
        invalidate();
    }

    /** Writes what is drawn, on white, to the file at path. */
    public void save(String file) throws IOException {
        // At least 1x1 pixels, because createBitmap rejects a zero size, which a view not yet laid
        // out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so the white fill painted by onDraw is what the file's
            // background shows. Quality is 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
