/*
 * Runs the three libraries end to end as a game would and prints what they return, reading each
 * input from a system property that has a default. askFriendImage turns a text spec into builder
 * calls and copies the saved JPEG to a host path. deviceHelpers installs one launchable app and
 * calls the MainActivity helpers. ads runs a banner and a rewarded ad through their timers,
 * printing every listener event and then the FlurryAgent log.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrator.myfc.MainActivity;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.facebook.FacebookAdCreator;
import com.utility.ad.rewarded.RetryableRewardedAd;
import com.utility.ad.view.AutoRefreshAdView;
import com.zb.askfriendimage.AskFriendImageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Locale;

/**
 * The game's part: calls the three libraries as the game would, with its input from -D
 * properties, on a device that Robolectric simulates. Run with mvn -B -q test -Dtest=HostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void askFriendImage() throws Exception {
        // Tables are split on ';' and words on ','. Inside a word, '?' leaves a cell unfilled and
        // '#' marks it special. The default gives one table holding H?LLO and W#RLD, and another
        // holding GAME.
        String[] tables = System.getProperty("tables", "H?LLO,W#RLD;GAME").split(";");
        String keys = System.getProperty("keys", "HELOWRDGAM");
        // Integer.getInteger reads the style property as an int and falls back to 1 when it is
        // absent or not a number. The table and key counts come from the input, so every index
        // passed below is in range.
        AskFriendImageBuilder builder = new AskFriendImageBuilder(Integer.getInteger("style", 1), activity,
                tables.length, keys.length());
        for (int t = 0; t < tables.length; t++) {
            String[] words = tables[t].split(",");
            for (int w = 0; w < words.length; w++) {
                // Each word is added with its full length, counting '?' and '#', before any of its
                // cells are set.
                builder.addWord(t, words[w].length());
                for (int i = 0; i < words[w].length(); i++) {
                    char ch = words[w].charAt(i);
                    if (ch == '#') {
                        builder.setTableItemSpecial(t, w, i);
                    } else if (ch != '?') {
                        builder.setTableItem(t, w, i, ch);
                    }
                }
            }
        }
        for (int k = 0; k < keys.length(); k++) {
            builder.setKeyChar(k, keys.charAt(k));
        }
        String path = builder.saveAsExternalFiles(System.getProperty("file", "ask.jpg"),
                System.getProperty("stage", "Stage 12"), System.getProperty("name", "Player"));
        System.out.println("saveAsExternalFiles: \"" + path + "\"");
        // An empty path means nothing was saved, so the copy is skipped.
        if (!path.isEmpty()) {
            Path out = Paths.get(System.getProperty("out", "target/ask.jpg")).toAbsolutePath();
            // Creates the default target folder if it is absent. REPLACE_EXISTING lets a rerun
            // overwrite the earlier copy.
            Files.createDirectories(out.getParent());
            Files.copy(Paths.get(path), out, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("copy: " + out);
        }
    }

    @Test
    public void deviceHelpers() {
        // The device holds one launchable app.
        String installed = System.getProperty("installed", "com.example.puzzle");
        // The activity name is built from the package, so any installed value gets a matching
        // launcher.
        ComponentName launcher = new ComponentName(installed, installed + ".LauncherActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Locale.setDefault(Locale.forLanguageTag(System.getProperty("locale", "en-US")));
        ShadowBuild.setBrand(System.getProperty("brand", "generic"));

        // Defaults to the installed package. Naming any other package is expected to start
        // nothing.
        String open = System.getProperty("open", installed);
        MainActivity.open(activity, open);
        System.out.println("open(" + open + ") started: " + started());
        MainActivity helpers = new MainActivity();
        String answer = helpers.testOpen(activity, open);
        System.out.println("testOpen(" + open + "): " + answer + ", started: " + started());
        System.out.println("GetConuntry(): " + helpers.GetConuntry());
        System.out.println("getDeviceBrand(): " + helpers.getDeviceBrand());
        // This no-argument testOpen is a separate overload from the two-argument call above.
        System.out.println("testOpen(): " + helpers.testOpen());
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reports only what was
        // started since the last one.
        return intent == null ? "none" : intent.getComponent().flattenToShortString();
    }

    @Test
    public void ads() {
        // Set before the banner is created. In the tests, 3 gave a 90-high banner on the default
        // screen.
        AdManager.setPreferedBannerSize(Integer.getInteger("bannerSize", 3));
        LinearLayout layout = new LinearLayout(activity);
        // Attaching the layout to the activity lets the banner view be laid out, and the getHeight
        // below depends on that.
        activity.setContentView(layout);
        AbstractAd.Listener listener = new AbstractAd.Listener() {
            public void onSuccess(AbstractAd ad) { print("loaded", ad); }
            public void onFailure(AbstractAd ad) { print("failed", ad); }
            public void onClick(AbstractAd ad) { print("clicked", ad); }
            public void onShow(AbstractAd ad, String provider, String id) { print("shown by " + provider, ad); }
            public void onDismiss(AbstractAd ad) { print("dismissed", ad); }
            public void onReward(AbstractAd ad) { print("rewarded", ad); }
        };

        int refresh = Integer.getInteger("refresh", 30);
        AutoRefreshAdView banner = FacebookAdCreator.createBannerAd(activity,
                System.getProperty("placement", "banner-placement"), refresh);
        banner.setListener(listener);
        banner.addInViewGroup(layout);
        banner.loadAd();
        // Delivers the first load result; the refresh scheduled refresh seconds ahead has not run
        // yet.
        runLooper(Duration.ZERO);
        View bannerView = layout.getChildAt(0);
        System.out.println("banner height: " + bannerView.getHeight());
        bannerView.performClick();
        // Advances exactly one interval, so one refresh request runs.
        runLooper(Duration.ofSeconds(refresh));

        RetryableRewardedAd rewarded = FacebookAdCreator.createRewardedAd(activity,
                System.getProperty("rewardedPlacement", "rewarded-placement"));
        rewarded.setListener(listener);
        rewarded.loadAd();
        // Expected false, since the load result is only delivered when the looper runs.
        System.out.println("show() before loading: " + rewarded.show());
        runLooper(Duration.ZERO);
        System.out.println("show() after loading: " + rewarded.show());
        // A failed load is retried after this delay.
        runLooper(Duration.ofMillis(RetryableRewardedAd.RETRY_DELAY_MS));
        // Destroying both ads removes the refresh and retry timers, so nothing more is queued
        // after this point.
        banner.onDestroy(activity);
        rewarded.onDestroy(activity);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // Each message corresponds to one ad request, in the order the requests were made.
            System.out.println("analytics: " + item.msg);
        }
    }

    private static void print(String event, AbstractAd ad) {
        System.out.println(ad.getDescription() + " " + ad.getID() + ": " + event);
    }

    private static void runLooper(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
