/*
 * Draws a row of dots over a SeekBar, after the platform has drawn the track and thumb. Styled
 * attributes decide whether dots are shown and what color and size they are. They also choose
 * between evenly spaced dots, set by dotAverageCount, and dots at percentages held in customList.
 * The paint is created only when isExistDot is true at inflation. onDraw then converts the chosen
 * positions to x coordinates across the full view width, clamping the end dots inward by their
 * radius so they are not clipped.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带刻度点的SeekBar
 */
@SuppressLint("AppCompatCustomView")
public class MddSeekBar extends SeekBar {
    /**
     * Diameter of each dot in pixels; the default 5f passed to getDimension is already in pixels,
     * not dp.
     */
    private float dotSize;  //点点大小
    private Paint dotPaint; //点点画笔

    private boolean isExistDot = false; //是否显示点点
    private boolean isAverageShow = true;   //是否是平均点点位置
    /**
     * Number of evenly spaced dots; 0 or less draws none.
     */
    private int dotAverageCount;    //平均分布的dot数量
    /**
     * Defaults to 0, which as an ARGB color is fully transparent.
     */
    private int dotColor;   //点点颜色
    private boolean isDampDot;  //点点是否阻尼效果
    /**
     * Positions as percentages from 0 to 100, used when isAverageShow is false.
     */
    private List<Float> customList = new ArrayList<>();

    public MddSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MddSeekBar(Context context) {
        this(context, null);
    }

    public MddSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mddSeekBar);
        isExistDot = ta.getBoolean(R.styleable.mddSeekBar_isExistDot, false);
        isAverageShow = ta.getBoolean(R.styleable.mddSeekBar_isAverageShow, true);
        dotAverageCount = ta.getInteger(R.styleable.mddSeekBar_dotAverageCount, 0);
        isDampDot = ta.getBoolean(R.styleable.mddSeekBar_isDampDot, false);
        dotColor = ta.getColor(R.styleable.mddSeekBar_dotColor, 0);
        dotSize = ta.getDimension(R.styleable.mddSeekBar_dotSize, 5f);
        ta.recycle();

        // dotPaint stays null when dots are off, which is why onDraw returns before using it in
        // that case.
        if (isExistDot)
            initDotPaint();
    }

    private void initDotPaint() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Dots are painted after super, so they appear on top of both the track and the thumb.
        super.onDraw(canvas);

        if (!this.isExistDot) {
            return;
        }

        // getWidth is the whole view width including padding, so dot positions ignore the padded
        // track bounds.
        final int indexWidth = this.getWidth();
        float centerY = this.getHeight() / 2.0F;
        float dotRadius = this.dotSize / 2.0F;
        float averageWidth;
        if (this.isAverageShow) {
            if (this.dotAverageCount > 0) {
                switch (this.dotAverageCount) {
                    case 1:
                        // getWidth() / 2 is integer division: a width of 301 centers the dot at
                        // 150.
                        averageWidth = this.getWidth() / 2;
                        canvas.drawCircle(averageWidth, centerY, dotRadius, this.dotPaint);
                        break;
                    case 2:
                        // Two dots split the width into thirds; unlike three or more, neither dot
                        // sits at an end.
                        averageWidth = indexWidth / 3.0F;
                        canvas.drawCircle(averageWidth, centerY, dotRadius, this.dotPaint);
                        canvas.drawCircle(averageWidth * 2.0F, centerY, dotRadius, this.dotPaint);
                        break;
                    default:
                        // With n dots the width is split into n - 1 gaps. Example: n = 5, width
                        // 400, dotSize 10 give a spacing of 100 and dots at 5, 100, 200, 300 and
                        // 395.
                        averageWidth = indexWidth / ((float) (this.dotAverageCount - 2 + 1));
                        for (int i = 0; i <= this.dotAverageCount - 2 + 1; i++) {
                            float dotPosition;
                            if (i == this.dotAverageCount - 2 + 1) {
                                // The last dot is pulled in by its radius so it is not clipped at
                                // the right edge; the first dot is pushed in the same way on the
                                // left.
                                dotPosition = indexWidth - dotRadius;
                            } else if (i == 0) {
                                dotPosition = dotRadius;
                            } else {
                                dotPosition = averageWidth * i;
                            }
                            canvas.drawCircle(dotPosition, centerY, dotRadius, this.dotPaint);
                        }
                        break;
                }
            }
        } else {
            if (customList.size() > 0) {
                for (int i = 0; i < this.customList.size(); ++i) {
                    // Percent to fraction: 25 becomes 0.25, which on a width of 400 lands at x =
                    // 100 below.
                    Float averagePosition = this.customList.get(i) / 100.0F;
                    // Values at or beyond 0 and 100 snap to the edges, inset by the radius.
                    if (averagePosition <= 0f) //x轴坐标系进行换算
                        averagePosition = dotRadius;
                    else if (averagePosition >= 1f)
                        averagePosition = indexWidth - dotRadius;
                    else
                        averagePosition *= indexWidth;

                    averageWidth = averagePosition;
                    canvas.drawCircle(averageWidth, centerY, dotRadius, this.dotPaint);
                }
            }
        }
    }

    private void setCustomDotList(List<Float> customDotList) {
        if (customDotList != null && customDotList.size() != 0) {
            this.customList.clear();
            this.customList.addAll(customDotList);
            this.isExistDot = true;
            this.isAverageShow = false;
            this.invalidate();
        }
    }

    /**
     * 单位转换
     */
    public int dp2px(float dp) {
        // The result is truncated to a whole pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 单位转换
     */
    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

}
