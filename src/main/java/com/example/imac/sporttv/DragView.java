package com.example.imac.sporttv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.example.imac.sporttv.Draggable.DragListener;

public class DragView extends LinearLayout {
    private DragListener listener;
    private boolean clickToMaximize;
    private boolean clickToMinimize;
    private boolean minimized;
    private float downX;
    private float downY;
    private int touchSlop;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        clickToMaximize = enabled;
    }

    public void setClickToMinimizeEnabled(boolean enabled) {
        clickToMinimize = enabled;
    }

    public void setDraggableListener(DragListener listener) {
        this.listener = listener;
    }

    public boolean isMaximized() {
        return !minimized;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void maximize() {
        setMinimized(false);
        listener.onMaximized();
    }

    public void minimize() {
        setMinimized(true);
        listener.onMinimized();
    }

    private void setMinimized(boolean minimize) {
        minimized = minimize;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(minimize ? GONE : VISIBLE);
        }
        setGravity(minimize ? Gravity.BOTTOM : Gravity.TOP);
        setScaleX(minimize ? 0.5f : 1f);
        setScaleY(minimize ? 0.5f : 1f);
    }

    public void closeToLeft() {
        setVisibility(GONE);
        listener.onClosedToLeft();
    }

    public void closeToRight() {
        setVisibility(GONE);
        listener.onClosedToRight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPivotX(w);
        setPivotY(h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return minimized;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            if (minimized && Math.abs(dx) > getWidth() * getScaleX() / 3) {
                if (dx < 0) {
                    closeToLeft();
                } else {
                    closeToRight();
                }
            } else if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                if (minimized && clickToMaximize) {
                    maximize();
                } else if (!minimized && clickToMinimize) {
                    minimize();
                }
            }
        }
        return true;
    }
}
