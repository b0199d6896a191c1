/*
 * Holds the process-wide networking setup and a set of unrelated static helpers. getHttpClient
 * lazily builds one OkHttp client whose TLS trust store is filled from certificates bundled as raw
 * resources and whose requests pass through header, retry, auth, logging and error interceptors.
 * initApis wraps that client in Retrofit and fills the static API fields that the getters hand
 * out, so the getters return null until initApis has run. cancelAuthorizedRequests works on the
 * same client's dispatcher. The other helpers post work to the main or worker handler, convert dp
 * to pixels, wrap resources to tolerate mismatched format arguments, check a certificate against
 * the bundled set and parse two custom-scheme deep links.
 */
package app.network;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import app.customer.client.core.BuildConfig;
import app.client.core.shared.main.utils.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mirotra.customer.core.auth.network.AccountApi;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.config.AppConfig;
import com.mirotra.customer.core.common.location.network.GoogleServicesApi;
import com.mirotra.customer.core.common.misc.TrustManagerFactory;
import com.mirotra.customer.core.common.network.CustomerAppSettingsApi;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.network.session.HeaderInterceptor;
import com.mirotra.customer.core.common.network.interceptors.AuthInterceptor;
import com.mirotra.customer.core.common.network.interceptors.DebugInterceptor;
import com.mirotra.customer.core.common.network.interceptors.ErrorInterceptor;
import com.mirotra.customer.core.common.network.interceptors.FallbackInterceptor;
import com.mirotra.customer.core.common.network.interceptors.LoggingInterceptor;
import com.mirotra.customer.core.common.network.interceptors.ProdInterceptor;
import com.mirotra.customer.core.common.network.interceptors.RetryInterceptor;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.order.network.OrderApi;
import com.mirotra.customer.core.payment.network.BccKzServicesApi;
import com.mirotra.customer.core.payment.network.CardstreamServicesApi;
import com.mirotra.customer.core.profile.network.ProfileApi;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.store.network.StoresApi;
import com.yumasoft.ypos.mulholland.customer.R;

