/*
 * Declares the backend endpoints that Retrofit turns into the client behind ApiClient. The paths
 * are relative to ApiClient's base URL. Every method returns a Call that ApiClient enqueues
 * asynchronously.
 */
package com.pellerio.soccerodds.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.pellerio.soccerodds.model.ResponseLeague;
import com.pellerio.soccerodds.model.ResponseMatches;
import com.pellerio.soccerodds.model.ResponseUser;

public interface OddsService {

    /**
     * With encoded = true, Retrofit inserts the value without percent-encoding it, so a "/" in the
     * id would add extra path segments.
     */
    @GET("{user_imei}/leagues")
    Call<ResponseLeague> getLeagues(@Path(value = "user_imei", encoded = true) String imei);

    /**
     * An empty leagueIds is still sent, as "league_ids=". A null query value is left out of the
     * URL entirely.
     */
    @GET("v4/get_959_match")
    Call<ResponseMatches> getMatches(@Query("date") String date, @Query("league_ids")String leagueIds,
                                  @Query("login_name") String imei, @Query("language") String language);

    /**
     * All registration fields travel as URL query parameters even though this is a POST request.
     */
    @POST("register")
    Call<ResponseUser> registerUser(@Query("fcm_token") String fcmToken, @Query("imei") String imei,
                                 @Query("name") String name, @Query("phone") String phoneNumber,
                                 @Query("address") String address, @Query("geo_location") String geoLocation,
                                 @Query("gcm_registration_id") String gcmRegistrationId);

    @GET("login")
    Call<ResponseUser> login(@Query("login") String login, @Query("password") String password);

    @GET("v4/get_match_goal_score")
    Call<ResponseMatches> getMatchGoalScores(@Query("date") String date, @Query("league_ids") String leagueIds,
                                          @Query("login_name") String loginName, @Query("language") String language);
}
