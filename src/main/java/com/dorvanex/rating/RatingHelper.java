/*
 * Asks Play for an in-app review session and, if the request succeeds, launches the review flow
 * over AppActivity._appActivity. A failed request and the outcome of the flow both end without any
 * further action.
 */
package com.dorvanex.rating;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.cocos2dx.cpp.AppActivity;

public class RatingHelper {

    public static void showRating() {

        // Init Review Info
        final ReviewManager manager = ReviewManagerFactory.create(AppActivity._appActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        // The listener runs once the request finishes. The flow can only be launched with the
        // ReviewInfo this request yields.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();

                Task<Void> flow = manager.launchReviewFlow(AppActivity._appActivity, reviewInfo);
                // The completion listener is empty because the review API does not report whether
                // the user left a review, only that the flow ended.
                flow.addOnCompleteListener(flowTask -> {});
            } else {
                ReviewException exception = (ReviewException) task.getException();

                exception.getErrorCode();
            }
        });



    }
}