import app.customer.client.core.navigation.deeplink.DeepLink;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static final String TAG = "Utils";
    /**
     * Guards the first creation of httpClient in getHttpClient; it is a separate lock from the
     * class monitor that cancelAuthorizedRequests synchronizes on.
     */
    private static final Lock lock = new ReentrantLock();
    /**
     * Built by initApis around httpClient; the API fields below are all created from it and stay
     * null until initApis has run.
     */
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;
    private static StoresApi storesApi;
    private static PromoApi promoApi;
    private static NewsApi newsApi;
    private static MessagesApi messagesApi;
    private static ProfileApi profileApi;
    private static OrderApi orderApi;
    private static AccountApi accountApi;
    private static GoogleServicesApi googleServicesApi;
    private static CardstreamServicesApi cardstreamServicesApi;
    private static BccKzServicesApi bccKzServicesApi;
    private static HomeScreenApi homeScreenApi;
    private static CustomerAppSettingsApi appSettingsApi;

    /**
     * Runs the task synchronously when already on the main looper, so it has finished before this
     * returns; from any other thread it is posted to Application.mainThreadHandler and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Application.mainThreadHandler.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the task never runs inline; delayMs is unboxed
     * for the call, so it must not be null.
     */
    public static void runOnMainThreadDelayed(Runnable runnable, Long delayMs) {
            Application.mainThreadHandler.postDelayed(runnable, delayMs);
    }

    /**
     * Builds the shared client; it is normally reached through getHttpClient, which holds the
     * lock. Any exception while loading certificates or building is logged and swallowed, leaving
     * httpClient as it was, so after a failed first build getHttpClient returns null and a later
     * call tries again.
     */
    public static void createHttpClient() {
        try {
            // An empty in-memory store filled only with the bundled certificates below; this is
            // the store handed to TrustManagerFactory.
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("digi_ca", loadRawCertificate(R.raw.digi_cert_global_root_ca));
            trusted.setCertificateEntry("digi_g2", loadRawCertificate(R.raw.digi_cert_global_root_g2));
            trusted.setCertificateEntry("digi_g3", loadRawCertificate(R.raw.digi_cert_global_root_g3));

            trusted.setCertificateEntry("ob_ca", loadRawCertificate(R.raw.ob_ca));
            trusted.setCertificateEntry("ob_validation_ca", loadRawCertificate(R.raw.ob_validation_ca));
            trusted.setCertificateEntry("ob_host", loadRawCertificate(R.raw.ob_host));
            trusted.setCertificateEntry("staging_ypos", loadRawCertificate(R.raw.staging_ypos));

            // The one object is passed both as the SSL socket factory and, through
            // getTrustManager, as the trust manager OkHttp uses for certificate checks.
            TrustManagerFactory socketFactory = new TrustManagerFactory(trusted);

            // The first spec is the modern cipher set; the second allows the wider compatible
            // cipher set, but only over TLS 1.2.
            List<ConnectionSpec> connectionSpecs = new ArrayList<>();
            connectionSpecs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build());
            connectionSpecs.add(new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build());

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.sslSocketFactory(socketFactory, socketFactory.getTrustManager());
            httpClientBuilder.connectionSpecs(connectionSpecs);
            // Only the read timeout is changed; connect and write timeouts keep OkHttp's defaults.
            httpClientBuilder.readTimeout(25, TimeUnit.SECONDS);
            httpClientBuilder.addInterceptor(new HeaderInterceptor());
            // Application interceptors run in the order they are added. Header and retry wrap the
            // whole call once; auth and logging run again for each attempt that retry makes.
            httpClientBuilder.addInterceptor(new RetryInterceptor());
            httpClientBuilder.addInterceptor(new AuthInterceptor());
            httpClientBuilder.addInterceptor(new LoggingInterceptor());

            // Network interceptors run once per network request, each redirect and retry
            // included.
            httpClientBuilder.addNetworkInterceptor(new ErrorInterceptor());
            // DebugInterceptor joins only debug builds, after ErrorInterceptor in the network
            // chain.
            if (BuildConfig.DEBUG) {
                httpClientBuilder.addNetworkInterceptor(new DebugInterceptor());
            }
            // Production builds add ProdInterceptor as an application interceptor; added last
            // among those, it runs after LoggingInterceptor and before every network interceptor.
            // Other builds add FallbackInterceptor at the end of the network chain instead.
            if (BuildConfig.PRODUCTION) {

                httpClientBuilder.addInterceptor(new ProdInterceptor());
            } else {
                httpClientBuilder.addNetworkInterceptor(new FallbackInterceptor());
            }

            httpClient = httpClientBuilder.build();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(" ERROR SSL SETUP " + e);
        }
    }

    /**
     * Cancels queued and running calls on the shared client whose request carries a non-empty
     * Authorization header; other calls continue. call.request() is the request as it was
     * enqueued, so headers that interceptors add later are not seen here. httpClient must already
     * exist, so getHttpClient has to have run.
     */
    public static synchronized void cancelAuthorizedRequests() {
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            if (!TextUtils.isEmpty(call.request().header("Authorization")) && !call.isCanceled()) {
                call.cancel();
            }
        }
        // Running calls are checked separately, since a call leaves the queued list once the
        // dispatcher starts it.
        for (Call call : httpClient.dispatcher().runningCalls()) {
            if (!TextUtils.isEmpty(call.request().header("Authorization")) && !call.isCanceled()) {
                call.cancel();
            }
        }
        Logger.info("requests canceled");
    }

    /**
     * True only for ConnectionResult.SUCCESS; any other status, such as missing, disabled or
     * update required, gives false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return (status == ConnectionResult.SUCCESS);
    }

    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * Unlike the other helpers this is an instance method, and it reads density from the
     * application's resources rather than from a passed context.
     */
    public float getScreenDensity() {
        return Application.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * Returns 0 for a null context. Otherwise the DIP conversion multiplies by the display
     * density: 16 dp at density 2.75 gives 44.0 px. dpToPxByDensity computes the same product
     * directly.
     */
    public static float dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPxByDensity(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static AccountApi getAccountApi() {
        return accountApi;
    }

    public static BccKzServicesApi getBccKzServicesApi() {
        return bccKzServicesApi;
    }

    public static CardstreamServicesApi getCardstreamServicesApi() {
        return cardstreamServicesApi;
    }

    /**
     * Parses one X.509 certificate from a raw resource and closes the stream in finally. Any
     * failure is logged and null is returned instead of an exception, so a missing or unparsable
     * resource reaches the caller as null.
     */
    private static X509Certificate loadRawCertificate(int id) {
        X509Certificate cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(Application.getInstance().getResources().openRawResource(id));
            try {
                cert = (X509Certificate) cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("getCertificate e: " + e);
        }
        return cert;
    }

    /* A format string whose conversions do not match the arguments falls back to %s instead of failing. */
    public static Context wrapWithSafeResources(Context context) {
        // The wrapper builds its Resources copy on the first getResources call from the base
        // context's assets, metrics and configuration at that moment, caches it, and returns the
        // same copy on every later call.
        return new ContextWrapper(context) {
            private Resources wrappedResources;
            @Override public Resources getResources() {
                Resources r = super.getResources();
                if (wrappedResources == null) {
                    wrappedResources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                        @Override
                        public String getString(int id, Object... formatArgs) throws NotFoundException {
                            try {
                                return super.getString(id, formatArgs);
                            } catch (final IllegalFormatConversionException e) {
                                Logger.exception(e);
                                // Example: for the string Total %d given the argument "5", the
                                // conversion is d, so every plain %d becomes %s and the text
                                // formats as Total 5. Only the exact two-character form is
                                // rewritten, so an indexed form such as %1$d keeps its letter and
                                // formatting throws again.
                                final String fixedPattern = super.getString(id).replaceAll("%" + e.getConversion(), "%s");
                                return String.format(getConfiguration().locale, fixedPattern, formatArgs);
                            }
                        }
                    };
                }
                return wrappedResources;
            }
        };
    }

    public static CustomerAppSettingsApi getAppSettingsApi() {
        return appSettingsApi;
    }

    public static GoogleServicesApi getGoogleServicesApi() {
        return googleServicesApi;
    }

    public static HomeScreenApi getHomeScreenApi() {
        return homeScreenApi;
    }

    public static MessagesApi getMessagesApi() {
        return messagesApi;
    }

    public static NewsApi getNewsApi() {
        return newsApi;
    }

    /**
     * Double-checked creation. The unlocked check skips the lock once a client exists, and the
     * second check under the lock stops two threads that both saw null from building two clients.
     * If creation fails, the field stays null and the next call retries.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            lock.lock();
            if (httpClient != null) {
                lock.unlock();
                return httpClient;
            }
            createHttpClient();
            lock.unlock();
        }
        return httpClient;
    }

    public static OrderApi getOrderApi() {
        return orderApi;
    }

    public static ProfileApi getProfileApi() {
        return profileApi;
    }

    public static PromoApi getPromoApi() {
        return promoApi;
    }

    public static StoresApi getStoresApi() {
        return storesApi;
    }

    /**
     * Must run once the server config is known and before any API getter is used; the shared
     * client comes from getHttpClient, so calling this is enough to build it. Calling again
     * replaces every API object with one bound to the new base URL.
     */
    public static void initApis(AppConfig appConfig) {
        // A slash is appended because Retrofit needs a base URL that ends in /. A base ending in
        // /api becomes /api/, and a base that already ends in / gets a second slash.
        retrofit = new Retrofit.Builder()
                .client(ApiManager.getHttpClient())
                .baseUrl(appConfig.getServer().getBaseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .build();
        // Each create call returns a proxy for its interface; all of them share this Retrofit
        // instance, its client and its Gson setup.
        storesApi = retrofit.create(StoresApi.class);
        promoApi = retrofit.create(PromoApi.class);
        newsApi = retrofit.create(NewsApi.class);
        messagesApi = retrofit.create(MessagesApi.class);
        profileApi = retrofit.create(ProfileApi.class);
        orderApi = retrofit.create(OrderApi.class);
        accountApi = retrofit.create(AccountApi.class);
        googleServicesApi = retrofit.create(GoogleServicesApi.class);
        cardstreamServicesApi = retrofit.create(CardstreamServicesApi.class);
        bccKzServicesApi = retrofit.create(BccKzServicesApi.class);
        homeScreenApi = retrofit.create(HomeScreenApi.class);
        messagesApi = retrofit.create(MessagesApi.class);
        appSettingsApi = retrofit.create(CustomerAppSettingsApi.class);
    }

    /**
     * Parses the bytes as one X.509 certificate and reports whether it equals one of the six
     * bundled certificates, found through getCertificateAlias. This is an exact match, not a chain
     * check, so a certificate that a bundled CA issued but that is not itself bundled gives false.
     * This store lacks the staging certificate that createHttpClient adds. Null bytes, unparsable
     * bytes and key store errors all give false.
     */
    public static boolean isTrustedCertificate(byte[] cert) {
        boolean result = false;
        if (cert != null) {
            try {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                trusted.setCertificateEntry("digi_ca", loadRawCertificate(R.raw.digi_cert_global_root_ca));
                trusted.setCertificateEntry("digi_g2", loadRawCertificate(R.raw.digi_cert_global_root_g2));
                trusted.setCertificateEntry("digi_g3", loadRawCertificate(R.raw.digi_cert_global_root_g3));

                trusted.setCertificateEntry("ob_ca", loadRawCertificate(R.raw.ob_ca));
                trusted.setCertificateEntry("ob_validation_ca", loadRawCertificate(R.raw.ob_validation_ca));
                trusted.setCertificateEntry("ob_host", loadRawCertificate(R.raw.ob_host));
                InputStream in = new ByteArrayInputStream(cert);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                Certificate certificate = certificateFactory.generateCertificate(in);
                String alias = trusted.getCertificateAlias(certificate);
                if (alias != null) {
                    result = true;
                }
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Matches the whole URL against the custom-scheme vendor pattern: s/, exactly 36 characters,
     * /vd/r/, an optional 36 characters, /, then at least three letters or digits. The first two
     * groups go to DeepLink and the third is matched but discarded. With the optional block
     * omitted the URL contains /vd/r//, and DeepLink gets null as its second value. Empty input or
     * any other shape returns null.
     */
    public static DeepLink parseVendorLink(String url) {
        DeepLink link = null;
        if (CollectionUtils.isEmpty(url)) {
            return null;
        }
        String regex = "^ypos://s/(.{36})/vd/r/(.{36})?/([a-zA-Z0-9]{3,})$";
        Pattern urlPattern = Pattern.compile(regex);
        Matcher matcher = urlPattern.matcher(url);
        if (matcher.find() && matcher.groupCount() == 3) {
            link = new DeepLink(matcher.group(1), matcher.group(2));
        }
        return link;
    }

    /**
     * Returns everything after the first occurrence of the tracking prefix, which may appear
     * anywhere in the URL, not only at its start. The prefix followed by AB12 gives AB12, and a
     * URL that ends right at the prefix gives an empty string. Null, empty or prefix-less input
     * gives null.
     */
    public static String extractTrackToken(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final String tracknoLink = "ypos://t/";
        int indexTracknoPart = url.indexOf(tracknoLink);
        if (indexTracknoPart == -1) {
            return null;
        }
        return url.substring(indexTracknoPart + tracknoLink.length());
    }

    /**
     * Same pattern as runOnMainThread, but on the worker handler's looper: runs inline when
     * already on that thread and is posted otherwise.
     */
    public static void runOnWorkerThread(Runnable runnable) {
        if (Looper.myLooper() == Application.workerThreadHandler.getLooper()) {
            runnable.run();
        } else {
            Application.workerThreadHandler.post(runnable);
        }
    }
}
