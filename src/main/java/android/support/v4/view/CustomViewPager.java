/*
 * Reworks touch handling for a pager of product cards in dispatchTouchEvent, before ViewPager's
 * own paging sees each event. A down records the point and schedules longPress. A move past the
 * slop cancels it. An up with no move becomes a tap in onTap. Once longPress fires, the current
 * card follows the finger until up or cancel reaches endDrag. Adding and removing cards goes
 * through PagerViewModelAdapter and always ends in refresh.
 */
package android.support.v4.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.greendao.dblib.bean.ProductInfo;
import com.torvolia.unionpay.adapter.scanviewpageradapter.PagerViewModelAdapter;

/**
 * 扫码收款的商品卡片 ViewPager（适配器为 PagerViewModelAdapter）：
 * 点击中间卡片回调 onItemClickListener，点击两侧露出的卡片翻到该页；
 * 长按卡片可拖动，松手在删除图标上则删除该页并回调 onLongListener.removeItem。
 */
public class CustomViewPager extends ViewPager {

    public interface onItemClickListener {
        void itemClickListener(ProductInfo info);
    }

    public interface onLongListener {
        /**
         * 长按开始（isFirstRunning 为 true）及拖动中
         */
        void longListerner(MotionEvent ev, boolean isFirstRunning);

        void longListernerCancel(MotionEvent ev);

        void removeItem(int position);
    }

    /**
     * Checked by overDeleteView when a drag ends; while it is null, no drag ever deletes a card.
     */
    private ImageView deleteView;
    private onItemClickListener clickListener;
    private onLongListener longListener;
    private final int touchSlop;
    private float downX, downY;
    private long downTime;
    private boolean moved, dragging;

    /**
     * Posted on down and removed on a slop-exceeding move, up or cancel, so it runs only when the
     * finger stayed still for the long-press timeout.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            dragging = true;
            long now = System.currentTimeMillis();
            // 交给拖动处理后，取消 ViewPager 自己的滑动
            MotionEvent ev = MotionEvent.obtain(downTime, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
            CustomViewPager.super.dispatchTouchEvent(ev);
            // The same obtained event is relabelled as a down at the original point, so the
            // listener sees where the drag began; it is recycled afterwards because obtain took it
            // from the pool.
            ev.setAction(MotionEvent.ACTION_DOWN);
            longListener.longListerner(ev, true);
            ev.recycle();
        }
    };

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 拖动删除时的目标图标
     */
    public void addDeleteView(ImageView deleteView) {
        this.deleteView = deleteView;
    }

    public void setClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongListener(onLongListener longListener) {
        this.longListener = longListener;
    }

    private PagerViewModelAdapter adapter() {
        return (PagerViewModelAdapter) getAdapter();
    }

    /**
     * 加一张商品卡片（同条码的卡片移到最后）
     */
    public void addProdInfo(ProductInfo info) {
        adapter().add(info);
        refresh();
    }

    /**
     * 按列表位置删除卡片（列表倒序显示，最新的在前）
     */
    public void removeChildByLv(int position) {
        adapter().removeItemByLv(position);
        refresh();
    }

    /**
     * 适配器对所有页都返回 POSITION_UNCHANGED，增删后重新设置适配器，让页面与数据一致
     */
    private void refresh() {
        // The index is read before setAdapter and put back without animation, so the user stays on
        // the same position; ViewPager clamps it to the last page if the list got shorter.
        int item = getCurrentItem();
        setAdapter(adapter());
        setCurrentItem(item, false);
    }

    private View currentPage() {
        return adapter().getItemView(getCurrentItem());
    }

    private boolean overDeleteView(MotionEvent ev) {
        Rect rect = new Rect();
        return deleteView != null && deleteView.getGlobalVisibleRect(rect)
                && rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    private void endDrag(MotionEvent ev, boolean delete) {
        dragging = false;
        currentPage().setTranslationY(0);
        if (delete) {
            // The index is taken before remove and refresh, so removeItem reports the deleted
            // page; longListernerCancel follows whether or not anything was deleted.
            int index = getCurrentItem();
            adapter().remove(index);
            refresh();
            longListener.removeItem(index);
        }
        longListener.longListernerCancel(ev);
    }

    private void onTap(float x) {
        // With width 1000 and 100 px padding on each side, x 50 goes back a page, x 950 goes
        // forward and x 500 taps the centred card.
        PagerLocation location = x < getPaddingLeft() ? PagerLocation.LIFT
                : x > getWidth() - getPaddingRight() ? PagerLocation.RIGHT : PagerLocation.MIDDLE;
        switch (location) {
            case LIFT:
                setCurrentItem(getCurrentItem() - 1);
                break;
            case RIGHT:
                setCurrentItem(getCurrentItem() + 1);
                break;
            default:
                if (clickListener != null) {
                    clickListener.itemClickListener(adapter().getDataList().get(getCurrentItem()));
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no pages, all custom handling is skipped, so currentPage and getDataList are never
        // reached on an empty list.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getDownTime();
                moved = false;
                dragging = false;
                if (longListener != null) {
                    // It is only scheduled with a listener set, which is why dragging is never
                    // true while longListener is null.
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The card moves vertically only: down at y 200 and a move to y 260 shifts it
                    // 60 px. Returning true keeps the event from the pager, so it does not page.
                    currentPage().setTranslationY(ev.getY() - downY);
                    longListener.longListerner(ev, false);
                    return true;
                }
                // dx 6 and dy 8 is 10 px from the down point; with a slop of 8 it counts as moved
                // and the pending long press is dropped.
                if (!moved && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    moved = true;
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragging) {
                    endDrag(ev, overDeleteView(ev));
                    return true;
                }
                if (!moved) {
                    onTap(ev.getX());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging) {
                    endDrag(ev, false);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
