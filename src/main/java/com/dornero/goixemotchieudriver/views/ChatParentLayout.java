package com.dornero.goixemotchieudriver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Reports the soft keyboard opening and closing from the layout's height changes.
 */
public class ChatParentLayout extends RelativeLayout {

    public interface OnKeyBoardChangeListener {
        void onShow(int keyboardHeight);

        void onHide(int keyboardHeight);
    }

    private OnKeyBoardChangeListener mListener;

    public ChatParentLayout(Context context) {
        super(context);
    }

    public ChatParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener == null || oldh == 0) {
            return;
        }
        // A drop of more than a quarter of the height is the keyboard opening; a rise of that much
        // is it closing.
        if (oldh - h > oldh / 4) {
            mListener.onShow(oldh - h);
        } else if (h - oldh > h / 4) {
            mListener.onHide(h - oldh);
        }
    }
}
