/*
 * Sends the ad events of the library to the report address given to AdUnionTool.init: each event
 * is one HTTP GET with the event name and the fields of the ad's AdInfo record as query
 * parameters, sent on a background thread. Nothing is sent while no address is set.
 */
package com.lannevel.union.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdEventReporter {
    private static final String TAG = "AdEventReporter";
    /**
     * A single thread sends the reports one at a time, in the order send queued them.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private AdEventReporter() {
    }

    public static void reportRender(AdInfo adInfo) {
        send("render", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        send("click", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        send("close", adInfo);
    }

    public static void reportShow(AdInfo adInfo) {
        send("show", adInfo);
    }

    public static void reportDownloadActive(AdInfo adInfo) {
        send("download_start", adInfo);
    }

    public static void reportDownloadFinished(AdInfo adInfo) {
        send("download_finish", adInfo);
    }

    public static void reportSkip(AdInfo adInfo) {
        send("skip", adInfo);
    }

    /**
     * Error events have no record, so their fields travel as name/value extras, for example
     * posId=1&source=ks&code=40003&msg=....
     */
    public static void reportError(String posId, String source, int code, String msg) {
        send("error", null, "posId", posId, "source", source, "code", "" + code, "msg", msg);
    }

    /**
     * Sends one event with the record's fields and the extra name/value pairs that follow it.
     */
    public static void send(String event, AdInfo adInfo, String... extra) {
        // The address is read on each call, so events sent before init, or while the address is
        // null or empty, are dropped, not queued.
        final String reportUrl = AdUnionTool.getAdTool().getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        // The query is built on the caller's thread, so it holds the record's values as they are
        // at this moment; later changes to the record do not affect this event.
        final StringBuilder query = new StringBuilder("event=").append(event);
        // With a null record, the query holds only the event name and the extras.
        if (adInfo != null) {
            append(query, "id", adInfo.id);
            append(query, "title", adInfo.title);
            append(query, "cpm", adInfo.cpm);
            append(query, "wfSort", adInfo.wfSort);
            append(query, "source", adInfo.source);
            append(query, "posId", adInfo.posId);
            append(query, "reportInfo", adInfo.reportInfo);
            append(query, "pkgName", adInfo.pkgName);
            append(query, "downloadKey", adInfo.downloadKey);
            append(query, "appName", adInfo.appName);
            append(query, "iconUrl", adInfo.iconUrl);
            append(query, "exposureId", adInfo.exposureId);
            // The numeric fields are always sent, even when 0, because "" + a number is never
            // null.
            append(query, "timeoutMs", "" + adInfo.timeoutMs);
            append(query, "validity", "" + adInfo.validity);
            append(query, "videoDuration", "" + adInfo.videoDuration);
            append(query, "proType", "" + adInfo.proType);
        }
        // Extras are read as name, value pairs; an odd trailing element has no value and is
        // skipped. For example, ("playTime", "1200") adds &playTime=1200.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            append(query, extra[i], extra[i + 1]);
        }
        // The request runs on the sender thread because Android does not allow network calls on
        // the main thread.
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl + "?" + query).openConnection();
                    // getResponseCode sends the request and waits for the status; the body is
                    // never read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    // A failed report is only logged; it is not retried and the event is lost.
                    Log.w(TAG, "report failed: " + e);
                }
            }
        });
    }

    /**
     * Null values are left out, so fields that were never filled do not appear. Values are
     * URL-encoded as UTF-8, turning "a b" into "a+b", but names are appended as they are.
     */
    private static void append(StringBuilder query, String name, String value) {
        if (value == null) {
            return;
        }
        try {
            query.append('&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this cannot be reached in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The report record of one loaded ad. The loaders fill it from the slot and the network's ad.
     */
    public static final class AdInfo {
        public String id;
        public String title;
        public String cpm;
        public String wfSort;
        public String source;
        public String posId;
        public String reportInfo;
        public String pkgName;
        public String downloadKey;
        public String appName;
        public String iconUrl;
        public String exposureId;
        public long timeoutMs;
        public long validity;
        /**
         * In milliseconds.
         */
        public int videoDuration;
        public int proType;

        /**
         * A record for an ad of the given network, loaded for the slot as it stands now.
         */
        public AdInfo(UnionAdSlot slot, String source) {
            // Each record gets a fresh random UUID, so every loaded ad has its own id, and the
            // exposure id reuses it.
            this.id = UUID.randomUUID().toString();
            this.exposureId = id;
            this.source = source;
            // "" + slotId turns slot 1L into "1", and a null slot id into "null".
            this.posId = "" + slot.getSlotId();
            this.reportInfo = posId;
            // These values are copied from the slot when the record is made, so the adapter must
            // write the entry's cpm, position and valid time onto the slot before the loader
            // builds the record.
            this.cpm = slot.getCpm();
            this.wfSort = slot.getWf_sort();
            this.timeoutMs = slot.getValid_time();
            this.validity = slot.getValid_time();
        }

        /**
         * These nested helpers send the same event names as the outer ones of the same meaning;
         * for example, both reportClick methods send "click".
         */
        public static void reportClick(AdInfo adInfo) {
            send("click", adInfo);
        }

        public static void reportShow(AdInfo adInfo) {
            send("show", adInfo);
        }

        public static void reportExposure(AdInfo adInfo) {
            send("exposure", adInfo);
        }

        public static void onVideoComplete(AdInfo adInfo) {
            send("video_complete", adInfo);
        }

        /**
         * Like reportError, it sends no record; the ad is identified by the reportInfo string
         * passed in.
         */
        public static void reportVideoError(String reportInfo, String source, int code, String msg) {
            send("video_error", null, "reportInfo", reportInfo, "source", source, "code", "" + code, "msg", msg);
        }

        public static void reportPlayPause(AdInfo adInfo, long playTime) {
            // The play time goes out as an extra, giving for example &playTime=3000 after the
            // record's fields.
            send("play_pause", adInfo, "playTime", "" + playTime);
        }

        public static void reportDownloadStart(AdInfo adInfo) {
            send("download_start", adInfo);
        }

        public static void reportDownloadFinish(AdInfo adInfo) {
            send("download_finish", adInfo);
        }
    }
}
