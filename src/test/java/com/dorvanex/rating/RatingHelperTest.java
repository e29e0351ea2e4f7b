package com.dorvanex.rating;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingHelperTest {
    @Test
    public void withoutThePlayStoreTheReviewRequestFailsQuietly() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        GameThread.run(RatingHelper::showRating);
        GameThread.settle();
    }
}
