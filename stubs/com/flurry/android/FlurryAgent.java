// Stand-in for the Flurry analytics SDK (its service can't be reached, and it is not served to
// this build): events go to the Android log under the tag FlurryAgent.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    /**
     * Unlike the real agent, this needs no prior initialization and returns no record status.
     */
    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("FlurryAgent", eventId + " " + parameters);
    }
}
