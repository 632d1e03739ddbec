/*
 * Draws a grid thumbnail and its overlays for one BrowserItem. Parts are the bitmap or a flat
 * color in a square as wide as the bounds, a shade over its bottom third, an optional centre icon,
 * a title and optional label, an optional corner icon, the item's own overlay and an optional
 * frame. Every part is read from the item on each draw, so refresh only needs to invalidate. The
 * pixel sizes and the Paint are static and shared by every instance, so each step sets the style,
 * color and text size it relies on.
 */
package com.sylavia.album.browser;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.ViewUtil;

public class PhotoOverlayDrawable extends Drawable
{
    static final Paint sharedPaint;
    static int tinyPadding;
    static int iconSize;
    int placeholderColor;
    int overlayColor;
    static int largeTextSize;
    static int smallTextSize;
    static int titleTextSize;
    static int textSize;
    static int cornerSize;
    static int bigIconSize;
    static int smallMargin;
    static int textMargin;
    static int strokeWidth;
    static int strokeDp;
    GradientDrawable frameShade;
    Rect frameRect;
    GradientDrawable bottomShade;
    Rect bottomShadeRect;
    Rect sourceRect;
    Rect destRect;
    int cachedWidth;
    BrowserItem item;

    static
    {
        sharedPaint = new Paint(5);
    }

    public PhotoOverlayDrawable(BrowserItem item)
    {
        super();
        this.placeholderColor = -4671304;
        this.overlayColor = 1426063360;
        this.frameShade = null;
        this.frameRect = null;
        this.bottomShade = null;
        this.bottomShadeRect = null;
        this.sourceRect = new Rect();
        this.destRect = new Rect();
        this.sourceRect.top = 0;
        this.sourceRect.left = 0;
        this.destRect.top = 0;
        this.destRect.left = 0;
        this.cachedWidth = 0;
        this.item = item;
        // The shared pixel sizes are computed once.
        if(PhotoOverlayDrawable.strokeDp != 0)
        {
            return;
        }

        PhotoOverlayDrawable.iconSize = DisplayUtil.dpToPx(40f);
        PhotoOverlayDrawable.cornerSize = DisplayUtil.dpToPx(20f);
        PhotoOverlayDrawable.smallMargin = DisplayUtil.dpToPx(10f);
        PhotoOverlayDrawable.textMargin = DisplayUtil.dpToPx(5f);
        PhotoOverlayDrawable.bigIconSize = DisplayUtil.dpToPx(30f);
        // strokeDp is the value checked above, so once it is nonzero later instances skip this
        // block.
        PhotoOverlayDrawable.strokeDp = DisplayUtil.dpToPx(1f);
        PhotoOverlayDrawable.smallTextSize = DisplayUtil.dpToPx(12f);
        PhotoOverlayDrawable.largeTextSize = DisplayUtil.dpToPx(14f);
        PhotoOverlayDrawable.tinyPadding = DisplayUtil.dpToPx(2f);
        PhotoOverlayDrawable.titleTextSize = DisplayUtil.dpToPx(15f);
        PhotoOverlayDrawable.strokeWidth = DisplayUtil.dpToPx(8f);
        PhotoOverlayDrawable.textSize = DisplayUtil.dpToPx(16f);
    }

    private void drawContent(Canvas canvas)
    {
        Rect bounds = this.getBounds();
        // destRect is moved by the centre icon step below, so it is reset from the bounds on every
        // draw. Its bottom is top plus width, making a square: bounds of 300 by 400 draw the
        // picture into the top 300 by 300.
        this.destRect.left = bounds.left;
        this.destRect.top = bounds.top;
        this.destRect.right = bounds.right;
        this.destRect.bottom = bounds.top + bounds.width();
        Bitmapper loadState = this.item.getLoadState();
        if(loadState != null)
        {
            // The source rect spans the whole bitmap, which is scaled into the square.
            this.sourceRect.right = loadState.getWidth();
            this.sourceRect.bottom = loadState.getHeight();
            loadState.drawRegion(canvas, this.sourceRect, this.destRect, PhotoOverlayDrawable.sharedPaint);
            // The shade is rebuilt only on the first draw or after the width changes. For width
            // 300 it covers the 100 pixels above the square's bottom, solid at the bottom and
            // fading to transparent upward.
            if(this.bottomShade == null || (this.cachedWidth != bounds.width())) {
                int height = bounds.width() / 3;
                this.bottomShadeRect = new Rect(bounds.left, bounds.top + bounds.width() - height, bounds.right, bounds.top + bounds.width());
                this.bottomShade = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{-1442840576, 0});
                this.bottomShade.setShape(0);
                this.bottomShade.setGradientType(0);
                this.bottomShade.setBounds(this.bottomShadeRect);
            }

            this.bottomShade.draw(canvas);
            this.cachedWidth = bounds.width();
        } else {
            // Without a bitmap, the square is filled with the item's getSortOrder value as a
            // color, or with the placeholder color when that value is 0.
            int color = this.item.getSortOrder();
            if(color == 0) {
                color = this.placeholderColor;
            }

            PhotoOverlayDrawable.sharedPaint.setStyle(Paint.Style.FILL);
            PhotoOverlayDrawable.sharedPaint.setColor(color);
            canvas.drawRect(this.destRect, PhotoOverlayDrawable.sharedPaint);
        }

