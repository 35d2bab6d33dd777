/*
 * Shows an endlessly scrolling, auto-advancing carousel. It uses a RecyclerView whose adapter
 * reports Integer.MAX_VALUE items and maps each position to position % list.size().
 * createRecyclePager must run first: it loads the list from the builder, builds the RecyclerView,
 * layout manager, snap helper and adapter, and jumps to a start position far from zero so both
 * directions can scroll. A Handler runnable then smooth-scrolls to currentPos every scrollTime ms,
 * while a scroll listener keeps currentPos in step with manual swipes. Touches pause and resume
 * the timer, and detaching stops it. The custom layout manager derives smooth-scroll speed from
 * scrollSpeedTime and the view size.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.maidian.czsm.R;

import java.util.List;

/**
 * 无限轮播
 */
public class MddRecyclePager<T> extends RelativeLayout {
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Passed straight to LinearLayoutManager.setOrientation, whose HORIZONTAL and VERTICAL
     * constants are 0 and 1.
     */
    private int orientation;    //0 横向，1，纵向
    /**
     * Multiplied by the list size in createRecyclePager so the start position maps to index 0.
     */
    private int initScrollNum = 1000000;  //采用此数字保证继续滑动的起始值
    private int currentPos;  //保证两侧都可以无限滑动
    /**
     * Delay in ms between automatic steps; it is read each time the runnable is posted.
     */
    private int scrollTime = 2000;//滑动时间
    /**
     * Roughly the time in ms to scroll across one full view width or height; see
     * calculateSpeedPerPixel.
     */
    private int scrollSpeedTime = 500;//滑动速度时间

    private OnRecyclePagerBuilder<T> onRecyclePagerBuilder;

    /**
     * new Handler() binds to the creating thread's Looper, so the runnable runs on the UI thread
     * that builds this view.
     */
    private Handler scrollTimeHandler = new Handler();
    private Runnable scrollTimeRun = new Runnable() {
        @Override
        public void run() {
            //实现轮播
            Log.e("MddRecyclePager", "scrollTimeRun" + currentPos);
            // The adapter's last position is Integer.MAX_VALUE - 1, so on reaching MAX_VALUE the
            // loop jumps back to the start position without animation instead of incrementing past
            // the int range.
            if (currentPos == Integer.MAX_VALUE) {
                currentPos = initScrollNum;
                recyclerView.scrollToPosition(currentPos);
            } else {
                // The target may also have been rewritten by the scroll listener, so after a
                // manual swipe the next step continues from the visible item.
                recyclerView.smoothScrollToPosition(currentPos);
            }
            currentPos++;
            // Reposts itself, so the loop runs until stopScroll removes it. startScroll must not
            // be called before createRecyclePager, because this runnable dereferences
            // recyclerView.
            scrollTimeHandler.postDelayed(scrollTimeRun, scrollTime);
        }
    };

    /**
     * Both shorter constructors chain here, so initView always reads the styled attributes.
     */
    public MddRecyclePager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MddRecyclePager(Context context) {
        this(context, null);
    }

