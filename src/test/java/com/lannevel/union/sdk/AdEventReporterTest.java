/*
 * Checks, against the report server that TestEnv sets up, which fields a play-pause, an error and
 * an exposure report carry. It also checks that a library initialised without a report address
 * sends nothing. Each test starts from TestEnv.setUp, and TestEnv.reports returns what reached the
 * server, in order.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.AdEventReporter.AdInfo;
import com.lannevel.union.sdk.track.ExposureReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.lannevel.union.sdk.TestEnv.slot;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void eachReportArrivesWithTheRecordsFields() throws Exception {
        // TestEnv.slot gives slot id 7, cpm "7" and wf_sort "0", which is why posId, cpm and
        // wfSort below expect "7", "7" and "0".
        UnionAdSlot slot = slot(7L, 0);
        // 9000 is expected back twice, once as timeoutMs and once as validity.
        slot.setValid_time(9000);
        AdInfo info = new AdInfo(slot, "ks");
        AdInfo.reportPlayPause(info, 1234);
        // The message holds a space, an & and an =, so the test checks that it arrives unchanged.
        AdEventReporter.reportError("7", "gdt", 60009, "no fill: a b&c=d");
        ExposureReporter.report(info.exposureId);

        List<Map<String, String>> reports = TestEnv.reports();
        Map<String, String> pause = reports.get(0);
        assertEquals(Arrays.asList("play_pause", "ks", "7", "7", "7", "0", "9000", "9000", "1234", info.id),
                Arrays.asList(pause.get("event"), pause.get("source"), pause.get("posId"), pause.get("reportInfo"), pause.get("cpm"),
                        pause.get("wfSort"), pause.get("timeoutMs"), pause.get("validity"), pause.get("playTime"), pause.get("id")));
        Map<String, String> error = reports.get(1);
        assertEquals(Arrays.asList("error", "7", "gdt", "60009", "no fill: a b&c=d"),
                Arrays.asList(error.get("event"), error.get("posId"), error.get("source"), error.get("code"), error.get("msg")));
        assertEquals(Arrays.asList("exposure", info.exposureId), Arrays.asList(reports.get(2).get("event"), reports.get(2).get("exposureId")));
        // Exactly three reports are expected, so creating the slot and the AdInfo sends nothing of
        // its own.
        assertEquals(3, reports.size());
    }

    @Test
    public void nothingIsSentWithoutAReportAddress() throws Exception {
        // Uses a null report address, so the show report that follows must not reach the server.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), TestEnv.APP_IDS, null);
        AdEventReporter.reportShow(new AdInfo(slot(7L, 0), "gdt"));
        // Restores the server address, because reports() sends its own flush marker through the
        // library and waits for it.
        TestEnv.setUp();
        assertEquals(Collections.emptyList(), TestEnv.reports());
    }
}
