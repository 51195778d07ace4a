/*
 * init must run before startScroll, because it records the display width and installs a linear
 * Scroller. computeScroll starts the scroll again each time it finishes, so the text loops.
 */
package com.bralevo.langdao.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/** 跑马灯: startScroll 之后文字从右向左不停地滚过 */
public class MyText extends TextView {
    private Scroller scroller;
    private int viewWidth;
    private boolean scrolling = false;

    public MyText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final WindowManager windowManager) {
        viewWidth = windowManager.getDefaultDisplay().getWidth();
        setSingleLine(true);
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);
    }

    public void startScroll() {
        scrolling = true;
        // The distance is the display width plus the text width, for example 480 + 320 = 800 px,
        // and the duration is distance * 10 = 8000 ms.
        final int distance = viewWidth + (int) getPaint().measureText(getText().toString());
        // 从右边外面滚到左边外面, 每秒 100 像素
        scroller.startScroll(-viewWidth, 0, distance, 0, distance * 10);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // scrolling is only ever set to true, so once started the loop repeats for as long as the
        // view keeps drawing.
        if (scrolling && scroller.isFinished()) {
            startScroll();
        }
    }
}
