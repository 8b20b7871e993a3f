/*
 * Drives the Facebook banner and rewarded ads under Robolectric, where the main looper's timers
 * fire only when run advances its clock. Every listener event is recorded as a string in events.
 * flurry collects the messages logged under the FlurryAgent tag, and their count tracks the ad
 * requests made. The tests cover event order, container handling, the banner refresh, size choice
 * from the preference and screen height, and the rewarded retry and reload timers.
 */
package com.utility.ad.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.rewarded.RetryableRewardedAd;
import com.utility.ad.view.AutoRefreshAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    /**
     * Starts empty in every test, because JUnit builds a new instance for each test method.
     */
    private final List<String> events = new ArrayList<>();
    private final AbstractAd.Listener listener = new AbstractAd.Listener() {
        public void onSuccess(AbstractAd ad) { events.add("loaded " + ad.getID()); }
        public void onFailure(AbstractAd ad) { events.add("failed"); }
        public void onClick(AbstractAd ad) { events.add("clicked"); }
        public void onShow(AbstractAd ad, String provider, String id) { events.add("shown " + provider + " " + id); }
        public void onDismiss(AbstractAd ad) { events.add("dismissed"); }
        public void onReward(AbstractAd ad) { events.add("rewarded"); }
    };

    private static void run(Duration duration) {
        // Runs every task due within duration and advances the clock by it. Duration.ZERO runs
        // only what is due now, such as a load's result.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private List<String> flurry() {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            logged.add(item.msg);
        }
        return logged;
    }

    private AutoRefreshAdView banner(String placement) {
        // A 30-second interval, so the first refresh is due 30 s after loadAd.
        AutoRefreshAdView banner = FacebookAdCreator.createBannerAd(activity, placement, 30);
        banner.setListener(listener);
        banner.addInViewGroup(container);
        return banner;
    }

    @Test
    public void bannerLoadsReportsAndLeavesItsContainer() {
        AutoRefreshAdView banner = banner("banner-1");
        banner.loadAd();
        run(Duration.ZERO);
        View view = container.getChildAt(0);
        view.performClick();
        banner.setVisibility(View.GONE);
        // Hiding the view reports nothing; only the load and the click reach the listener.
        assertEquals(Arrays.asList("loaded banner-1", "clicked"), events);
        assertEquals(Arrays.asList("BannerAdRequest {id=banner-1}"), flurry());
        assertEquals(View.GONE, view.getVisibility());
        banner.removeFromContainer();
        assertNull(view.getParent());

        // An empty placement makes the load fail. Index 2 follows the two events from the first
        // banner.
        banner("").loadAd();
        run(Duration.ZERO);
        assertEquals("failed", events.get(2));
    }

    @Test
    public void bannerReloadsEachIntervalUntilDestroyedDetached() {
        AutoRefreshAdView banner = banner("banner-1");
        View view = container.getChildAt(0);
        banner.loadAd();
        // At 29 s only the immediate request has run; the next is due at exactly 30 s.
        run(Duration.ofSeconds(29));
        assertEquals(1, flurry().size());
        run(Duration.ofSeconds(1));
        assertEquals(2, flurry().size());

        // Besides stopping the timer, destroy is expected to detach the view. 90 s is three
        // intervals with no further request.
        banner.onDestroy(activity);
        assertNull(view.getParent());
        run(Duration.ofSeconds(90));
        assertEquals(2, flurry().size());
        // One loaded event per request, and nothing after destroy.
        assertEquals(2, events.size());
    }

    /**
     * Each call adds another banner to the same container, so the newest is the last child.
     * Measuring it at an exact width of 320 with an unspecified height gives the height its ad
     * size asks for.
     */
    private int bannerHeight(int preference) {
        // The preference is static, so the last value set stays for later tests.
        AdManager.setPreferedBannerSize(preference);
        banner("banner-1");
        View view = container.getChildAt(container.getChildCount() - 1);
        view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    @Test
    public void bannerSizeFollowsThePreferenceAndScreenHeight() {
        // The default screen is 470 dp high.
        assertEquals(50, bannerHeight(1));
        assertEquals(90, bannerHeight(3));
        // Preferences 1 and 4 both give 50 and 3 and 5 both give 90 on this screen. Preference 0,
        // the default, gives 50.
        assertEquals(50, bannerHeight(4));
        assertEquals(90, bannerHeight(5));
        assertEquals(50, bannerHeight(0));
        RuntimeEnvironment.setQualifiers("h800dp");
        // On a screen 800 dp high, preference 1 gives 90 instead of 50, so for it the screen
        // height picks the size.
        assertEquals(90, bannerHeight(1));
    }

    private RetryableRewardedAd rewarded(String placement) {
        RetryableRewardedAd rewarded = FacebookAdCreator.createRewardedAd(activity, placement);
        rewarded.setListener(listener);
        rewarded.loadAd();
        return rewarded;
    }

    @Test
    public void rewardedShowsOnlyOnceLoadedAndRewardsTheCompletedVideo() {
        RetryableRewardedAd rewarded = rewarded("video-1");
        // Before the looper delivers the load result, show refuses and returns false.
        assertFalse(rewarded.show());
        run(Duration.ZERO);
        assertTrue(rewarded.isLoaded());
        assertTrue(rewarded.show());
        // A shown ad is used up: isLoaded stays false until the next load.
        assertFalse(rewarded.isLoaded());
        // The show is reported with the provider name and placement, then the reward, and the
        // dismissal last.
        assertEquals(Arrays.asList("loaded video-1", "shown facebook video-1", "rewarded", "dismissed"), events);
        assertEquals(Arrays.asList("RewardedAdRequest {id=video-1}"), flurry());
    }

    @Test
    public void rewardedRetriesAfterAFailureUntilDestroyed() {
        RetryableRewardedAd rewarded = rewarded("");
        // One millisecond before the retry delay, only the first failure has been reported.
        run(Duration.ofMillis(RetryableRewardedAd.RETRY_DELAY_MS - 1));
        assertEquals(Arrays.asList("failed"), events);
        run(Duration.ofMillis(1));
        assertEquals(Arrays.asList("failed", "failed"), events);

        rewarded.onDestroy(activity);
        // Three delays pass after destroy with no retry, since onDestroy removed the pending one.
        run(Duration.ofMillis(3 * RetryableRewardedAd.RETRY_DELAY_MS));
        assertEquals(2, events.size());
    }

    @Test
    public void rewardedReloadsAnHourAfterALoadUntilDestroyed() {
        RetryableRewardedAd rewarded = rewarded("video-1");
        // A loaded rewarded ad is requested again 60 minutes after its load, and not before.
        run(Duration.ofMinutes(59));
        assertEquals(1, flurry().size());
        run(Duration.ofMinutes(1));
        assertEquals(2, flurry().size());
        assertEquals(Arrays.asList("loaded video-1", "loaded video-1"), events);

        rewarded.onDestroy(activity);
        run(Duration.ofHours(2));
        assertEquals(2, flurry().size());
    }
}