    public MddRecyclePager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // With null attrs the TypedArray simply returns the defaults given below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mddRecyclePager);
        orientation = ta.getInt(R.styleable.mddRecyclePager_orientation, 0);  //默认方向
        scrollTime = ta.getInteger(R.styleable.mddRecyclePager_scrollTime, 2000);//默认2000ms
        scrollSpeedTime = ta.getInteger(R.styleable.mddRecyclePager_scrollSpeedTime, 500);//默认500ms
        // The TypedArray must be recycled once the values are read.
        ta.recycle();
    }

    /**
     * 轮播时间
     */
    public void setScrollTime(int scrollTime) {
        // Takes effect at the next postDelayed; a step already queued keeps its old delay.
        this.scrollTime = scrollTime;
    }

    /**
     * 轮播滑动速度
     */
    public void setScrollSpeedTime(int scrollSpeedTime) {
        // Read on every smooth scroll, so it applies from the next automatic step.
        this.scrollSpeedTime = scrollSpeedTime;
    }

    /**
     * 开始轮播
     */
    public void startScroll() {
        // Removing first keeps repeated calls, such as one per ACTION_UP, from stacking several
        // parallel loops.
        scrollTimeHandler.removeCallbacks(scrollTimeRun);
        scrollTimeHandler.postDelayed(scrollTimeRun, scrollTime);
    }

    /**
     * 停止轮播
     */
    public void stopScroll() {
        scrollTimeHandler.removeCallbacks(scrollTimeRun);
    }

    public void setOrientation(int orientation) {
        // Only read when createRecyclePager builds the layout manager and when scroll speed is
        // computed, so a change after creation only affects the speed calculation.
        this.orientation = orientation;
    }


    /**
     * 创建轮播器,传入自定义传递集合
     */
    public void createRecyclePager(OnRecyclePagerBuilder<T> onRecyclePagerBuilder) {
        this.onRecyclePagerBuilder = onRecyclePagerBuilder;

        // loadData is called once; the adapter keeps this same list. With an empty list nothing is
        // bound and the start position becomes 0.
        List<T> list = onRecyclePagerBuilder.loadData();

        // Example: 3 items give 1000000 * 3 = 3000000, and 3000000 % 3 = 0, so the carousel opens
        // on the first item.
        initScrollNum = initScrollNum * list.size();  //保证起始位置对应第一项
        if (initScrollNum >= Integer.MAX_VALUE)
            initScrollNum = 10000000;

        // The RecyclerView must exist before the layout manager below, whose constructor registers
        // a layout listener on it.
        recyclerView = new RecyclerView(context);
        mLayoutManager = new ScrollSpeedLinearLayoutManger(context);
        mLayoutManager.setOrientation(orientation); //设置方向
        recyclerView.setLayoutManager(mLayoutManager);

        //注释掉后变 每一个都是可以滑动过去的
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes a fling settle on one item instead of coasting freely.
        snapHelper.attachToRecyclerView(recyclerView);

        RecyclePagerAdapter adapter = new RecyclePagerAdapter(list);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the auto-scroll target in sync with whatever is now fully visible,
                // including after user swipes. It yields NO_POSITION (-1) if no item is fully
                // visible.
                currentPos = mLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        // The RecyclerView fills this layout and is centered in it.
        addView(recyclerView, layoutParams);

        currentPos = initScrollNum;
        // Jumps without animation so the list opens at the far-out start position immediately.
        recyclerView.scrollToPosition(currentPos);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pausing on ACTION_DOWN stops auto-scroll while a finger is down. UP or CANCEL restarts
        // it with a full scrollTime delay. super still dispatches the event to the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopScroll();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the Handler loop so it no longer scrolls a view that has left the window.
        stopScroll();
    }

    private class RecyclePagerAdapter extends RecyclerView.Adapter<MddRecyclePager<T>.RecyclePagerAdapter.ViewHolder> {

        private List<T> list;

        public RecyclePagerAdapter(List<T> list) {
            this.list = list;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (onRecyclePagerBuilder == null || list.size() <= 0) {
                return;
            }

            // Maps the huge adapter position onto the list. For example, 3000004 with 3 items
            // gives index 1.
            int nowPos = position % list.size();

            //设置点击事件
            holder.itemView.setOnClickListener(view -> {
                Log.e("onclick", nowPos + "");
                T t = list.get(nowPos);
                onRecyclePagerBuilder.onItemClick(t); //回传点击事件
            });

            // The builder receives the list index, not the adapter position.
            onRecyclePagerBuilder.onBindView(holder.itemView, nowPos);  //获得创建的view与实际位置
        }

        @NonNull
        @Override
        public MddRecyclePager<T>.RecyclePagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // onRecyclePagerBuilder is set before the adapter is attached, so it is non-null here.
            View view = onRecyclePagerBuilder.createView(parent);   //获取显示的view
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A very large count is what lets the list scroll on effectively without end; the real
            // size only enters through the modulo in onBindViewHolder.
            return Integer.MAX_VALUE;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 接口回传
     */
    public interface OnRecyclePagerBuilder<T> {
        /**
         * 实例化view
         */
        View createView(ViewGroup container);

        /**
         * 加载数据
         */
        List<T> loadData();

        /**
         * 绑定数据，key 和 view
         */
        void onBindView(View view, int position);

        /**
         * item的点击事件
         */
        void onItemClick(T dat);
    }


    /**
     * 设置传递加载更改速度
     */
    private class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        /**
         * Cached size of the RecyclerView. Both values are 0 until the first layout pass runs the
         * listener below.
         */
        int width, height;

        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);

            // The listener is never removed, so the cached size refreshes on every layout pass.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                width = recyclerView.getWidth();
                height = recyclerView.getHeight();
            });
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Direction toward the target comes from the layout manager, so this
                            // works for both orientations.
                            return ScrollSpeedLinearLayoutManger.this
                                    .computeScrollVectorForPosition(targetPosition);
                        }

                        /**
                         * 这里计算滑动速度，自定义
                         */
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Returns milliseconds per pixel. scrollSpeedTime / size makes
                            // crossing one full view take about scrollSpeedTime ms; for example,
                            // 500 / 1000 px = 0.5 ms per pixel.
                            float size = 0;
                            if (orientation == HORIZONTAL) {
                                size = width;
                            } else {
                                size = height;
                            }
                            //如果触发了滑动的话就要保证分母不能是0
                            if (size == 0) {
                                // Before the first layout the size is 0, so 50dp stands in to
                                // avoid division by zero.
                                size = dp2px(50);
                            }
                            return scrollSpeedTime / size;
                        }
                    };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }


    /**
     * 单位转换
     */
    private int dp2px(float dp) {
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
