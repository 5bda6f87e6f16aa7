package com.example.imac.sporttv.Draggable;

public interface DragListener {
    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();
}
