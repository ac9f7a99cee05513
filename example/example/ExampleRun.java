/*
 * The library's example, doing an app's part with Robolectric as the Android host
 * (mvn -B test -Dtest=ExampleRun). It starts the stand-in report server, initialises the library
 * and the adx stand-in with a splash, a draw-video and a banner slot, then loads and shows a
 * splash (its waterfall's first entry fails), a draw-video download ad (shown with its app card,
 * its video tapped, which downloads the app, the install told as the system would tell it, and
 * the next one, preloaded on exposure, taken from AdManager) and a banner, printing each load,
 * each event and each report the server received.
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.backend.ReportServer;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.BannerAdAdapter;
import com.lannevel.union.sdk.adapter.DrawVideoAdAdapter;
import com.lannevel.union.sdk.adapter.MultiSplashAdapter;
import com.lannevel.union.sdk.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Slot ids that link the adx waterfalls given to AdTool.init with the slots built by slot();
     * an adapter's slot id must match an As entry, or waterfall() reads a different list for it.
     */
    private static final Long SPLASH = 1L;
    private static final Long DRAW = 2L;
    private static final Long BANNER = 3L;

    /**
     * Every ad is put in this container. The listeners add views to it, the taps look views up in
     * it, and it is cleared between ads so each lookup finds only the current ad's views.
     */
    private FrameLayout screen;

    @Test
    public void run() throws Exception {
        // The server is created before init so that server.url() can be handed to AdUnionTool as
        // the address AdEventReporter sends to.
        ReportServer server = new ReportServer();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> appIds = new HashMap<>();
        // Every network key gets the id "app-" plus its key; for example "gdt" maps to "app-gdt",
        // which is later set as the app id of the draw and banner slots.
        for (String network : Arrays.asList("gdt", "tt", "ks", "noah", "ssp", "smb")) {
            appIds.put(network, "app-" + network);
        }
        // This must run before any load. AdEventReporter reads the report address from it, the
        // loaders and AppInstallTracker take its context, and it registers the lifecycle
        // callbacks.
        AdUnionTool.getAdTool().init(app, appIds, server.url());
        // Gives each of the three slot ids a two-entry waterfall; waterfall() reads these lists
        // back and hands them to the adapters.
        AdTool.getAdTool().init(app, new AdSetting(new AdSetting.Data(Arrays.asList(
                new As(SPLASH, new Wf(Arrays.asList(new So("ks", "", 1, 600000, "12"), new So("gdt", "gdt-splash", 2, 600000, "10")))),
                new As(DRAW, new Wf(Arrays.asList(new So("tt", "com.example.farm", 1, 1200000, "20"), new So("gdt", "gdt-draw", 2, 1200000, "15")))),
                new As(BANNER, new Wf(Arrays.asList(new So("gdt", "", 1, 600000, "5"), new So("tt", "tt-banner", 2, 600000, "4"))))))));
        // setup() drives the activity through create, start and resume after init has registered
        // UnionActivityUtils, so the library sees this activity as it comes up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);

        System.out.println("--- splash: waterfall [ks with no unit id, gdt]");
        // The splash slot has a null app id; the print line above says the first waterfall entry
        // has no unit id, so that entry is expected to fail before the second loads.
        new MultiSplashAdapter(slot(SPLASH, null), waterfall(SPLASH), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                System.out.println("splash loaded from " + ad.source() + ", cpm " + ad.getCpm() + ", valid " + ad.isValid());
                ad.setInteractionListener(new UnionSplashAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view) {
                        System.out.println("splash clicked");
                    }

                    @Override
                    public void onAdShow(View view) {
                        System.out.println("splash shown");
                    }

                    @Override
                    public void onAdSkip() {
                        System.out.println("splash skipped");
                    }

                    @Override
                    public void onAdTimeOver() {
                        System.out.println("splash closed");
                    }
                });
                // render returns a boolean, which is printed as is.
                System.out.println("splash rendered: " + ad.render(screen));
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("splash failed: " + code + " " + msg);
            }
        }, 3000).loadAd("");
        // Runs the main looper's queued work, so callbacks the loaders posted there run before the
        // next step.
        idle();
        // The first child is the view the splash rendered into the container; clicking it fires
        // the click event.
        screen.getChildAt(0).performClick();
        screen.removeAllViews();

        System.out.println("--- draw video: waterfall [tt download ad of com.example.farm, gdt], scene 0");
        // The draw slot carries the "app-gdt" id taken from the same map that was given to init.
        final UnionAdSlot drawSlot = slot(DRAW, appIds.get("gdt"));
        new DrawVideoAdAdapter(drawSlot, waterfall(DRAW), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                // Only the first ad is used, which matches the ad count of 1 set in slot().
                final UnionDrawVideoAd ad = ads.get(0);
                System.out.println("draw ad loaded from " + ad.getSource() + ": " + ad.getTitle() + ", " + ad.getVideoDuration() + " s");
                ad.setVideoListener(new VideoEvents());
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view, int type) {
                        System.out.println("draw ad clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        System.out.println("draw ad shown");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        System.out.println("draw ad render failed: " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        System.out.println("draw ad view built");
                    }
                });
                // The draw view is added to the screen before render, so the later findViewById on
                // the screen can reach its R.id.video_layout.
                screen.addView(ad.getDrawView());
                ad.render();
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("draw ad failed: " + code + " " + msg);
            }
        }).loadAd("");
        idle();
        // a tap on the video, which on a download ad also downloads the app
        ((ViewGroup) screen.findViewById(R.id.video_layout)).getChildAt(0).performClick();
        // Lets the work posted by the tap, such as a download start, run before the install
        // broadcast is sent.
        idle();
        // the system's word that the app is installed
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.farm")));
        // Robolectric delivers the broadcast on the main looper, so the receiver only sends the
        // install event once the looper is idled.
        idle();
        // Returns null when no ad was preloaded; that case prints "none".
        UnionDrawVideoAd next = AdManager.getInstance().getDrawAd(DRAW);
        System.out.println("preloaded next draw ad: " + (next == null ? "none" : next.getSource() + ", " + next.getTitle()));
        screen.removeAllViews();

        System.out.println("--- banner: waterfall [gdt with no unit id, tt]");
        // A one-element array, because the anonymous listener cannot assign a local variable but
        // the polling loop below needs to see the view.
        final View[] banner = new View[1];
        new BannerAdAdapter(slot(BANNER, appIds.get("gdt")), new Vector<>(waterfall(BANNER)), new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onBannerAdLoad(View bannerView) {
                System.out.println("banner loaded");
                banner[0] = bannerView;
                screen.addView(bannerView);
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("banner failed: " + code + " " + msg);
            }
        }).loadAd("");
        // Waits up to 50 rounds of 50 ms, about 2.5 s in all, and stops as soon as the listener
        // stores a view. The sleep lets work that does not run on the main looper finish between
        // idles.
        for (int i = 0; i < 50 && banner[0] == null; i++) {
            Thread.sleep(50);
            idle();
        }

        System.out.println("--- reports received");
        // Keeps draining until take returns null after waiting up to 1000, so reports still being
        // sent can arrive before the server stops.
        while (server.take(1000) != null) {
            // each one is printed by the server as it arrives
        }
        server.stop();
    }

    /**
     * All slots ask for one ad; appId may be null, as it is for the splash slot.
     */
    private static UnionAdSlot slot(Long slotId, String appId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setAppId(appId);
        slot.setAdCount(1);
        return slot;
    }

    private static List<So> waterfall(Long slotId) {
        // The copy gives each adapter its own list, so changes an adapter makes to it do not reach
        // the list AdTool keeps.
        return new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(slotId));
    }

    private static void idle() {
        // Runs every task that is due on the main looper, which Robolectric otherwise leaves
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class VideoEvents implements UnionDrawVideoAd.VideoListener {
        @Override
        public void onVideoLoad() {
            System.out.println("video loaded");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            System.out.println("video error " + errorCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            System.out.println("video started");
        }

        @Override
        public void onVideoAdPaused() {
            System.out.println("video paused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            System.out.println("video resumed");
        }

        @Override
        public void onVideoAdComplete() {
            System.out.println("video complete");
        }

        /**
         * Left empty, so progress ticks print nothing.
         */
        @Override
        public void onProgressUpdate(long current, long duration) {
        }
    }
}
