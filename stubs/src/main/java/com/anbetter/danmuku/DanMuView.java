// Stand-in for danmuku's DanMuView (not served by any registry). Only the members this app calls.
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.anbetter.danmuku.model.DanMuModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows added bullet comments moving from the right edge to the left, one lane each. Lanes are
 * danmuHeight dp apart; a comment waits until a lane has room. The lane area is the whole view
 * (location 0), its top third (1) or its middle third (2).
 */
public class DanMuView extends View {

    private final List<Item> items = new ArrayList<>();
    private final List<Item> waiting = new ArrayList<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float laneHeight;
    private int location;
    private boolean hidden;
    private boolean released;
    private long lastFrameTime;

    private static class Item {
        final DanMuModel model;
        final StaticLayout layout;
        final float textLeft;
        final float width;
        final float height;
        float x;
        float y;

        Item(DanMuModel model, StaticLayout layout, float textLeft, float width, float height) {
            this.model = model;
            this.layout = layout;
            this.textLeft = textLeft;
            this.width = width;
            this.height = height;
        }
    }

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Clears all comments and starts taking new ones again. */
    public void init(Context context) {
        items.clear();
        waiting.clear();
        released = false;
        laneHeight = 20 * context.getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void prepare() {
        released = false;
    }

    /** Drops all comments; nothing new is shown until prepare or init. */
    public void release() {
        released = true;
        items.clear();
        waiting.clear();
        invalidate();
    }

    public void setDanmuHeight(int heightDp) {
        laneHeight = heightDp * getResources().getDisplayMetrics().density;
    }

    public void setDanMuLocation(int location) {
        this.location = location;
    }

    /** Hidden comments keep moving but are not drawn. */
    public void hideAllDanMuView(boolean hide) {
        hidden = hide;
        invalidate();
    }

    public void add(DanMuModel model) {
        if (released || model == null || model.text == null) {
            return;
        }
        paint.setTextSize(model.textSize);
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(model.text, paint));
        StaticLayout layout = new StaticLayout(model.text, new TextPaint(paint), Math.max(textWidth, 1),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float textLeft = (model.levelBitmap != null ? model.levelBitmapWidth : 0) + model.textMarginLeft;
        float width = textLeft + textWidth + model.textBackgroundPaddingRight;
        float height = Math.max(model.levelBitmap != null ? model.levelBitmapHeight : 0,
                layout.getHeight() + model.textBackgroundPaddingTop + model.textBackgroundPaddingBottom);
        Item item = new Item(model, layout, textLeft, width, height);
        int index = 0;
        while (index < waiting.size() && waiting.get(index).model.getPriority() >= model.getPriority()) {
            index++;
        }
        waiting.add(index, item);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float seconds = lastFrameTime == 0 ? 0 : Math.min(now - lastFrameTime, 100) / 1000f;
        lastFrameTime = now;
        float density = getResources().getDisplayMetrics().density;
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            item.x -= item.model.getSpeed() * density * seconds;
            if (item.x + item.width < 0) {
                it.remove();
            }
        }
        for (Iterator<Item> it = waiting.iterator(); it.hasNext(); ) {
            if (place(it.next())) {
                it.remove();
            }
        }
        if (!hidden) {
            for (Item item : items) {
                draw(canvas, item);
            }
        }
        if (items.isEmpty() && waiting.isEmpty()) {
            lastFrameTime = 0;
        } else {
            postInvalidateOnAnimation();
        }
    }

    /** Puts the item at the right edge in the first lane whose last comment has moved clear of it. */
    private boolean place(Item item) {
        float top = location == 2 ? getHeight() / 3f : 0;
        float bottom = location == 1 ? getHeight() / 3f : location == 2 ? getHeight() * 2 / 3f : getHeight();
        float step = Math.max(laneHeight, 1);
        for (float y = top; y == top || y + item.height <= bottom; y += step) {
            boolean free = true;
            for (Item other : items) {
                if (other.y < y + item.height && y < other.y + other.height && other.x + other.width > getWidth() - step) {
                    free = false;
                    break;
                }
            }
            if (free) {
                item.x = getWidth();
                item.y = y;
                items.add(item);
                return true;
            }
        }
        return false;
    }

    private void draw(Canvas canvas, Item item) {
        DanMuModel model = item.model;
        if (model.levelBitmap != null) {
            Rect dst = new Rect((int) item.x, (int) (item.y + (item.height - model.levelBitmapHeight) / 2),
                    (int) item.x + model.levelBitmapWidth, (int) (item.y + (item.height + model.levelBitmapHeight) / 2));
            canvas.drawBitmap(model.levelBitmap, null, dst, null);
        }
        int save = canvas.save();
        canvas.translate(item.x + item.textLeft, item.y + (item.height - item.layout.getHeight()) / 2);
        TextPaint textPaint = item.layout.getPaint();
        if (model.textStrokeWidth > 0) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(model.textStrokeWidth);
            textPaint.setColor(model.textStrokeColor);
            item.layout.draw(canvas);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(model.textColor);
        item.layout.draw(canvas);
        canvas.restoreToCount(save);
    }
}
