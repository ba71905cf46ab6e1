/*
 * Drives a RequestDispatcher over a real EventClient bound to host.speech and records each
 * callback as a string in results. Each test asserts the exact order of outcomes. DeviceHost wires
 * the bind, runs loopers and jobs through settle, and is closed after every test. Nothing is
 * asserted until settle or an explicit main-looper idle has run the queued work.
 */
package amazon.event.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.event.ipc.CancelToken;
import amazon.event.ipc.ErrorCode;
import amazon.event.ipc.Event;
import amazon.event.ipc.EventClient;
import amazon.event.ipc.EventServer;
import amazon.event.ipc.GuaranteeRequest;
import amazon.event.ipc.ResultCode;
import amazon.event.ipc.ResultListener;
import amazon.platform.event.common.config.timeout.Endpoints;
import amazon.speech.simclient.core.queue.EventQueue;

import android.os.Handler;
import android.os.Looper;

import com.amazon.tv.alexanotifications.DeviceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The event client: RequestDispatcher's retrying path through EventClient to the speech service,
 * its result callbacks, and EventServer's Binder transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class EventClientTest {
    /**
     * The assertions expect host.speech to list this event as "Test.Happened" followed by its
     * payload.
     */
    private static final Event EVENT = new Event("Test", "Happened");

    /**
     * JUnit creates a new test instance for each method, so results starts empty in every test.
     */
    private final List<String> results = new ArrayList<>();
    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        host = new DeviceHost(DeviceHost.SAMPLE);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Each callback becomes one entry: the result name, "error " plus the code name, or
     * "cancelled"; the two flags decide whether empty success and error codes reach it.
     */
    private class Recorder extends ErrorCodeCallback {
        boolean emptySuccess;
        boolean errorCodes;

        @Override
        public void onResult(ResultCode resultCode) {
            results.add(resultCode.name());
        }

        @Override
        public void onErrorCode(ErrorCode errorCode) {
            results.add("error " + errorCode.name());
        }

        @Override
        public void onCancelled() {
            results.add("cancelled");
        }

        @Override
        public boolean reportsEmptySuccess() {
            return emptySuccess;
        }

        @Override
        public boolean handlesErrorCode() {
            return errorCodes;
        }
    }

    /**
     * Builds a new client, dispatcher and request on every call, all against the same host.
     */
    private Cancellable dispatch(int maxRetries, boolean guaranteed, CancellableCallback callback) {
        EventClient client = new EventClient(host.app);
        Handler main = new Handler(Looper.getMainLooper());
        RequestDispatcher dispatcher = new RequestDispatcher(client, new EventQueue(null), main);
        // Both endpoints are 5000 ms; the retry test shows what maxRetries means: 2 gives one
        // attempt plus two resends.
        EventRequest request = new EventRequest(Endpoints.withConnectTimeout(5000), Endpoints.withRequestTimeout(5000), 5, maxRetries, guaranteed);
        return dispatcher.execute(request, EVENT, "{\"n\":1}", callback, main);
    }

    private Cancellable dispatch(int maxRetries) {
        return dispatch(maxRetries, false, new Recorder());
    }

    @Test
    public void dispatchDeliversTheEventAndItsResult() {
        dispatch(2);
        host.settle();
        assertEquals("[Test.Happened {\"n\":1}]", host.speech.getEvents().toString());
        assertEquals(List.of("SUCCESS"), results);
    }

    @Test
    public void retryableResultIsRetriedUpToMaxRetriesThenDelivered() {
        // Every answer is now the retryable UNKNOWN_ERROR, so each attempt fails.
        host.speech.answerWith("UNKNOWN_ERROR", "SERVER_OTHER_ERROR");
        shadowOf(Looper.getMainLooper()).idle();
        dispatch(2);
        host.settle();
        // One first attempt plus two resends gives 3 events, yet only the final result reaches the
        // recorder.
        assertEquals(3, host.speech.getEvents().size());
        assertEquals(List.of("UNKNOWN_ERROR"), results);
    }

    @Test
    public void guaranteedRequestGoesThroughTheServiceOnceItConnects() {
        host.speech.answerWith("UNKNOWN_ERROR", "SERVER_OTHER_ERROR");
        // As a job does, the request is sent from a background thread while the main looper runs.
        DeviceHost.runInBackground(() -> dispatch(2, true, new Recorder()));
        host.settle();
        // On the guarantee path the client does not retry: the event goes out once.
        assertEquals(1, host.speech.getEvents().size());
        assertEquals(List.of("UNKNOWN_ERROR"), results);
    }

    @Test
    public void cancelBeforeTheAttemptSendsNothing() {
        // cancel comes before settle, so the attempt never runs and the callback hears only
        // "cancelled".
        dispatch(2).cancel();
        host.settle();
        assertTrue(host.speech.getEvents().isEmpty());
        assertEquals(List.of("cancelled"), results);
    }

    @Test
    public void requestsWithoutACallbackAreSentOrCancelled() {
        // A null callback must work on both paths: the uncancelled request sends one event and the
        // cancelled one sends none.
        dispatch(2, false, null);
        dispatch(2, false, null).cancel();
        host.settle();
        assertEquals(1, host.speech.getEvents().size());
    }

    @Test
    public void serviceListenerReportsOneResultAndEmptySuccessOnlyWhenAsked() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        RequestDispatcher dispatcher = new RequestDispatcher(new EventClient(host.app), new EventQueue(null), main);
        Recorder recorder = new Recorder();
        // Calling the dispatcher's ResultListener directly skips Binder and EventClient.
        ResultListener listener = dispatcher.createCallback(recorder);
        // With emptySuccess false, this records nothing.
        listener.onEmptySuccess();
        listener.onResult("UNKNOWN_ERROR", "SERVER_OTHER_ERROR");
        // A second result on the same listener is dropped; only the first, UNKNOWN_ERROR, is kept.
        listener.onResult("SUCCESS", "SUCCESS_NO_CONTENT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("UNKNOWN_ERROR"), results);

        recorder = new Recorder();
        // With both flags on, the empty success is expected as error code SUCCESS_NO_CONTENT,
        // listed after "cancelled" once the main looper has run.
        recorder.emptySuccess = true;
        recorder.errorCodes = true;
        listener = dispatcher.createCallback(recorder);
        listener.onEmptySuccess();
        listener.onCancelled();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("UNKNOWN_ERROR", "cancelled", "error SUCCESS_NO_CONTENT"), results);

        results.clear();
        // An unknown result name falls back to UNKNOWN_ERROR.
        dispatcher.createCallback(new Recorder()).onResult("NOT_A_CODE", "NOR_THIS");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("UNKNOWN_ERROR"), results);
    }

    @Test
    public void eventServerProxyAndStubRoundTripThroughParcels() throws Exception {
        // Calls EventServer on host.speech directly with a full GuaranteeRequest, bypassing
        // EventClient; the dispatcher here only supplies createCallback, so it gets a null client.
        EventServer server = EventServer.Stub.asInterface(host.speech);
        Recorder recorder = new Recorder();
        CancelToken token = server.sendEvent(
                new GuaranteeRequest(Endpoints.withConnectTimeout(1), Endpoints.withRequestTimeout(2), 3, true),
                EVENT, "payload", new RequestDispatcher(null, new EventQueue(null), new Handler(Looper.getMainLooper()))
                        .createCallback(recorder));
        // Cancelling after the send still leaves the event recorded and a single SUCCESS result
        // expected.
        token.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Test.Happened payload]", host.speech.getEvents().toString());
        assertEquals(List.of("SUCCESS"), results);
    }
}
