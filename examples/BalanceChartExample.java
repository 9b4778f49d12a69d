/*
 * Renders one frame of CBS30View to a PNG under Robolectric's native graphics, set up the way a
 * host app would use it. The size, samples, weight and output path come from system properties,
 * each with a default. The view is measured and laid out, given its weight and callback, fed each
 * left,right pair, then asked for getBalanceXvalue at five balances. After a wait for any scroll,
 * it is drawn over a dark fill, its thread is stopped and the bitmap is written out.
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brinetra.balance.CBS30View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Shows the balance chart as a host program uses it: -Dsize (WIDTHxHEIGHT), -Dsamples
 * ("left,right;left,right;..."; a screen of 720x1280 is xhdpi), -Dweight (the scale's maximum) and -Dout (the PNG written).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class BalanceChartExample {

    @Test
    public void run() throws Exception {
        // "720x1280" splits into width 720 and height 1280; a value without an x fails on size[1].
        String[] size = System.getProperty("size", "720x1280").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        String samples = System.getProperty("samples",
                "50,50;48,52;45,55;42,58;44,56;50,50;55,45;60,40;58,42;52,48;50,50;47,53;45,55;49,51");
        File out = new File(System.getProperty("out", "target/balance-chart.png"));

        CBS30View view = new CBS30View(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.setWeight(Float.parseFloat(System.getProperty("weight", "100")));
        view.setBalanceCallBack(new CBS30View.BalanceCallBack() {
            @Override
            public void callBack(float lineCenter, float pointXvalue) {
                System.out.println("callBack lineCenter=" + lineCenter + " pointXvalue=" + pointXvalue);
            }
        });
        // Pairs are separated by semicolons and the two weights by a comma; trim allows spaces
        // around each number.
        String[] pairs = samples.split(";");
        for (String pair : pairs) {
            String[] weights = pair.split(",");
            System.out.println("addData " + pair);
            view.addData(Integer.parseInt(weights[0].trim()), Integer.parseInt(weights[1].trim()));
        }
        for (float balance : new float[]{-1, -0.5f, 0, 0.5f, 1}) {
            System.out.println("getBalanceXvalue(" + balance + ") = " + view.getBalanceXvalue(balance));
        }
        // The view scrolls four rows a second once the rows pass its height: let it reach the newest.
        Thread.sleep(Math.max(0, pairs.length - 20) * 250L + 100);

        // With the 14 default pairs, the wait above is only the 100 ms margin; 30 pairs would wait
        // 10 * 250 + 100 = 2600 ms.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xff333238);
        view.draw(canvas);
        view.stopThread();
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out);
    }
}
