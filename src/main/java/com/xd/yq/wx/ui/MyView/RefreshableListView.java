/*
 * Pull-to-refresh container: a LinearLayout whose first child is a header hidden by a negative top
 * margin, with the content list expected as its second child. Downward drags at the top of the
 * list are intercepted and grow the header's margin. On release the header either snaps to fully
 * shown and starts a refresh, or slides back. A Scroller animates the margin through computeScroll
 * and is exposed so loaders can wait for it. Paging goes through a Counter shared with the footer
 * and scroll listeners, and finishRefresh must be called to hide the header again.
 */
package com.xd.yq.wx.ui.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.util.LogUtil;

public class RefreshableListView extends LinearLayout
{
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private Context context;
    private Scroller scroller;
    private ImageView arrowImage;
    private View headerView;
    private TextView statusText;
    private TextView updatedAtText;
    private ProgressBar progressBar;
    ImageView unrefreshImage;
    private boolean locked;
    private String pullDownText;
    private String releaseText;
    ListView listView;
    /**
     * True from the moment a refresh listener is called until finishRefresh; isListAtTop refuses
     * pulls while it holds.
     */
    boolean refreshing = false;
    int lastItemIndex;
    Counter page;
    View.OnClickListener footerClickListener;
    private RefreshListener refreshListener;
    LinearLayout footerView;
    boolean hasFooter;
    private int lastY;
    BaseAdapter adapter;
    /**
     * Header's resting top margin: -100 hides a header exactly 100 px tall, the height initViews
     * gives it as -hiddenMargin.
     */
    private int hiddenMargin;
    private Long refreshTime;
    /**
     * Set by the header's stop image and cleared at each refresh start; loaders read it through
     * isStopRefresh to halt early.
     */
    boolean stopRefresh;
    int firstVisible;
    int lastVisible;

    public RefreshableListView(Context context)
    {
        super(context);
        locked = false;
        lastItemIndex = 0;
        page = new Counter();
        hiddenMargin = -100;
        refreshTime = null;
        this.context = context;
        initViews();
    }

