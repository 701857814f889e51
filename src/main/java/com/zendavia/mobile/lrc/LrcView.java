/*
 * Draws a list of LrcRow objects in one of two modes chosen by isText. In timed mode, seekTo picks
 * the current row from a playback time, and onDraw places each row relative to that row around the
 * vertical centre, skipping rows off screen. In text mode, rows are laid out from the top and
 * touch drags change mScrollY, clamped so the last row can reach the bottom edge. Text size and
 * row spacing both scale with setLrcScalingFactor.
 */
package com.zendavia.mobile.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lyric view: timed lyrics keep the row being sung in the middle, highlighted; plain text (see
 * {@link #isText(boolean)}) shows every row from the top and scrolls by dragging.
 */
public class LrcView extends View implements ILrcView {
	private static final float TEXT_SIZE = 40f;
	private static final float ROW_PADDING = 24f;

	private List<LrcRow> mRows = new ArrayList<LrcRow>();
	/**
	 * Index into mRows of the highlighted row, used only in timed mode.
	 */
	private int mCurRow = 0;
	private boolean mText = false;
	private float mScalingFactor = 1f;
	/**
	 * Pixel offset of the text-mode list; 0 shows the first row at the top.
	 */
	private float mScrollY = 0;
	private float mLastY;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LrcView(Context context) {
		super(context);
		init();
	}

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mHighlightPaint.setColor(Color.YELLOW);
		mHighlightPaint.setTextAlign(Paint.Align.CENTER);
		setLrcScalingFactor(1f);
	}

	public void reset() {
		mRows = new ArrayList<LrcRow>();
		mCurRow = 0;
		mScrollY = 0;
		invalidate();
	}

	public void setLrcRows(List<LrcRow> lrcRows) {
		// The caller's list is kept as given, not copied; seekTo expects it sorted by time.
		mRows = lrcRows == null ? new ArrayList<LrcRow>() : lrcRows;
		mCurRow = 0;
		mScrollY = 0;
		invalidate();
	}

	/** Plain text: time tags are ignored and the rows scroll by touch. */
	public void isText(boolean text) {
		mText = text;
		invalidate();
	}

	/** Moves to the last row whose time is at or before current (ms); ignored for plain text. */
	public void seekTo(int current, boolean isSeek, boolean force) {
		if (mText || mRows.isEmpty()) {
			return;
		}
		// The scan stops at the first later row. For example, times 0, 5000 and 9000 with current
		// 6000 give row 1, and a current before the first time gives row 0.
		int row = 0;
		for (int i = 0; i < mRows.size(); i++) {
			if (mRows.get(i).getTime() <= current) {
				row = i;
			} else {
				break;
			}
		}
		// force redraws even when the row is unchanged.
		if (row != mCurRow || force) {
			mCurRow = row;
			invalidate();
		}
	}

	public void setLrcScalingFactor(float lrcScalingFactor) {
		mScalingFactor = lrcScalingFactor;
		mPaint.setTextSize(TEXT_SIZE * mScalingFactor);
		mHighlightPaint.setTextSize(TEXT_SIZE * mScalingFactor);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mText) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Example: 10 rows at scale 1 are 64 px each, 640 px in all; in a 400 px view the
			// scroll limit is 240. Dragging the finger up raises mScrollY.
			float max = Math.max(0, mRows.size() * rowHeight() - getHeight());
			mScrollY = Math.max(0, Math.min(max, mScrollY - (event.getY() - mLastY)));
			mLastY = event.getY();
			invalidate();
			return true;
		default:
			return true;
		}
	}

	private float rowHeight() {
		return (TEXT_SIZE + ROW_PADDING) * mScalingFactor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f;
		float h = rowHeight();
		if (mText) {
			for (int i = 0; i < mRows.size(); i++) {
				// Row i has its baseline at (i + 1) row heights, so the first row's text sits
				// inside the top edge.
				canvas.drawText(mRows.get(i).getContent(), x, (i + 1) * h - mScrollY, mPaint);
			}
			return;
		}
		float centerY = getHeight() / 2f;
		for (int i = 0; i < mRows.size(); i++) {
			float y = centerY + (i - mCurRow) * h;
			// Rows lying more than one row height outside the view are not drawn.
			if (y < -h || y > getHeight() + h) {
				continue;
			}
			canvas.drawText(mRows.get(i).getContent(), x, y, i == mCurRow ? mHighlightPaint : mPaint);
		}
	}
}
