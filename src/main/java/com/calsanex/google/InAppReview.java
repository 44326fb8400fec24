/*
 * Runs the Google Play in-app review flow for the activity given to OnCreate, then optionally runs
 * a callback on GameApp's handler. AppReview requests a ReviewInfo. On success, ReviewStart
 * launches the flow and the callback fires when the flow completes; on failure, the callback fires
 * right away. The callback is kept in a field, so a second AppReview call before the first
 * finishes replaces the callback that both will run.
 */
package com.calsanex.google;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.calsanex.advert_max.MaxAdvert;
import com.calsanex.unity.LogUtil;
import com.calsanex.unity.app.GameApp;

public class InAppReview {
    private Activity ctx;
    private Runnable callback;

    public void OnCreate(Activity act) {
        ctx = act;
    }

    public void AppReview() {
        AppReview( null );
    }

    public void AppReview(final Runnable callback) {
        // With no activity, or one that is finishing, nothing happens and the callback is never
        // run.
        if( ctx != null && !ctx.isFinishing() ) {
            this.callback = callback;
            ReviewManager manager = ReviewManagerFactory.create(ctx);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    ReviewStart(manager, reviewInfo);
                } else {
                    // There was some problem, log or handle the error code.
                    try {
                        ((ReviewException) task.getException()).getErrorCode();
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                    // The callback still runs when the request fails, so a caller waiting on it is
                    // not left hanging.
                    RunCallback();
                }
            });
        }
    }

    private void ReviewStart(ReviewManager manager, ReviewInfo reviewInfo) {
        // If the activity is finishing by the time ReviewInfo arrives, the flow is not launched
        // and the callback does not run.
        if( manager != null && ctx != null && !ctx.isFinishing() ) {
            Task<Void> flow = manager.launchReviewFlow(ctx, reviewInfo);
            flow.addOnCompleteListener(task -> {
                // Runs on completion without checking whether the task succeeded.
                RunCallback();
            });
        }
    }

    private void RunCallback() {
        // Copied to a final local so the posted Runnable uses the callback current at this moment;
        // exceptions it throws are logged instead of escaping the handler.
        final Runnable runnable = callback;
        if (runnable != null) {
            GameApp.Ins().handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        LogUtil.e(MaxAdvert.TAG, "", e);
                    }
                }
            });
        }
    }
}
