/*
 * A rounded image view that, when it has no image, draws a pastel rounded backdrop with the first
 * letter of a text in a matching darker colour. setText stores the letter and clears the image.
 * onSizeChanged fixes where the letter goes, and onDraw paints it over the parent's drawing.
 */
package free.video.song.ytbplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import free.video.song.ytbplayer.util.Util;

import java.util.Random;

public class WithTextImageView extends RoundImageView {
    private Paint mPaint;

    private String mText;

    private float mTextY;
    private float mTextX;
    private int mShapeColor;
    private int mTextColor;

    public WithTextImageView(Context context) {
        super(context);
        init();
    }

    public WithTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WithTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFF00);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Util.sp2pxF(22));
        Random random = new Random();
        // One index picks both colours from the same position, so the letter and backdrop always
        // match. The index is chosen once per instance.
        int index = random.nextInt(4);
        mTextColor = new int[]{0xFFFF694E, 0xFFFFBE4E, 0xFF1F5BE5, 0xFF3A00FF}[index];
        mShapeColor = new int[]{0xFFFFD9D2, 0xFFFFEFD2, 0xFFC4D6FF, 0xFFCDBFFF} [index];
    }

    public void setText(String text) {
        // Null turns the placeholder off. An empty string still draws the backdrop, with no
        // letter. Otherwise only the first character is kept, upper-cased.
        if (text == null) {
            mText = null;
        } else if (text.length() == 0) {
            mText = text;
        } else {
            mText = text.substring(0, 1).toUpperCase();
        }
        // Clearing the image is what makes onDraw show the placeholder.
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null && mText != null) {
            // Drawn over whatever super.onDraw produced, filling the parent's srcRectF with
            // roundRadius corners.
            mPaint.setColor(mShapeColor);
            canvas.drawRoundRect(srcRectF, roundRadius, roundRadius, mPaint);
            mPaint.setColor(mTextColor);
            canvas.drawText(mText, mTextX, mTextY, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTextX = w * 0.5f;
        // drawText takes a baseline, so the baseline sits 0.35 of the text size below the centre
        // to centre the letter visually. For example, height 100 and text size 60 give 50 + 21 =
        // 71.
        mTextY = h * 0.5f + mPaint.getTextSize() * 0.35f;
    }
}
