/*
 * Robolectric tests of the network layer: the static helpers on ApiManager, a news call over TLS
 * to the test server, the refusal of a server that presents another certificate, and the retry
 * rules of RetryInterceptor. TestSupport.await returns a failed call's error as its result instead
 * of throwing, which is why errors are checked by their type and then cast. The retry test builds
 * its own OkHttpClient, so it needs no server.
 */
package app.network;

import android.content.Context;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.di.NewsNetworkFactory;
import com.mirotra.customer.core.common.network.interceptors.ErrorInterceptor;
import com.mirotra.customer.core.common.network.interceptors.RetryInterceptor;
import com.mirotra.customer.core.news.network.response.NewsDetailsResponse;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import app.customer.client.core.navigation.deeplink.DeepLink;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    /**
     * Two distinct 36-character hex ids, so each parsed slot can be told apart.
     */
    private static final String STORE_UUID = "0123456789abcdef0123456789abcdef0123";
    private static final String SECOND_UUID = "fedcba9876543210fedcba9876543210fedc";

    @Test
    public void publicCalls() throws IOException {
        // The store id follows the "s/" segment and the second id follows "vd/r/"; the trailing
        // segment is not asserted.
        DeepLink link = ApiManager.parseVendorLink("ypos://s/" + STORE_UUID + "/vd/r/" + SECOND_UUID + "/abc1");
        assertEquals(STORE_UUID, link.storeUuid);
        assertEquals(SECOND_UUID, link.secondUuid);
        // An empty second-id segment still parses the link but leaves secondUuid null.
        assertNull(ApiManager.parseVendorLink("ypos://s/" + STORE_UUID + "/vd/r//abc1").secondUuid);
        // A link of another scheme, and the empty string, parse to null rather than to a DeepLink.
        assertNull(ApiManager.parseVendorLink("https://example.org"));
        assertNull(ApiManager.parseVendorLink(""));

        // The token is found inside surrounding text, and a link of another kind yields null.
        assertEquals("T42", ApiManager.extractTrackToken("see ypos://t/T42"));
        assertNull(ApiManager.extractTrackToken("ypos://s/x"));

        Context context = RuntimeEnvironment.getApplication();
        // The raw resource is read in full and must be accepted; try-with-resources closes the
        // stream even when the assertion fails.
        try (InputStream in = context.getResources().openRawResource(R.raw.digi_cert_global_root_g2)) {
            assertTrue(ApiManager.isTrustedCertificate(readAll(in)));
        }
        // Bytes that are no certificate at all give false rather than an exception.
        assertFalse(ApiManager.isTrustedCertificate("not a certificate".getBytes()));

        // dpToPx scales by display density, so at density 2.0, 16 dp is 32 px; the 0.01 tolerance
        // absorbs float rounding, and a null context yields 0.
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(16 * density, ApiManager.dpToPx(context, 16), 0.01);
        assertEquals(0, ApiManager.dpToPx(null, 16), 0);
    }

    @Test
    public void newsArticleComesOverPinnedTls() throws Exception {
        TestSupport.server();
        NewsDetailsResponse answer = (NewsDetailsResponse) TestSupport.await(
                NewsNetworkFactory.provideNewsNetwork(Application.getComponent()).getNewsDetails("news-1"));
        assertEquals("Our summer menu is here", answer.data.heading);

        // A missing article comes back as a ServerError that carries the status 404 and the
        // server's message.
        Object error = TestSupport.await(
                NewsNetworkFactory.provideNewsNetwork(Application.getComponent()).getNewsDetails("gone"));
        assertEquals(404, ((ErrorInterceptor.ServerError) error).code);
        assertEquals("News not found", ((ErrorInterceptor.ServerError) error).getMessage());
    }

    @Test
    public void serverWithAnotherCertificateIsRefused() throws Exception {
        // A second server started from another keystore; once the app is pointed at it, the
        // handshake must fail.
        StandInServer stranger = new StandInServer("src/test/resources/untrusted.p12");
        try {
            TestSupport.pointAppAt(stranger);
            Object error = TestSupport.await(
                    NewsNetworkFactory.provideNewsNetwork(Application.getComponent()).getNewsDetails("news-1"));
            // String.valueOf(error) puts whatever came back into the failure message.
            assertTrue(String.valueOf(error), error instanceof SSLException);
        } finally {
            // Stopped in finally, so the server does not outlive a failed assertion.
            stranger.stop();
        }
    }

    @Test
    public void retriesEndAfterThreeAttemptsAndErrorAnswersAreNotRetried() {
        AtomicInteger attempts = new AtomicInteger();
        // RetryInterceptor is added first, so it wraps the failing interceptor and sees each
        // attempt; an IOException on every try ends after three attempts.
        assertFails(new OkHttpClient.Builder().addInterceptor(new RetryInterceptor()).addInterceptor(chain -> {
            attempts.incrementAndGet();
            throw new IOException("unreachable");
        }).build());
        assertEquals(3, attempts.get());

        attempts.set(0);
        // A ServerError is passed on after the first attempt, so the count stays at one.
        assertFails(new OkHttpClient.Builder().addInterceptor(new RetryInterceptor()).addInterceptor(chain -> {
            attempts.incrementAndGet();
            throw new ErrorInterceptor.ServerError(500, "broken");
        }).build());
        assertEquals(1, attempts.get());
    }

    private static void assertFails(OkHttpClient client) {
        try {
            // The added interceptors throw before the request is sent, so the loopback address and
            // port 1 are never contacted.
            client.newCall(new Request.Builder().url("https://127.0.0.1:1/api").build()).execute();
            // fail() throws an AssertionError, which the catch below does not swallow, so a call
            // that returns fails the test.
            fail();
        } catch (IOException expected) {
            // the call ends in the failure
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; each pass copies only the
        // n bytes actually read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
