/*
 * Horizontal scrolling tab bar kept in step with a ViewPager. setUpViewPager attaches a page
 * listener and an adapter observer, refreshTitles rebuilds one TabTextView per page title inside
 * the single TabStrip child, and a tab click selects the page at the tab's index. updateTabColor,
 * scrollIndicator and setTabText take a current and a next position to blend colors, scroll the
 * bar, move the indicator ends kept on the TabStrip and swap text sizes.
 */
package com.meltebex.shortvideo.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.guyonantv.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabView extends HorizontalScrollView implements View.OnClickListener {
	/**
	 * White at alpha 204 of 255, about 80% opaque, used as the default selected text color.
	 */
	private static final int DEFAULT_TEXT_COLOR = Color.argb(204,255,255,255);
	float indicatorHeight;
	int indicatorColor;
	float textSizeNormal;
	float textSizeSelected;
	float paddingStart;
	float paddingEnd;
	float paddingTop;
	float paddingBottom;
	int textColorNormal;
	int textColorSelected;
	private ViewPager viewPager;
	private ArgbEvaluator colorEvaluator;
	private View indicator;
	private TabPageListener pageChangeListener;
	private TabStrip tabContainer;
	public OnTabPageChangeListener pagerChangeListener;

	public SlidingTabView(Context context) {
		this(context, null);
	}

	public SlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// readAttributes must run first, because initViews reads indicatorColor and
		// indicatorHeight.
		readAttributes(context, attrs);
		initViews(context);
	}

	private TabTextView createTab(Context context, CharSequence text) {
		TabTextView tab = createTabView(context);
		tab.setTag(text);
		tab.setOnClickListener(this);
		tab.setText(text);
		return tab;
	}

	final void refreshTitles() {
		List<CharSequence> titles = getViewPagerTitle();
		addTitles(titles);
		// Rebuilding always resets the selection to the first tab, whatever page the pager shows.
		if (tabContainer.getChildCount() > 0) {
			tabContainer.getChildAt(0).setSelected(true);
			tabContainer.moveIndicator(0);
		}
	}

	private void initViews(Context context) {
		//所有子控件加入到容器
		tabContainer = new TabStrip(this, context);
		
		
		indicator = new View(context);
		indicator.setBackgroundColor(indicatorColor);
		// Width starts at 0; only the height from the attributes is set here.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, (int) indicatorHeight);
		indicator.setLayoutParams(params);


		colorEvaluator = new ArgbEvaluator();
		pageChangeListener = new TabPageListener(this, this);

		setHorizontalScrollBarEnabled(false);
		// The TabStrip is the scroll view's one child and holds every tab.
		addView(tabContainer);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabView);
		final int count = array.length();
		for (int attr = 0; attr < count; ++attr) {
			// Every index is visited, so an attribute absent from attrs takes the default given in
			// its case.
			switch (attr) {
				case R.styleable.SlidingTabView_textColorSelected:
					textColorSelected = array.getColor(attr, DEFAULT_TEXT_COLOR);
					break;
				case R.styleable.SlidingTabView_textColorNormal:
					textColorNormal = array.getColor(attr, Color.WHITE);
					break;
				case R.styleable.SlidingTabView_textSizeNormal:
					// Defaults are pixel values: 20 and 23 for the text sizes, 0 for paddings and
					// 10 for the indicator height.
					textSizeNormal = array.getDimensionPixelOffset(attr, 20);
					break;
				case R.styleable.SlidingTabView_textSizeSelected:
					textSizeSelected = array.getDimensionPixelOffset(attr, 23);
					break;
				case R.styleable.SlidingTabView_tabPaddingStart:
					paddingStart = array.getDimensionPixelOffset(attr, 0);
					break;
				case R.styleable.SlidingTabView_tabPaddingEnd:
					paddingEnd = array.getDimensionPixelOffset(attr, 0);
					break;

				case R.styleable.SlidingTabView_tabPaddingTop:
					paddingTop = array.getDimensionPixelOffset(attr, 0);
					break;

				case R.styleable.SlidingTabView_tabPaddingBottom:
					paddingBottom = array.getDimensionPixelOffset(attr, 0);
					break;
				case R.styleable.SlidingTabView_indicatorHeight:
					indicatorHeight = array.getDimensionPixelOffset(attr, 10);
					break;
				case R.styleable.SlidingTabView_indicatorColor:
					indicatorColor = array.getColor(attr, Color.WHITE);
					break;
			}
		}
		array.recycle();
	}

	private void addTitles(List<? extends CharSequence> titles) {
		// A null list, as when no pager is attached, keeps the existing tabs.
		if (titles == null) {
			return;
		}
		tabContainer.removeAllViews();
		for (CharSequence title : titles) {
			addTab(title);
		}
	}

	private TabTextView createTabView(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context is not null");
		}
		return new TabTextView(this, context);
	}
	
	public void updateTabColor(float positionOffset, int curr, int next){

		TabTextView currTextView = (TabTextView) tabContainer.getChildAt(curr);
		TabTextView nextTextView = (TabTextView) tabContainer.getChildAt(next);
		// Blends by the swipe fraction: at offset 0.25 the current tab is 75% selected color and
		// 25% normal, and the next tab the reverse.
		int leftTextColor = (int) colorEvaluator.evaluate(positionOffset, textColorSelected, textColorNormal);
		int rightTextColor =  (int) colorEvaluator.evaluate(positionOffset, textColorNormal, textColorSelected);
		nextTextView.setTextColor(rightTextColor);
		
		if(curr <= tabContainer.getChildCount() - 1){
			currTextView.setTextColor(leftTextColor);
		}
	}
	
	public void addTab(CharSequence title) {
		TabTextView textView = createTab(tabContainer.getContext(), title);
		// The id equals the tab's index at insertion, which onClick passes to setCurrentItem, so
		// tabs must be added in page order.
		textView.setId(tabContainer.getChildCount());
		tabContainer.addView(textView);
	}

	public void scrollIndicator(float positionOffset, int curr, int next) {

		// 根据页码和偏移量计算滚动位置
		int extra = (int) ((next * 2 - curr - 1) / (tabContainer.getChildCount() * 1.0f) * tabContainer.getWidth());
		// The scroll target is (2·next − curr − 1) / tabCount of the strip width plus the next
		// tab's width times the offset; with 4 tabs, width 800, curr 0 and next 1 that is 200 plus
		// that share.
		scrollTo((int)(extra + tabContainer.getChildAt(next).getWidth() * positionOffset), 0);

		if(curr < tabContainer.getChildCount()) {
			// 1.文字宽度
			float textWidth = tabContainer.getNormalTextWidth(Math.min(curr, next));

			// 2.Container offset
			float indicatorX = tabContainer.getIndicatorOffset(Math.min(curr, next));

			// The indicator start moves from the lower tab's offset by its normal text width plus
			// both paddings as the offset goes from 0 to 1.
			tabContainer.indicatorX = indicatorX + (textWidth + paddingEnd + paddingStart) * positionOffset;
			float offsetWidth = tabContainer.getTextWidthDifference(curr, next);
			float startSelectedWidth = tabContainer.getSelectedTextWidth(next);
			// The end sits at the start plus the next tab's selected text width, adjusted by the
			// width difference scaled by the offset.
			tabContainer.indicatorEnd = (offsetWidth * positionOffset) + tabContainer.indicatorX + startSelectedWidth;
			
			// Redraws the strip so the new indicator ends take effect.
			tabContainer.invalidate();
		}
	}

	public List<CharSequence> getViewPagerTitle() {
		if (viewPager == null) {
			return null;
		}

		List<CharSequence> list = new ArrayList<CharSequence>();
		PagerAdapter adapter = viewPager.getAdapter();
		// Needs an adapter, which setUpViewPager checks; a page whose title the adapter leaves
		// null gives a null entry.
		for (int i = 0; i < adapter.getCount(); ++i) {
			list.add(adapter.getPageTitle(i));
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		// Needs an attached pager; the view id is the page index set in addTab.
		viewPager.setCurrentItem(position);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

	}

	public void setOnPagerChangeListener(OnTabPageChangeListener pagerChangeListener) {
		this.pagerChangeListener = pagerChangeListener;
	}

	public void setTabText(int curr, int next){
		TabTextView currTextView = (TabTextView) tabContainer.getChildAt(curr);
		TabTextView nextTextView = (TabTextView) tabContainer.getChildAt(next);
		// Sizes are raw pixels; curr takes the selected size and next the normal one.
		currTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSelected);
		nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
	}
	
	public void setUpViewPager(ViewPager viewPager) {
		// A null pager is ignored, and a pager without an adapter makes this throw
		// IllegalArgumentException.
		if (viewPager != null) {
			this.viewPager = viewPager;
			this.viewPager.setOnPageChangeListener(pageChangeListener);
			if (this.viewPager.getAdapter() == null) {
				throw new IllegalArgumentException("viewpager adapter can't null");
			}
			viewPager.getAdapter().registerDataSetObserver(new TabDataObserver(this));
		}
	}
}