    public RefreshableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        locked = false;
        lastItemIndex = 0;
        page = new Counter();
        hiddenMargin = -100;
        refreshTime = null;
        this.context = context;
        initViews();
    }

    private void addFooter()
    {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A new footer layout is inflated on every call and replaces the previous content.
        View view = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, null);
        // The footer container is added to the list once and then reused, and added again after
        // removeFooter took it off. Each later call only replaces its content and hides it.
        if(footerView == null || listView.getFooterViewsCount() == 0)
        {
            footerView = new LinearLayout(context);
            footerView.setGravity(Gravity.CENTER);
            listView.addFooterView(footerView);
        }
        footerView.removeAllViews();
        footerView.addView(view, layoutparams);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Moves the header by 30% of a downward finger step and updates its labels; upward steps leave
     * the margin unchanged. From -100 the margin passes 0 after about 334 px of total downward
     * travel, and the text then switches to release.
     */
    private void applyPullOffset(int dy)
    {
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)headerView.getLayoutParams();
        if(dy > 0)
        {
            layoutparams.topMargin = (int)(layoutparams.topMargin + 0.3F * dy);
            headerView.setLayoutParams(layoutparams);
            headerView.invalidate();
            invalidate();
        }
        updatedAtText.setVisibility(View.VISIBLE);
        if(refreshTime != null)
            setRefreshTime(refreshTime);
        statusText.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if(layoutparams.topMargin > 0)
        {
            statusText.setText(R.string.refresh_release_text);
            arrowImage.setImageResource(R.drawable.pulltorefresh_up);
        } else
        {
            statusText.setText(R.string.refresh_down_text);
            arrowImage.setImageResource(R.drawable.pulltorefresh_arrow);
        }
    }

    private void initViews()
    {
        flipUpAnimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250L);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250L);
        flipDownAnimation.setFillAfter(true);
        scroller = new Scroller(context);
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        arrowImage = (ImageView)headerView.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar)headerView.findViewById(R.id.pull_to_refresh_progress);
        statusText = (TextView)headerView.findViewById(R.id.pull_to_refresh_text);
        updatedAtText = (TextView)headerView.findViewById(R.id.pull_to_refresh_updated_at);
        unrefreshImage = (ImageView)headerView.findViewById(R.id.unrefresh_image);
        unrefreshImage.setOnClickListener(new StopRefreshClickListener(this));
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, -hiddenMargin);
        layoutparams.topMargin = hiddenMargin;
        layoutparams.gravity = Gravity.CENTER;
        addView(headerView, layoutparams);
        pullDownText = context.getResources().getString(R.string.refresh_down_text);
        releaseText = context.getResources().getString(R.string.refresh_release_text);
    }

    /**
     * Allows a pull only when not refreshing and the second child is scrolled to its top. A
     * ListView is at the top when its first position is 0 and its first row's top lies within 3 px
     * of the list padding; an empty ListView also counts. A ScrollView needs scrollY 0; any other
     * child type, or no second child, refuses.
     */
    private boolean isListAtTop()
    {
        boolean atTop = true;
        int top;
        if(!refreshing && getChildCount() > 1)
        {
            View view = getChildAt(1);
            if(view instanceof ListView)
            {
                View firstRow = ((ListView) view).getChildAt(0);
                if(firstRow != null)
                    top = firstRow.getTop();
                else
                    top = 0;
                if(Math.abs(top - ((ListView) view).getListPaddingTop()) < 3 && ((ListView) view).getFirstVisiblePosition() == 0)
                    atTop = true;
                else
                    atTop = false;
            } else
            if(view instanceof ScrollView)
            {
                atTop = ((ScrollView)view).getScrollY() == 0;
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }

        return atTop;
    }

    /**
     * A release past margin 0 starts a refresh that resets the page; anything less slides the
     * header back.
     */
    private void onPullReleased()
    {
        if(((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin > 0)
            startRefresh(true);
        else
            animateHeaderHide();
    }

    /**
     * Same listener call as startRefresh but without moving the header; footer loads use it.
     * refreshing is set only after onRefresh returns.
     */
    private void refreshWithoutScroll(boolean resetPage)
    {
        if(refreshListener != null)
        {
            if(resetPage)
                page.reset();
            stopRefresh = false;
            refreshListener.onRefresh(this);
            refreshing = true;
            LogUtil.log("refreshnoScroll isRefreshing = true");
        }
    }

    /**
     * Shows the spinner and scrolls the header from its current margin to 0 so it stays fully
     * visible. It then resets the page if asked, clears stopRefresh and calls the listener;
     * without a listener only the header moves.
     */
    private void startRefresh(boolean resetPage)
    {

        int margin = ((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
        prepareForRefresh();
        scroller.startScroll(0, margin, 0, -margin);
        invalidate();
        if(refreshListener != null)
        {
            if(resetPage)
                page.reset();
            stopRefresh = false;
            refreshListener.onRefresh(this);
            refreshing = true;
            LogUtil.log("refresh isRefreshing = true");
        }
    }

    /**
     * Scrolls by hiddenMargin from the current margin and relies on the clamp in computeScroll:
     * from -40 the target is -140, which is shown as -100.
     */
    private void animateHeaderHide()
    {
        int margin = ((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
        scroller.startScroll(0, margin, 0, hiddenMargin);
        invalidate();
    }

    private void setRefreshText(String s)
    {
        updatedAtText.setText(s);
    }

    /**
     * Slides the header from wherever it is back to hiddenMargin, e.g. from 0 by -100, and clears
     * refreshing. The footer ends up hidden on both branches below.
     */
    public void finishRefresh()
    {
        LogUtil.log("LILITH", "\u6267\u884C\u4E86=====finishRefresh");
        int margin = ((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
        arrowImage.setVisibility(View.VISIBLE);
        updatedAtText.setVisibility(View.VISIBLE);
        scroller.startScroll(0, margin, 0, hiddenMargin - margin);
        invalidate();
        refreshing = false;
        if(page.getCurrentPage() >= page.getTotalPage() && page.getTotalPage() >= 0)
        {
            if(page.getCurrentPage() >= page.getTotalPage())
                hideFooter();
            return;
        }
        hideFooter();
    }

    /**
     * Must run before beginRefresh, loadMore or the footer methods, which use the list and footer
     * set here. The footer is attached before setAdapter, which older ListView versions require
     * for footer views.
     */
    public void setup(ListView listview, BaseAdapter baseadapter, boolean withFooter)
    {
        listView = listview;
        adapter = baseadapter;
        hasFooter = withFooter;
        footerClickListener = new RefreshClickListener(this);
        if(withFooter)
            addFooter();
        listview.setAdapter(baseadapter);
        listview.setCacheColorHint(0);
        listview.setDivider(getResources().getDrawable(R.drawable.cart_line));
        listview.setOnScrollListener(new RefreshScrollListener(this, baseadapter));
    }

    /**
     * Re-adds the footer first, since removeFooter may have detached it.
     */
    public void beginRefresh(boolean resetPage)
    {
        if(hasFooter)
            addFooter();
        startRefresh(resetPage);
    }

    /**
     * Called by the framework on each draw. While the scroller runs, its current Y becomes the
     * header margin, never below hiddenMargin, and invalidate keeps frames coming until it
     * finishes.
     */
    @Override
    public void computeScroll()
    {
       if(scroller.computeScrollOffset()){
            int margin = scroller.getCurrY();
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)headerView.getLayoutParams();
            layoutparams.topMargin = Math.max(margin, hiddenMargin);
            headerView.setLayoutParams(layoutparams);
            headerView.invalidate();
            invalidate();
        }
    }

    public void hideFooter()
    {
        if(hasFooter)
            footerView.setVisibility(View.GONE);
    }

    public boolean isRefreshing()
    {
        return refreshing;
    }

    public boolean isStopRefresh()
    {
        return stopRefresh;
    }

    /**
     * Loads the next page when the current page is within a positive total, e.g. page 2 of 3 asks
     * for page 3, or whenever the total is negative. A total of 0 loads nothing.
     */
    public void loadMore()
    {
        if(page.getCurrentPage() <= page.getTotalPage() && page.getTotalPage() > 0 || page.getTotalPage() < 0)
        {
            page.increment();
            refreshFromFooter(false);
        }
    }

    /**
     * Switches the header to its loading state; the arrow's drawable cleared here is set again by
     * applyPullOffset on the next pull.
     */
    public void prepareForRefresh()
    {
        Log.d("LILITH", "prepareForRefresh");
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.pull_to_refresh_refreshing_label);
    }

    /**
     * Footer-driven load, used by loadMore and RefreshClickListener; the header stays where it is.
     */
    public void refreshFromFooter(boolean resetPage)
    {
        showFooter();
        refreshWithoutScroll(resetPage);
    }

    /**
     * Detaches the footer; addFooter attaches a new container when the list has no footers left.
     */
    public void removeFooter()
    {
        if(hasFooter)
            listView.removeFooterView(footerView);
    }

    public ListView getListview()
    {
        return listView;
    }

    public Counter getPage()
    {
        return page;
    }

    /**
     * Exposed so a background loader can wait until computeScrollOffset reports the header
     * animation done.
     */
    public Scroller getScroller()
    {
        return scroller;
    }

    private void setRefreshTime(Long time) {
    }

    public void showFooter()
    {
        if(hasFooter)
            footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        int action = motionevent.getAction();
        // Raw Y, as onTouchEvent reads it, since it goes on from the lastY recorded here.
        int y = (int)motionevent.getRawY();
        switch(action)
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            lastY = y;
            break;

        case MotionEvent.ACTION_MOVE:
            int dy = y - lastY;
            lastY = y;
            boolean atTop = isListAtTop();
            // A downward step of more than 6 px while the list is at its top takes the gesture,
            // and onTouchEvent then receives the remaining events.
            if(dy > 6 && atTop)
                return true;
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        int y = (int)motionevent.getRawY();
        switch(motionevent.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            lastY = y;
            break;

        case MotionEvent.ACTION_UP:
            onPullReleased();
            break;

        case MotionEvent.ACTION_MOVE:
            int dy = y - lastY;
            // While unlocked every step is passed on, and applyPullOffset ignores the upward ones.
            if(dy < 6 && dy > -1 || !locked)
            {
                applyPullOffset(dy);
            }
            lastY = y;
            break;
        }
        // Returns true so the rest of the gesture keeps coming here.
        return true;
    }

    public void setPage(Counter counter)
    {
        page = counter;
    }

    public void setRefreshListener(RefreshListener refreshlistener)
    {
        refreshListener = refreshlistener;
    }

    public void setRefreshing(boolean flag)
    {
        refreshing = flag;
    }

    public void setScroller(Scroller scroller1)
    {
        scroller = scroller1;
    }

    public void setStoprefresh(boolean flag)
    {
        stopRefresh = flag;
    }

}
