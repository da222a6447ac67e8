/*
 * Records on each ACTION_UP whether the touch sits over a ClickableSpan, and uses that flag to
 * swallow the following performClick.
 */
package com.dornero.goixemotchieudriver.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextView whose own click listener does not fire when the tap lands on a ClickableSpan link:
 * the link handles that tap alone.
 */
public class ClickPreventableTextView extends AppCompatTextView {

    /**
     * Set by onTouchEvent on finger up, and cleared when performClick consumes it.
     */
    private boolean linkHit;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Decided before super, which may perform the click right away.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            linkHit = isOnLink(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (linkHit) {
            linkHit = false;
            return true;
        }
        return super.performClick();
    }

    private boolean isOnLink(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return false;
        }
        // Moves the touch from view coordinates into layout coordinates by removing the padding
        // and adding the scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this check, a tap past the end of a short line would map to the line's last
        // offset and could count as a hit on a link that ends there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // An empty range at the offset returns the spans that cover that character.
        return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
