package app.timer.display;

import android.graphics.Paint;

import app.duration.Duration;

/**
 * Implemented by the clock, duration and countdown text views so callers can drive any of them the
 * same way.
 */
public interface TimeDisplay {

    /**
     * 주어진 글자 크기에서 텍스트를 그리는 데 필요한 폭
     */
    int measureWidth(int textSize);
    void layout(int left, int top, int right, int bottom);
    void setDynamic(boolean dynamic);
    void setTextAlign(Paint.Align align);
    void setTime(Duration duration);
    void setTintColor(Integer tintColor);
}
