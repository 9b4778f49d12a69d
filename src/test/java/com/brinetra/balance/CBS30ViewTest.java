/*
 * Checks CBS30View under Robolectric's native graphics by drawing it into bitmaps and testing
 * pixel colours. The tests cover four things: the curve starts with the fourth sample, the view
 * scrolls to the newest row and follows a drag, the callback and getBalanceXvalue place samples
 * about the centre line, and the view keeps at most the latest hundred samples. Each test gets a
 * freshly measured view with weight 100, and tearDown stops the view's thread.
 */
package com.brinetra.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A 200x400 view at density 1: plot from x 40, centre line at x 120, rows 20 px apart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CBS30ViewTest {

    private CBS30View view;

    @Before
    public void setUp() {
        view = new CBS30View(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
        view.setWeight(100);
    }

    @After
    public void tearDown() {
        view.stopThread();
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The curve's gradient is coloured; the grid is white and the background empty. */
    private static boolean curveAt(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // Grid lines have equal red and blue and the background is transparent, so only a coloured
        // pixel with some alpha counts as the curve.
        return Color.alpha(pixel) > 0 && Color.red(pixel) != Color.blue(pixel);
    }

    private static boolean curveInRow(Bitmap bitmap, int y, int fromX, int toX) {
        for (int x = fromX; x <= toX; x++) {
            if (curveAt(bitmap, x, y)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void drawsTheSamplesAsACurveFromTheFourthOn() {
        for (int i = 0; i < 3; i++) {
            view.addData(30, 70);
        }
        // Samples leaning right by 0.4 sit 0.4 * 0.4 * 160 = 25.6 px right of the centre line.
        assertFalse(curveInRow(draw(), 50, 40, 199));
        view.addData(30, 70);
        view.addData(50, 50);
        view.addData(50, 50);
        Bitmap bitmap = draw();
        assertTrue(curveAt(bitmap, 146, 50));
        assertFalse(curveInRow(bitmap, 50, 40, 140));
        assertTrue(curveAt(bitmap, 120, 110));
        assertFalse(curveInRow(bitmap, 110, 126, 199));
    }

    @Test
    public void scrollsToTheNewestRowAndFollowsADrag() throws Exception {
        for (int i = 0; i < 20; i++) {
            view.addData(50, 50);
        }
        // Twenty rows fill the height; the 21st, far right, starts the scroll by one row.
        view.addData(0, 100);
        // The first draw comes before any scroll, so the far-right sample is not yet visible at
        // row 390; the loop then redraws every 50 ms for up to 3 s until it is.
        assertFalse(curveInRow(draw(), 390, 140, 199));
        Bitmap scrolled = draw();
        for (int wait = 0; wait < 60 && !curveInRow(scrolled, 390, 140, 199); wait++) {
            Thread.sleep(50);
            scrolled = draw();
        }
        assertTrue(curveInRow(scrolled, 390, 140, 199));
        // x 10 lies left of the plot, where the view still draws something.
        assertTrue(Color.alpha(scrolled.getPixel(10, 100)) > 0);

        long now = SystemClock.uptimeMillis();
        // A press at y 100 then a move to y 300 makes a 200 px downward drag.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // Dragged 200 px down: the rows move with it and the top 180 px are empty.
        Bitmap dragged = draw();
        assertEquals(0, Color.alpha(dragged.getPixel(10, 100)));
        assertTrue(Color.alpha(dragged.getPixel(10, 200)) > 0);
    }

    @Test
    public void reportsEachSamplesPositionAboutTheCentre() {
        final List<float[]> told = new ArrayList<>();
        view.setBalanceCallBack(new CBS30View.BalanceCallBack() {
            @Override
            public void callBack(float lineCenter, float pointXvalue) {
                told.add(new float[]{lineCenter, pointXvalue});
            }
        });
        view.addData(30, 70);
        view.addData(150, 0);
        // 30,70 leans right by 0.4, giving 0.4 * 0.4 * 160 = 25.6 px; 150,0 leans fully left,
        // giving -0.4 * 160 = -64. The callback's value is relative to the centre, while
        // getBalanceXvalue adds the centre: 120 - 64 = 56 and 120 + 64 = 184.
        assertEquals(120, told.get(0)[0], 0);
        assertEquals(25.6, told.get(0)[1], 0.01);
        assertEquals(-64, told.get(1)[1], 0.01);
        assertEquals(56, view.getBalanceXvalue(-1), 0.01);
        assertEquals(120, view.getBalanceXvalue(0), 0.01);
        assertEquals(184, view.getBalanceXvalue(1), 0.01);
    }

    @Test
    public void takesSamplesBeforeMeasuringAndKeepsOnlyTheLatestHundred() throws Exception {
        CBS30View unmeasured = new CBS30View(RuntimeEnvironment.getApplication());
        // A view never measured must still take a sample without throwing; it is stopped here
        // because tearDown only stops view.
        unmeasured.addData(30, 70);
        unmeasured.stopThread();

        for (int i = 0; i < 150; i++) {
            view.addData(50, 50);
        }
        // dataList is private, so reflection reads it: 150 samples leave the latest 100.
        Field dataList = CBS30View.class.getDeclaredField("dataList");
        dataList.setAccessible(true);
        // A list of its own, not a view onto every sample so far.
        assertEquals(ArrayList.class, dataList.get(view).getClass());
        assertEquals(100, ((List<?>) dataList.get(view)).size());
    }
}
