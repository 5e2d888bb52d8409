/*
 * A seek bar that draws a bitmap bubble at the current progress, above or below the track, with a
 * label centred inside it. The constructor reads styled attributes into fields, builds the one
 * Paint used for both the bitmap and the text, and pads the view so the bubble has room. Each
 * onDraw calls getTextLocation to pick and measure the label, then places the bubble and text from
 * the progress drawable's width. onTouchEvent invalidates so the bubble follows the thumb.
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

public class MSeekBar2 extends AppCompatSeekBar {

    private float mTextSize;
    private int mTextColor;
    private int mTextOrientation;
    /**
     * Both values are refreshed by getTextLocation at the start of every onDraw, from the label
     * for the current progress.
     */
    private float mTextWidth;
    private float mTextBaseLineY;
    private float mBgWidth;
    private float mBgHeight;
    private String mText;
    private Bitmap mBackgroundBitmap;
    private Paint mPaint;//画笔
    private final static int ORIENTATION_TOP = 1;
    private final static int ORIENTATION_BOTTOM = 2;


    public MSeekBar2(Context context) {
        this(context, null);
    }

    public MSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    /**
     * The padding set at the end is half the bubble width on each side, so the bubble's centre
     * lines up with the track at progress 0. The text side also gets the bubble height plus 5. A
     * 60×40 bubble with top text gives padding 30, 45, 30, 0. Any orientation other than
     * ORIENTATION_TOP takes the bottom-padding branch, including 0 when the attribute is absent.
     */
    public MSeekBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MSeekBar, defStyle, 0);
        // Without the background attribute the bar keeps a_04, the attribute's own fallback.
        mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a_04);
        mBgWidth = mBackgroundBitmap.getWidth();
        mBgHeight = mBackgroundBitmap.getHeight();
        // Only attributes that have a value are visited, so an absent one other than the
        // background leaves its field at zero rather than taking the getter's fallback.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // Case numbers are positions in R.styleable.MSeekBar, which is what getIndex returns,
            // so they follow the order of that array.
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
        // An absent colour attribute leaves mTextColor at 0, which is a fully transparent colour,
        // and an absent size leaves the text size at 0.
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
        // The bar is drawn first so the bubble and label paint over it.
        super.onDraw(canvas);
        //确定文字位置
        getTextLocation();
        // With top text the bubble sits at y 0 inside the top padding; only ORIENTATION_BOTTOM
        // moves it down by the bubble height plus 10.
        float offset = 0;
        if (mTextOrientation == ORIENTATION_BOTTOM) {
            offset = mBgHeight + 10;
        }
        // The product and division are int arithmetic, truncated before the float conversion: a
        // 600 px track at progress 5 of 23 gives 3000 / 23 = 130.
        float bgLeft = getProgressDrawable().getBounds().width() * getProgress() / getMax();

        float textLeft = (mBgWidth - mTextWidth) / 2 + bgLeft;
        // Adds 8% of the bubble height below the centred baseline. With a 40 px bubble, ascent -14
        // and descent 4, the baseline is 20 - 4 + 9 = 25, which becomes 26.6.
        float textTop = (float) (mTextBaseLineY + offset + mBgHeight * 0.16 / 2);
        canvas.drawBitmap(mBackgroundBitmap,bgLeft, offset, mPaint);
        canvas.drawText(mText, textLeft, textTop, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requests a redraw on every touch event so the bubble and label are repainted at the
        // progress that super.onTouchEvent sets.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Picks the label from a fixed table for progress 0 to 23; any other progress keeps the "25"
     * assigned first.
     */
    private void getTextLocation() {
        //文字在背景的正中央
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mText = "25";
        switch (getProgress()) {
            case 0:
                mText = "25";
                break;
            case 1:
                mText = "30";
                break;
            case 2:
                mText = "33";
                break;
            case 3:
                mText = "40";
                break;
            case 4:
                mText = "50";
                break;
            case 5:
                mText = "60";
                break;
            case 6:
                mText = "100";
                break;
            case 7:
                mText = "120";
                break;
            case 8:
                mText = "160";
                break;
            case 9:
                mText = "200";
                break;
            case 10:
                mText = "240";
                break;
            case 11:
                mText = "480";
                break;
            case 12:
                mText = "640";
                break;
            case 13:
                mText = "800";
                break;
            case 14:
                mText = "1000";
                break;
            case 15:
                mText = "1250";
                break;
            case 16:
                mText = "1600";
                break;
            case 17:
                mText = "2000";
                break;
            case 18:
                mText = "2500";
                break;
            case 19:
                mText = "3200";
                break;
            case 20:
                mText = "4000";
                break;
            case 21:
                mText = "5000";
                break;
            case 22:
                mText = "6400";
                break;
            case 23:
                mText = "8000";
                break;
        }
        mTextWidth = mPaint.measureText(mText);
        // Starts from the bubble's vertical centre, subtracts the descent and adds half the
        // ascent-to-descent height, which centres that text box on the bubble's middle.
        mTextBaseLineY = mBgHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;

    }
}
