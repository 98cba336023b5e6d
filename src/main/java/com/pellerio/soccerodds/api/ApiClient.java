/*
 * Sends the app's backend requests through a Retrofit service and reports each outcome as an event
 * on the shared Otto bus instead of returning it. The private constructor builds one Retrofit
 * instance with Jackson conversion and main-thread callbacks, and getInstance hands out a single
 * lazily created client. Each request method reads shared static values from AppUtils, such as the
 * device id, the date format and the language setting, and enqueues an asynchronous call. Both
 * callbacks of every call post a typed event whose status is "success" or "fail". Callers only see
 * results by registering a subscriber on EventBusHolder's bus before the call completes.
 */
package com.pellerio.soccerodds.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.soccerodds.model.ResponseLeague;
import com.pellerio.soccerodds.model.ResponseMatches;
import com.pellerio.soccerodds.model.ResponseUser;
import com.pellerio.soccerodds.utility.AppUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

public class ApiClient {

    /**
     * Stays null until the first getInstance call builds the client.
     */
    private static ApiClient instance = null;
    /**
     * Retrofit-generated implementation of OddsService; each of its methods returns a new Call
     * that the request methods below enqueue once.
     */
    private OddsService service;
    /**
     * Read once, when the client is built, so setting the system property soccerodds.baseUrl
     * afterwards has no effect. Retrofit rejects a base URL that does not end in "/", and the
     * relative paths in OddsService are resolved against it.
     */
    private String baseUrl=System.getProperty("soccerodds.baseUrl", "http://www.backend-host.example/api/");