        int textSize;
        if(this.item.getPriority() != 0) {
            // loadState is reused here for the icon drawable named by getPriority.
            loadState = DrawableCache.loadDrawable(ActivityNavigator.getCurrentActivity(), this.item.getPriority());
            this.sourceRect.right = loadState.getWidth();
            this.sourceRect.bottom = loadState.getHeight();
            // The icon is half the width and offset by a quarter: width 300 gives a 150 pixel icon
            // from 75 to 225 on both axes.
            int width = bounds.width() >> 1;
            int height1 = bounds.width() >> 1;
            this.destRect.left = width >> 1;
            this.destRect.top = height1 >> 1;
            this.destRect.right = this.destRect.left + width;
            this.destRect.bottom = this.destRect.top + height1;
            loadState.drawRegion(canvas, this.sourceRect, this.destRect, PhotoOverlayDrawable.sharedPaint);
        }

        // isSelected picks the text size; in BasePhotoItem it reflects the small group headers
        // setting.
        if(this.item.isSelected()) {
            textSize = PhotoOverlayDrawable.largeTextSize;
        } else {
            textSize = PhotoOverlayDrawable.textSize;
        }

        int left1 = PhotoOverlayDrawable.textMargin;
        // The title baseline sits above the label line: bottom minus the label size, a small
        // padding and half the title size.
        int top1 = bounds.bottom - PhotoOverlayDrawable.smallTextSize - PhotoOverlayDrawable.tinyPadding - (textSize >> 1);
        PhotoOverlayDrawable.sharedPaint.setTextSize((float) textSize);
        PhotoOverlayDrawable.sharedPaint.setColor(-1);
        PhotoOverlayDrawable.sharedPaint.setStyle(Paint.Style.FILL);
        PhotoOverlayDrawable.sharedPaint.setShadowLayer(1f, 0f, 0f, -16777216);
        // The title is cut to fit between the two side margins.
        int maxWidth = bounds.width() - PhotoOverlayDrawable.textMargin - PhotoOverlayDrawable.textMargin;
        canvas.drawText(ViewUtil.ellipsize(this.item.getTitle(), maxWidth, PhotoOverlayDrawable.sharedPaint), ((float) left1), ((float) top1), PhotoOverlayDrawable.sharedPaint);
        PhotoOverlayDrawable.sharedPaint.setColor(-1);
        int left = PhotoOverlayDrawable.textMargin;
        int top2 = bounds.bottom;
        String label = this.item.getLabel();
        if(label != null) {
            int size = PhotoOverlayDrawable.smallTextSize;
            PhotoOverlayDrawable.sharedPaint.setColor(-1);
            PhotoOverlayDrawable.sharedPaint.setStyle(Paint.Style.FILL);
            // The title's shadow is cleared so the label is drawn without it.
            PhotoOverlayDrawable.sharedPaint.clearShadowLayer();
            PhotoOverlayDrawable.sharedPaint.setTextSize((float) size);
            PhotoOverlayDrawable.sharedPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, ((float) left), ((float) (top2 - (size >> 1))), PhotoOverlayDrawable.sharedPaint);
        }

        Rect rect = new Rect();
        if(this.item.getDepth() != 0) {
            int width1 = PhotoOverlayDrawable.cornerSize;
            int height2 = PhotoOverlayDrawable.cornerSize;
            Bitmapper icon = DrawableCache.loadDrawable(ActivityNavigator.getCurrentActivity(), this.item.getDepth());
            int iconWidth = icon.getWidth();
            int iconHeight = icon.getHeight();
            // A cornerSize square in the bottom right corner, ending at the bottom and right edges
            // of the bounds.
            rect.left = bounds.right - width1;
            rect.top = top2 - width1;
            rect.right = rect.left + width1;
            rect.bottom = rect.top + height2;
            Rect sourceRect = new Rect(0, 0, iconWidth, iconHeight);
            icon.drawRegion(canvas, sourceRect, rect, PhotoOverlayDrawable.sharedPaint);
        }

        // Item-specific drawing goes over the parts drawn so far; only the frame below is drawn
        // after it.
        this.item.drawOverlay(canvas, bounds, PhotoOverlayDrawable.sharedPaint);
        if(this.item.hasFlag(1)) {
            // The color is saved and put back, but the stroke style and width stay on the shared
            // Paint; the fill steps above set FILL themselves.
            int color1 = PhotoOverlayDrawable.sharedPaint.getColor();
            PhotoOverlayDrawable.sharedPaint.setColor(-16737587);
            PhotoOverlayDrawable.sharedPaint.setStrokeWidth(((float) PhotoOverlayDrawable.strokeWidth));
            PhotoOverlayDrawable.sharedPaint.setStyle(Paint.Style.STROKE);
            // The frame traces the square picture area, not the full height of the bounds.
            canvas.drawRect(((float) bounds.left), ((float) bounds.top), ((float) (bounds.right - 1)), ((float) (bounds.top + bounds.width() - 1)), PhotoOverlayDrawable.sharedPaint);
            PhotoOverlayDrawable.sharedPaint.setColor(color1);
        }
    }

    public void refresh()
    {
        this.invalidateSelf();
    }

    public void detach() {
        this.item = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception while drawing is swallowed, leaving whatever was drawn so far. After
        // detach the item is null and nothing is drawn.
        try {
            if(this.item != null) {
                if(this.item.isSelected()) {
                    drawContent(canvas);
                } else {
                    drawContent(canvas);
                }
            }
        } catch(Exception ignored) {}
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
