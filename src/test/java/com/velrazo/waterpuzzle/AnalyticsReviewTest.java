/*
 * Checks that analytics events reach Firebase with cleaned names and string parameters, and that
 * the review flow calls the game back on the main handler.
 */
package com.velrazo.waterpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Firebase analytics and the in-app review flow, as the game reaches them through MainApp. */
public class AnalyticsReviewTest extends GameTest {
    @Test
    public void eventsReachFirebaseWithValidNamesAndStringParams() throws Exception {
        app.analy.AnalysisLog("level_end", new JSONObject().put("level", 5).put("win", true));
        // A name starting with a digit gets a K prefix, other characters become underscores and
        // the name is cut to 40 characters. A null parameter object logs an empty bundle.
        app.analy.AnalysisLog("9 level-complete.with.a.very.long.event.name", (JSONObject) null);
        assertEquals(List.of("logEvent level_end {level=5, win=true}", "logEvent K9_level_complete_with_a_very_long_event {}"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void reviewFlowRunsAndCallsBackOnTheMainHandler() {
        MainActivity activity = start();
        AtomicInteger calls = new AtomicInteger();
        // The callback runs only once the main looper idles. After the activity finishes, no
        // callback runs and no further ReviewManager entry is logged.
        app.review.AppReview(calls::incrementAndGet);
        assertEquals(0, calls.get());
        idle(0);
        assertEquals(1, calls.get());
        app.review.AppReview(() -> {
            throw new IllegalStateException("game callback failed");
        });
        idle(0);
        assertEquals(2, logs("ReviewManager").size());

        activity.finish();
        app.review.AppReview(calls::incrementAndGet);
        idle(0);
        assertEquals(1, calls.get());
        assertEquals(2, logs("ReviewManager").size());
    }
}
