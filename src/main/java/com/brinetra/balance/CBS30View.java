/*
 * Draws a scrolling vertical chart of left/right balance readings: each addData call turns the
 * difference of two weights into a horizontal offset from a centre line and places the point one
 * grid row below the previous one. The view keeps only the latest 100 points, rebuilds a smooth
 * cubic curve through them from the fourth reading on, and redraws. onMeasure sets the row
 * spacing, the centre line and the gradient shader, so points added before the first measure are
 * placed using a zero width. Once the newest row passes the bottom edge, a background thread
 * lowers scrollY step by step so the latest point rises into view, while a touch drag shifts the
 * canvas by the finger offset until a second passes without movement. onDraw applies whichever
 * offset is active, then draws the grid, the curve and the time labels.
 */
package com.brinetra.balance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CBS30View extends View {

    private static final String TAG = "JLBalanceAPI";

    private Path progressPath; //进度的path
    private Path linePath; //网格线的path

    /**
     * Converted to pixels in init, then replaced in onMeasure by height / minCount, so 20 rows
     * always fill the view; for example, a height of 1600 gives 80 px rows.
     */
    private float lineSpace = 17; //网格线之间的间距 其它的标签与之有关系(您丝毫不要修它) 单位为dp
    private int tabLineColor = 0xffededed;  //网格线颜色
    private int black = 0xff000000;
    private int textColor = 0xff666666;  //时间轴颜色
    private float timeIntervalValue = 0.25f; //时间轴的值
    private LinearGradient linearGradient; //线性渐变类

    private int leftSpace = 40; //左边的空餐(网格点距离屏幕的间距)

    private Paint paint;
    private Paint tabPaint; //网格线画笔
    private Paint textPaint; //文字画笔
    private Paint progressPaint; //进度画笔

    private int balancePointColor = 0xff5f1f76; //平衡点的颜色
    private int balanceLineColor = 0xff601f79; //平衡点的连接线颜色
    private Paint balancePaint; //平衡点画笔
    private int color = 0x66ffffff;
    private float balanceRadius = 5.0f;

    private int maxLineCount = 100;//界面上最多显示100个数据
    private List<PointF> dataList; //数据集合
    private List<PointF> copyList; //数据集合

    /**
     * Scale for one reading: inputs at or above it are clamped to it, and the left-right
     * difference is divided by it.
     */
    private float weight = 100.0f; //最大重量

    private volatile boolean isConnect; //是否连接成功

    /**
     * Vertical canvas offset, which is zero or negative; auto-scroll lowers it no further than
     * height - lastDataY, the offset that puts the newest point on the bottom edge.
     */
    private volatile float scrollY; //滚动的距离

    private Context context;
    private int currentCount; //当前数据累计
    /**
     * Start of the kept window inside the full list; it stays 0 until the list first exceeds 100
     * items, and the grid row loops start from it.
     */
    private int subIndex;

    private float lineCenter;
    /**
     * Y of the newest point, equal to currentCount rows down.
     */
    private float lastDataY;

    private boolean isOutViewHeight; //显示的数据超过屏幕高度就滚动界面

    private int minCount = 20; //默认显示20个网格点(均分屏幕)

    private volatile Thread myThread;

    public CBS30View(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CBS30View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public CBS30View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Rounded dp conversions; lineSpace is replaced later in onMeasure.
        lineSpace = (int) dpToPx(lineSpace);
        leftSpace = (int) dpToPx(leftSpace);
        balanceRadius = dpToPx(balanceRadius);
        dataList = new ArrayList<>();
        copyList = new ArrayList<>();

        initPath();
        initPaint(context);
    }

    private void initPath() {
        progressPath = new Path();
        linePath = new Path();
    }

    private void initPaint(Context context) {
        //绘制进度
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(5);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);

        //绘制网格线
        tabPaint = new Paint();
        tabPaint.setAntiAlias(true);
        tabPaint.setStyle(Paint.Style.STROKE);
        tabPaint.setColor(color);//线的颜色
        tabPaint.setStrokeWidth(1);//线宽

        //绘制网格线
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);//线宽

        //绘制文本
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(color);//线的颜色
        textPaint.setStrokeWidth(10);//线宽
        textPaint.setTextSize(25);

        //绘制平衡点
        balancePaint = new Paint();
        balancePaint.setAntiAlias(true);
        balancePaint.setStyle(Paint.Style.STROKE);
        balancePaint.setColor(color);//线的颜色
        balancePaint.setStrokeWidth(balanceRadius);//线宽
    }

    public void addData(int leftWeight, int rightWeight) {
        // Fresh paths on every call, so savePath rebuilds the whole curve from the kept points
        // instead of appending to the old one.
        initPath();
        isConnect = true;

        currentCount = currentCount + 1;

        float w = getMeasuredWidth() - leftSpace; //有效view的宽度
        int randomX = new Random().nextInt(Math.max(1, (int) w)) + leftSpace; //随机生成一个x值
        // Each reading takes the next row: with 80 px rows, the fifth reading sits at y = 400.
        lastDataY = currentCount * lineSpace;

        /**
         * 防止生成的点超出区域
         */
        if (leftWeight >= weight){
            leftWeight = (int) weight;
        }
        if (rightWeight >= weight){
            rightWeight = (int) weight;
        }

        dataList.add(getPointFValue(leftWeight, rightWeight));

        // Once more than 100 points exist, the list is narrowed to a copy of the latest 100.
        if (dataList.size() > 100) {
            subIndex = dataList.size() - 100;
        }

        // Copying the sublist gives a list that no longer refers to the older one; after this,
        // dataList and copyList point to the same list.
        copyList = new ArrayList<>(dataList.subList(subIndex, dataList.size()));
        dataList = copyList;
        // Once the newest row lies below the bottom edge, drawing switches to scrolled mode and
        // touch handling turns on.
        isOutViewHeight = lastDataY > getMeasuredHeight();

        //从第四个点才开始绘制
        if (currentCount > 3) {
            savePath();

            // In scrolled mode, redraws come from the thread's postInvalidate; otherwise a single
            // invalidate is enough.
            if (isOutViewHeight) {
                startThread();
            } else {
                invalidate();
            }
        }
    }

    private void startThread() {
        // Only one scroll thread runs at a time. stopThread clears the field so that a later call
        // can start a new one, and a thread that is no longer in the field leaves its loop.
        if (myThread == null) {
            myThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (isConnect && currentCount >= 3 && myThread == this) {
                        if ((touchStatus == 2 || touchStatus == 1)) {
                            // While a finger is down or just lifted, the auto-scroll offset is
                            // pinned to the bottom-aligned value, and onDraw uses the touch offset
                            // instead.
                            scrollY = getMeasuredHeight() - lastDataY;
                            // Touch mode ends once maxTime (1 s) passes without a press or a move,
                            // which hands control back to auto-scroll.
                            if (System.currentTimeMillis() - downTime > maxTime) {
                                touchStatus = -1;
                                touchScroll = 0;
                            }
                        } else {
                            // Each 25 ms tick moves a tenth of a row: with 80 px rows that is 8
                            // px, so catching up one row takes 10 ticks, or 250 ms.
                            scrollY = scrollY - lineSpace * .1f; //展示的scrollY
                            if (scrollY < getMeasuredHeight() - lastDataY) {
                                scrollY = getMeasuredHeight() - lastDataY;
                            }

                            try {
                                sleep(25);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // postInvalidate is used because this loop runs off the UI thread.
                        postInvalidate();
                    }
                }
            };
            myThread.start();
        }
    }

    private void savePath() {
        // ControlPoint supplies one pair of Bézier control points per gap; pair i joins point i to
        // point i + 1, so the list must have fewer entries than copyList.
        List<ControlPoint> controlPoints = ControlPoint.getControlPointList(copyList);
        for (int i = 0; i < controlPoints.size(); i++) {
            if (i == 0) {
                // Only the first segment needs a moveTo; each later cubicTo continues from the
                // previous end point.
                progressPath.moveTo(copyList.get(i).x, copyList.get(i).y);
            }

            progressPath.cubicTo(
                    controlPoints.get(i).getConPoint1().x, controlPoints.get(i).getConPoint1().y,
                    controlPoints.get(i).getConPoint2().x, controlPoints.get(i).getConPoint2().y,
                    copyList.get(i + 1).x, copyList.get(i + 1).y
            );
        }
    }

    private void saveLinePath() {
        // Builds into linePath the same centre line, left border and row lines that drawLine draws
        // directly.
        linePath.moveTo(lineCenter, copyList.get(0).y);
        linePath.lineTo(lineCenter, lastDataY);

        linePath.moveTo(leftSpace, copyList.get(0).y);
        linePath.lineTo(leftSpace, lastDataY);
        for (int i = subIndex; i <= (currentCount < minCount ? minCount : currentCount); i++) {
            linePath.moveTo(leftSpace, i * lineSpace);
            linePath.lineTo(getMeasuredWidth(), i * lineSpace);
        }
    }

    public void setConnect(boolean connect) {
        this.isConnect = connect;
    }

    public void stopThread() {
        // Clearing isConnect and myThread ends the scroll loop on its next check, even when a
        // later addData sets isConnect again.
        isConnect = false;
        myThread = null;
    }

    //计算每个点的位置信息
    private PointF getPointFValue(int leftData, int rightData) {
        // Example: left 20, right 60, weight 100 gives l = 0.4; with 960 px usable width the
        // offset is 384 × 0.4 = 153.6, so x = 600 + 153.6 = 753.6.
        float l = (rightData - leftData) / weight; //百份比
        float baseWidth = getMeasuredWidth() - leftSpace; //基于view宽度值
        float pointXvalue = (baseWidth * 0.8f / 2.0f) * l; //基于view中心点X坐标获取的值

        // The listener gets the centre and the raw offset for every reading, including the first
        // three, which are not drawn.
        if (balanceCallBack != null) {
            balanceCallBack.callBack(lineCenter, pointXvalue);
        }

        if (pointXvalue != 0) {
            return new PointF(lineCenter + pointXvalue, lastDataY); //点的位置 pointXvalue
        } else {
            return new PointF(lineCenter, lastDataY); //点的位置 pointXvalue
        }
    }

    /**
     * Maps a balance ratio with the same scale as getPointFValue: a ratio of 0.5 with 960 px
     * usable width gives 600 + 192 = 792.
     */
    public float getBalanceXvalue(float balance) {
        float baseWidth = getMeasuredWidth() - leftSpace; //基于view宽度值
        float pointXvalue = (baseWidth * 0.8f / 2.0f) * balance; //基于view中心点X坐标获取的值
        if (pointXvalue != 0) {
            return lineCenter + pointXvalue; //点的位置 pointXvalue
        } else {
            return lineCenter; //点的位置 pointXvalue
        }
    }

    private float dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The ±0.5 makes later int casts round to nearest: 40 dp at density 3 gives 120.5, which
        // is cast to 120.
        return dp * scale + (dp >= 0 ? 0.5f : -0.5f);
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The five stops are symmetric, so the curve colour depends only on its distance from the
        // centre line.
        linearGradient = new LinearGradient(leftSpace, 0, getMeasuredWidth(), 0, new int[]{
                0xffe56144,
                0xfffda43d,
                0xffaed859,
                0xfffda43d,
                0xffe56144}, null, Shader.TileMode.CLAMP);

        progressPaint.setShader(linearGradient);

        // Row spacing follows the measured height, so minCount rows always span the view.
        lineSpace = getMeasuredHeight() * 1.0f / minCount;
        // Integer division: width 1080 and leftSpace 120 give 960 / 2 + 120 = 600, the middle of
        // the plot area.
        lineCenter = (getMeasuredWidth() - leftSpace) / 2 + leftSpace;
    }

    private BalanceCallBack balanceCallBack;

    public void setBalanceCallBack(BalanceCallBack balanceCallBack) {
        this.balanceCallBack = balanceCallBack;
    }

    public interface BalanceCallBack {
        void callBack(float lineCenter, float pointXvalue);
    }


    private int touchStatus = -1;//-1没有触摸，0按下，1是离开，2是滑动
    private float touchScroll;  //保护即将开始滚动到的Y
    private float downY;  //手指放下去时的Y
    private float touchHeight;  //手指离开时候的具体Y方向
    private long downTime;  //点击的时间
    private long maxTime = 1000;
    private float dis;  //二点之间偏移量
    private PathMeasure mPathMeasure;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches only scroll once the chart is taller than the view; the event is consumed either
        // way.
        if (isOutViewHeight) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    dis = 0;
                    // The first press starts from the current auto-scroll offset; a press after a
                    // lift resumes from where the last drag ended.
                    if (touchStatus < 0) {  //标识没有点击过
                        touchStatus = 0;
                        touchScroll = scrollY;
                    } else if (touchStatus == 1) { //提示已经点击过，并且手指又放开了
                        touchScroll = touchHeight;
                    }
                    downTime = System.currentTimeMillis();

                    break;
                case MotionEvent.ACTION_UP:  //扬起
                    touchStatus = 1;
                    break;
                case MotionEvent.ACTION_MOVE:  //移动
                    touchStatus = 2;
                    // Positive when the finger moves up; onDraw subtracts it, so the content
                    // follows the finger.
                    dis = downY - event.getY();
                    downTime = System.currentTimeMillis();

                    // Without a connection the scroll thread's loop has ended, so the drag has to
                    // trigger its own redraw.
                    if (!isConnect) {
                        invalidate();
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Touch offset applies only after a move or a lift; a bare press keeps the auto-scroll
        // offset.
        if (touchStatus > 0) {
            touchHeight = touchScroll - dis;
            // Dragging past the bottom-aligned limit snaps back to scrollY and leaves touch mode.
            if (touchHeight < getMeasuredHeight() - lastDataY) {
                touchHeight = scrollY;
                touchStatus = -1;
            }

            canvas.translate(0, touchHeight);

        } else if (isOutViewHeight) {
            canvas.translate(0, scrollY); //这里也是视图也是缓缓的上升
        }

        // Labels are drawn last so their dark background strip covers anything drawn under the
        // left column.
        drawLine(canvas);
        drawPath(canvas);
        drawTimeText(canvas);
    }

    private void drawTimeText(Canvas canvas) {
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xff27262d);//线的颜色
        backgroundPaint.setStrokeWidth(20);//线宽
        // The strip reaches only down to the newest row.
        canvas.drawRect(0, 0, leftSpace, lastDataY, backgroundPaint);

        Rect targetRect = new Rect();
        for (int i = 1; i <= (currentCount < minCount ? minCount : currentCount); i++) {
            // Each row counts 0.25 s, so row 4 reads "1.0s"; there are at least minCount labels,
            // and more once readings exceed it.
            String textString = i * timeIntervalValue + "s";
            textPaint.getTextBounds(textString, 0, textString.length(), targetRect);
            int textWidth = targetRect.right - targetRect.left;
            // Right-aligned 5 dp left of the plot edge, with its baseline on the row line.
            canvas.drawText(textString, leftSpace - textWidth - dpToPx(5), i * lineSpace, textPaint);
        }

    }

    private void drawEquilibriumPoint(Canvas canvas, float startPointX, float startPointY, float endPointX, float endPointY) {

        // Draws two dots in the point colour, then a connecting line in the line colour, reusing
        // balancePaint for both.
        balancePaint.setAntiAlias(true);
        balancePaint.setStyle(Paint.Style.FILL);
        balancePaint.setColor(balancePointColor);
        balancePaint.setStrokeWidth(balanceRadius);
        canvas.drawCircle(startPointX, startPointY, balanceRadius, balancePaint);
        canvas.drawCircle(endPointX, endPointY, balanceRadius, balancePaint);


        balancePaint.setAntiAlias(true);
        balancePaint.setStyle(Paint.Style.FILL);
        balancePaint.setColor(balanceLineColor);
        balancePaint.setStrokeWidth(balanceRadius);
        canvas.drawLine(startPointX, startPointY, endPointX, endPointY, balancePaint);
    }

    private void drawLine(Canvas canvas) {
        if (currentCount > 0) {
            // copyList is non-empty whenever currentCount > 0, because every addData adds a point
            // before counting it.
            canvas.drawLine(lineCenter, copyList.get(0).y, lineCenter, lastDataY, tabPaint);

            canvas.drawLine(leftSpace, copyList.get(0).y, leftSpace, lastDataY, tabPaint);
            // Rows run from subIndex down to the larger of minCount and currentCount, so an empty
            // grid still fills the screen.
            for (int i = subIndex; i <= (currentCount < minCount ? minCount : currentCount); i++) {  //网格点远远大于了时间点
                canvas.drawLine(leftSpace, i * lineSpace, getMeasuredWidth(), i * lineSpace, tabPaint);
            }
        }
    }

    private void drawPath(Canvas canvas) {
        canvas.drawPath(progressPath, progressPaint);
    }

    private void drawSearch(Canvas canvas) {
        mPathMeasure.setPath(progressPath, false);
        Path path = new Path();
        float stop = mPathMeasure.getLength();
        mPathMeasure.getSegment(0, stop, path, true);
        canvas.drawPath(path, progressPaint);
    }

}
