package com.pellerio.soccerodds.api;

import b.b.f;
import b.b.o;
import b.b.s;
import b.b.t;

import com.pellerio.soccerodds.model.ResponseLeague;
import com.pellerio.soccerodds.model.ResponseMatches;
import com.pellerio.soccerodds.model.ResponseUser;

public interface OddsService {

    @f(a = "{user_imei}/leagues")
    b.b_2<ResponseLeague> getLeagues(@s(a = "user_imei", b = true) String imei);

    @f(a = "v4/get_959_match")
    b.b_2<ResponseMatches> getMatches(@t(a = "date") String date, @t(a = "league_ids")String leagueIds,
                                  @t(a= "login_name") String imei, @t(a= "language") String language);

    @o(a = "register")
    b.b_2<ResponseUser> registerUser(@t(a = "fcm_token") String fcmToken, @t(a = "imei") String imei,
                                 @t(a = "name") String name, @t(a = "phone") String phoneNumber,
                                 @t(a = "address") String address, @t(a = "geo_location") String geoLocation,
                                 @t(a = "gcm_registration_id") String gcmRegistrationId);

    @f(a = "login")
    b.b_2<ResponseUser> login(@t(a = "login") String login, @t(a = "password") String password);

    @f(a = "v4/get_match_goal_score")
    b.b_2<ResponseMatches> getMatchGoalScores(@t(a = "date") String date, @t(a= "league_ids") String leagueIds,
                                          @t(a = "login_name") String loginName, @t(a = "language") String language);
}
