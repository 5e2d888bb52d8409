/*
 * The same bubble seek bar as MSeekBar2, except that the label is computed from the progress
 * instead of being looked up in a table. The constructor loads attributes, builds the paint and
 * sets padding. onDraw then calls getTextLocation for the label, its width and its baseline, and
 * draws the bubble and text at a position proportional to progress. Touch events invalidate the
 * view so the drawing follows the thumb.
 */
package com.minovel.Panoramic0x00.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.minovel.Panoramic0x00.R;

public class MSeekBarBai extends AppCompatSeekBar {

    private float mTextSize;
    private int mTextColor;
    private int mTextOrientation;
    private float mTextWidth;
    private float mTextBaseLineY;
    private float mBgWidth;
    private float mBgHeight;
    private String mText;
    private Bitmap mBackgroundBitmap;
    private Paint mPaint;//画笔
    private final static int ORIENTATION_TOP = 1;
    private final static int ORIENTATION_BOTTOM = 2;


    public MSeekBarBai(Context context) {
        this(context, null);
    }

    public MSeekBarBai(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public MSeekBarBai(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MSeekBar, defStyle, 0);
        // Without the background attribute the bar keeps a_04, the attribute's own fallback.
        mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a_04);
        mBgWidth = mBackgroundBitmap.getWidth();
        mBgHeight = mBackgroundBitmap.getHeight();
        // Attributes without a value are not visited, so mTextOrientation stays 0 when unset. In
        // that case the constructor applies bottom padding, but onDraw adds no offset.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0://背景
                    int resourceBackGround = typedArray.getResourceId(attr, R.drawable.a_04);
                    mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), resourceBackGround);
                    mBgWidth = mBackgroundBitmap.getWidth();
                    mBgHeight = mBackgroundBitmap.getHeight();
                    break;
                case 1://文字颜色
                    mTextColor = typedArray.getColor(attr, Color.WHITE);
                    break;
                case 2://文字朝向
                    mTextOrientation = typedArray.getInt(attr, ORIENTATION_TOP);
                    break;
                case 3://文字大小
                    mTextSize = typedArray.getDimension(attr, 15.0f);
                    break;
            }
        }
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        //留出水球
        if (mTextOrientation == ORIENTATION_TOP)
            setPadding((int) Math.ceil(mBgWidth) / 2, (int) Math.ceil(mBgHeight) + 5,
                    (int) Math.ceil(mBgWidth) / 2, 0);
        else
            setPadding((int) Math.ceil(mBgWidth) / 2, 0,
                    (int) Math.ceil(mBgWidth) / 2, (int) Math.ceil(mBgHeight) + 5);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //确定文字位置
        getTextLocation();
        float offset = 0;
        if (mTextOrientation == ORIENTATION_BOTTOM) {
            offset = mBgHeight + 10;
        }
        // The bubble's left edge scales the progress drawable's width by progress / max in int
        // arithmetic. With the half-bubble left padding, the bubble's centre then sits over the
        // matching track position.
        float bgLeft = getProgressDrawable().getBounds().width() * getProgress() / getMax();

        // Centres the label horizontally in the bubble: a 60 px bubble with a 24 px label puts the
        // text 18 px in from bgLeft.
        float textLeft = (mBgWidth - mTextWidth) / 2 + bgLeft;
        float textTop = (float) (mTextBaseLineY + offset + mBgHeight * 0.16 / 2);
        canvas.drawBitmap(mBackgroundBitmap, bgLeft, offset, mPaint);
        canvas.drawText(mText, textLeft, textTop, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Invalidating on each touch keeps the bubble in step with the progress that the
        // superclass updates.
        invalidate();
        return super.onTouchEvent(event);
    }

    private void getTextLocation() {
        //文字在背景的正中央
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mText = 2500 + "K";
        // The label comes from label(), so a subclass can change the text without touching the
        // layout. The width and baseline below are measured from whatever label() returns.
        mText = label(getProgress());

        mTextWidth = mPaint.measureText(mText);
        mTextBaseLineY = mBgHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;

    }

    /**
     * Counts up from 2500 in steps of 100 with a K suffix: progress 0 gives "2500K" and progress 7
     * gives "3200K". No upper bound is applied here, so the highest label follows getMax().
     */
    protected String label(int progress) {
        return (2500 + progress * 100) + "K";
    }
}
