/*
 * Shows a star-rating screen whose icon and text follow the chosen star count. A five-star rating
 * goes to an app market, and lower ratings go to the feedback action held by RateHelper. The
 * rating bar reports each change to onRatingChanged, which picks the image and text, stores the
 * star count as the feedback button's tag and, for five stars, calls rate. Both rate and feedback
 * close the screen and then pass the star count back through
 * RateHelper.getInstance().onRatingChanged.
 */
package com.mibezo.ratelib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mibezo.ratelib.utils.SPUtil;
import com.mibezo.ratelib.utils.rom.Rom;
import com.mibezo.ratelib.view.XRatingBar;

public class RateDialogActivity extends AppCompatActivity implements XRatingBar.OnRatingBarChangeListener {

    private ImageView mRateStateView;
    private TextView mRateTextView;
    private Button mFeedbackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        initView();
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated activity_rate
     * layout.
     */
    protected void initView() {
        mRateStateView = findViewById(R.id.ic_rate_state);
        mRateTextView = findViewById(R.id.rate_text);
        mFeedbackBtn = findViewById(R.id.btn_feedback);
        XRatingBar ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setOnRatingBarChangeListener(this);
        mFeedbackBtn.setOnClickListener(v -> {
            // The tag is cast back to Integer; it holds the star count that onRatingChanged stored
            // when it showed the button.
            feedback((Integer) v.getTag());
        });
        loadImage(R.drawable.rate_icon_noset, mRateStateView);
    }

    private void rate(int rate) {
        // "rate_time_last" is written only on the first click after RateHelper.needShowRate clears
        // the flag, so the two-day pause there is measured from that first click.
        if (!(boolean) SPUtil.get(getApplicationContext(), "rate_clicked", false)) {
            SPUtil.put(getApplicationContext(), "rate_clicked", true);
            SPUtil.put(getApplicationContext(), "rate_time_last", System.currentTimeMillis());
        }
        SPUtil.put(getApplicationContext(), "rate_timestamp", System.currentTimeMillis());
        finish();
        String packageName = getPackageName();
        // Tries the market page first, using the Play Store package when RateHelper was given isGP
        // and null otherwise. Only if that fails does it fall back to a Play Store web VIEW
        // intent, and then to a chooser if starting that intent directly throws.
        boolean success = Rom.with().startMarketDetailPage(getApplicationContext(), packageName,
                RateHelper.getInstance().getMarketPackageName(), null);
        Intent intent;
        if (!success) {
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            try {
                startActivity(intent);
            } catch (Exception e) {
                try {
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "Chooser"));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        RateHelper.getInstance().onRatingChanged(rate);
    }

    private void feedback(int rate) {
        RateHelper.getInstance().feedback(this);
        finish();
        RateHelper.getInstance().onRatingChanged(rate);
    }

    @Override
    public void onRatingChanged(int star, boolean fromUser) {
        // The feedback button ends up GONE for zero or five stars and VISIBLE for one to four; for
        // example, star 3 picks rate_icon_1_3 and rate_text_1_3 and makes it VISIBLE.
        int feedVis = View.GONE;
        if (star == 0) {
            loadImage(R.drawable.rate_icon_noset, mRateStateView);
            mRateTextView.setText(R.string.dialog_rate_text);
        } else if (star < 4) {
            loadImage(R.drawable.rate_icon_1_3, mRateStateView);
            mRateTextView.setText(R.string.rate_text_1_3);
            feedVis = View.VISIBLE;
        } else if (star == 4) {
            loadImage(R.drawable.rate_icon_4, mRateStateView);
            mRateTextView.setText(R.string.rate_text_4);
            feedVis = View.VISIBLE;
        } else {
            loadImage(R.drawable.rate_icon_5, mRateStateView);
            mRateTextView.setText(R.string.rate_text_5);
            // Five stars skip the tag and visibility step and go straight to rate, which finishes
            // the activity.
            if (!fromUser) {
                rate(star);
                return;
            }
        }
        // The tag and visibility change only when the listener reports fromUser as false.
        if (!fromUser) {
            mFeedbackBtn.setTag(star);
            mFeedbackBtn.setVisibility(feedVis);
        }
    }


    private void loadImage(int resId, ImageView view) {
        Glide.with(this)
                .load(resId)
                .into(view);
    }
}