    private ApiClient() {

        configureTls();

        ObjectMapper objectMapper = new ObjectMapper();
        // Fields that are null are left out of anything Jackson serializes for a request.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Response JSON may carry properties the model classes lack; they are ignored instead of
        // failing the whole parse.
        objectMapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Default OkHttp settings: no interceptors, and timeouts are left at the library defaults.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .client(builder.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        service = retrofit.create(OddsService.class);

    }

    /**
     * The first call constructs the client and every later call returns that same object.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private void configureTls() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            sslContext.init(null,null,null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        sslContext.createSSLEngine();
    }

    /**
     * Maps the AppUtils language flag to the server's value. "1" gives "zawgyi", while "0" and any
     * other value, for example "2", give "uni".
     */
    private String getLanguage() {
        if (AppUtils.language.equals("0")) {
            return "uni";
        } else if (AppUtils.language.equals("1")) {
            return "zawgyi";
        } else {
            return "uni";
        }
    }

    /**
     * Requests matches for one day across all leagues: an empty league_ids value is sent. The date
     * passes through AppUtils.formatDate before it goes out, and the result arrives as a
     * MatchEvent.
     */
    public void loadMatches(String date) {
        String newDate = AppUtils.formatDate(date);
        String language = getLanguage();

        service.getMatches(newDate, "", AppUtils.deviceId, language).enqueue(new Callback<ResponseMatches>() {
            @Override
            public void onResponse(Call<ResponseMatches> call, Response<ResponseMatches> response) {
                // isSuccessful is true only for 2xx status codes. A 404 takes the else branch,
                // which posts a null body but keeps the response so a subscriber can read the code
                // or error body.
                if (response.isSuccessful()) {
                    Events.MatchEvent event = new Events.MatchEvent(
                            response.body(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().post(event);
                } else {
                    Events.MatchEvent event = new Events.MatchEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseMatches> call, Throwable t) {
                // Reached when no usable HTTP response exists, for example a network error or a
                // body Jackson could not convert. The event then carries a null response, so
                // subscribers must null-check getResponse before reading a status code.
                t.printStackTrace();
                Events.MatchEvent event = new Events.MatchEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().post(event);
            }
        });
    }

    /**
     * Same flow as loadMatches, but leagueIds is forwarded unchanged as league_ids. Both methods
     * post the same MatchEvent type, so one subscriber receives results from either.
     */
    public void loadMatchesForLeagues(String date, String leagueIds) {
        String newDate = AppUtils.formatDate(date);
        String language = getLanguage();
        service.getMatches(newDate, leagueIds, AppUtils.deviceId, language).enqueue(new Callback<ResponseMatches>() {
            @Override
            public void onResponse(Call<ResponseMatches> call, Response<ResponseMatches> response) {
                if (response.isSuccessful()) {
                    Events.MatchEvent event = new Events.MatchEvent(
                            response.body(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().post(event);
                } else {
                    Events.MatchEvent event = new Events.MatchEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseMatches> call, Throwable t) {
                t.printStackTrace();
                Events.MatchEvent event = new Events.MatchEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().post(event);
            }
        });
    }

    /**
     * Combines the caller's details with the Firebase token, GCM id and geo location held in
     * AppUtils, so those must be set before calling. The outcome is a UserEvent, the same type
     * that login posts.
     */
    public void registerUser(String imei, String name, String phone, String address) {
        service.registerUser(AppUtils.firebaseRegId, imei, name, phone, address, AppUtils.geoLocation, AppUtils.gcmRegistrationId).enqueue(new Callback<ResponseUser>() {
            @Override
            public void onResponse(Call<ResponseUser> call, Response<ResponseUser> response) {
                if (response.isSuccessful()) {
                    Events.UserEvent event = new Events.UserEvent(
                            response.body(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().post(event);
                } else {
                    Events.UserEvent event = new Events.UserEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseUser> call, Throwable t) {
                t.printStackTrace();
                Events.UserEvent event = new Events.UserEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().post(event);
            }
        });
    }

    /**
     * The device id becomes a path segment of the leagues URL instead of a query parameter. The
     * result arrives as a LeagueEvent.
     */
    public void loadLeagues() {
        service.getLeagues(AppUtils.deviceId).enqueue(new Callback<ResponseLeague>() {
            @Override
            public void onResponse(Call<ResponseLeague> call, Response<ResponseLeague> response) {
                if (response.isSuccessful()) {

                    Events.LeagueEvent event = new Events.LeagueEvent(
                            response.body(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().post(event);
                } else {
                    Events.LeagueEvent event = new Events.LeagueEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseLeague> call, Throwable t) {
                t.printStackTrace();
                Events.LeagueEvent event = new Events.LeagueEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().post(event);
            }
        });
    }

    /**
     * Sends the imei as the login name together with a constant password string. Success and
     * failure both post a UserEvent, the type registerUser also posts.
     */
    public void login(String imei) {
        service.login(imei, "PASSWORD_PLACEHOLDER").enqueue(new Callback<ResponseUser>() {
            @Override
            public void onResponse(Call<ResponseUser> call, Response<ResponseUser> response) {
                if (response.isSuccessful()) {
                    Events.UserEvent event = new Events.UserEvent(
                            response.body(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().post(event);
                } else {
                    Events.UserEvent event = new Events.UserEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseUser> call, Throwable t) {
                t.printStackTrace();
                Events.UserEvent event = new Events.UserEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().post(event);
            }
        });
    }

    /**
     * Uses the goal-score endpoint with the same date, league, device and language parameters as
     * loadMatchesForLeagues. It also posts a MatchEvent, so subscribers cannot tell from the type
     * alone which request answered.
     */
    public void loadGoalScores(String date, String leagueIds) {
        String newDate = AppUtils.formatDate(date);
        String language = getLanguage();
        service.getMatchGoalScores(newDate, leagueIds, AppUtils.deviceId, language).enqueue(new Callback<ResponseMatches>() {
            @Override
            public void onResponse(Call<ResponseMatches> call, Response<ResponseMatches> response) {
                if (response.isSuccessful()) {
                    Events.MatchEvent event = new Events.MatchEvent(
                            response.body(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().post(event);
                } else {
                    Events.MatchEvent event = new Events.MatchEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseMatches> call, Throwable t) {
                t.printStackTrace();
                Events.MatchEvent event = new Events.MatchEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().post(event);
            }
        });
    }

}
