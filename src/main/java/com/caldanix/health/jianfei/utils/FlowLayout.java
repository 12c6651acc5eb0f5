/*
 * Arranges child views left to right and wraps to a new row whenever the next child, with its
 * horizontal margins, would pass the width inside the padding. onMeasure measures every child and
 * adds up row heights and the widest row to size the view, unless a dimension is EXACTLY. onLayout
 * applies the same wrap rule to regroup the children into rows and rowHeights, then places each
 * row below the previous one. Both passes cast every child's params to MarginLayoutParams, so
 * children added in code must carry them.
 */
package com.caldanix.health.jianfei.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可自动换行的流式布局
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Children grouped by row, rebuilt from scratch at the start of every onLayout; rowHeights
	 * holds each row's height at the same index.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Gives children inflated from XML the MarginLayoutParams that onMeasure and onLayout cast
		// to.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // Wrap test against the content width. Example: width 320 with padding 10 on each side
            // leaves 300; lineWidth 250 plus a 40 px child with 10 px margins on each side gives
            // 310 > 300, so the current row is closed and the child starts a new one.
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                rowHeights.add(lineHeight);
                rows.add(lineViews);

                lineWidth = 0;// 重置行宽
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // The last row is never closed inside the loop, so it is added here; with no children this
        // adds one empty row of height 0.
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++) {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next row starts back at the left padding, one row height lower.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		int cCount = getChildCount();

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			// Same wrap rule as onLayout, so the rows measured here match the rows laid out.
			if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// The open row is folded into the totals only at the last child; with no children,
			// width and height stay 0 and the view sizes to its padding.
			if (i == cCount - 1) {
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}
		}

		// Non-EXACTLY modes take content plus padding; for example, rows 40 and 50 high with 8 px
		// top and bottom padding give a height of 106.
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(), (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
	}
}
