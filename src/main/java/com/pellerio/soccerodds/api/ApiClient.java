package com.pellerio.soccerodds.api;

import b.d;
import b.l;
import b.m;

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

import okhttp3.x;

public class ApiClient {

    private static ApiClient instance = null;
    private OddsService service;
    private String baseUrl="http://www.backend-host.example/api/";

    private ApiClient() {

        configureTls();

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        objectMapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        x.a_2 builder = new x.a_2();

        m retrofit = new m.a_2()
                .a(baseUrl)
                .a(b.a.a.a_2.a(objectMapper))
                .a(builder.a())
                .a();
        service = retrofit.a(OddsService.class);

    }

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

    private String getLanguage() {
        if (AppUtils.fontType.equals("0")) {
            return "uni";
        } else if (AppUtils.fontType.equals("1")) {
            return "zawgyi";
        } else {
            return "uni";
        }
    }

    public void loadMatches(String date) {
        String newDate = AppUtils.formatDate(date);
        String language = getLanguage();

        service.getMatches(newDate, "", AppUtils.loginName, language).a(new d<ResponseMatches>() {
            @Override
            public void a(b.b_2<ResponseMatches> call, l<ResponseMatches> response) {
                if (response.c()) {
                    Events.MatchEvent event = new Events.MatchEvent(
                            response.d(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().c(event);
                } else {
                    Events.MatchEvent event = new Events.MatchEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().c(event);
                }
            }

            @Override
            public void a(b.b_2<ResponseMatches> call, Throwable t) {
                t.printStackTrace();
                Events.MatchEvent event = new Events.MatchEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().c(event);
            }
        });
    }

    public void loadMatchesForLeagues(String date, String leagueIds) {
        String newDate = AppUtils.formatDate(date);
        String language = getLanguage();
        service.getMatches(newDate, leagueIds, AppUtils.loginName, language).a(new d<ResponseMatches>() {
            @Override
            public void a(b.b_2<ResponseMatches> call, l<ResponseMatches> response) {
                if (response.c()) {
                    Events.MatchEvent event = new Events.MatchEvent(
                            response.d(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().c(event);
                } else {
                    Events.MatchEvent event = new Events.MatchEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().c(event);
                }
            }

            @Override
            public void a(b.b_2<ResponseMatches> call, Throwable t) {
                t.printStackTrace();
                Events.MatchEvent event = new Events.MatchEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().c(event);
            }
        });
    }

    public void registerUser(String imei, String name, String phone, String address) {
        service.registerUser(AppUtils.fcmToken, imei, name, phone, address, AppUtils.geoLocation, AppUtils.gcmRegistrationId).a(new d<ResponseUser>() {
            @Override
            public void a(b.b_2<ResponseUser> call, l<ResponseUser> response) {
                if (response.c()) {
                    Events.UserEvent event = new Events.UserEvent(
                            response.d(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().c(event);
                } else {
                    Events.UserEvent event = new Events.UserEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().c(event);
                }
            }

            @Override
            public void a(b.b_2<ResponseUser> call, Throwable t) {
                t.printStackTrace();
                Events.UserEvent event = new Events.UserEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().c(event);
            }
        });
    }

    public void loadLeagues() {
        service.getLeagues(AppUtils.loginName).a(new d<ResponseLeague>() {
            @Override
            public void a(b.b_2<ResponseLeague> call, l<ResponseLeague> response) {
                if (response.c()) {

                    Events.LeagueEvent event = new Events.LeagueEvent(
                            response.d(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().c(event);
                } else {
                    Events.LeagueEvent event = new Events.LeagueEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().c(event);
                }
            }

            @Override
            public void a(b.b_2<ResponseLeague> call, Throwable t) {
                t.printStackTrace();
                Events.LeagueEvent event = new Events.LeagueEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().c(event);
            }
        });
    }

    public void login(String imei) {
        service.login(imei, "PASSWORD_PLACEHOLDER").a(new d<ResponseUser>() {
            @Override
            public void a(b.b_2<ResponseUser> call, l<ResponseUser> response) {
                if (response.c()) {
                    Events.UserEvent event = new Events.UserEvent(
                            response.d(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().c(event);
                } else {
                    Events.UserEvent event = new Events.UserEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().c(event);
                }
            }

            @Override
            public void a(b.b_2<ResponseUser> call, Throwable t) {
                t.printStackTrace();
                Events.UserEvent event = new Events.UserEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().c(event);
            }
        });
    }

    public void loadGoalScores(String date, String leagueIds) {
        String newDate = AppUtils.formatDate(date);
        String language = getLanguage();
        service.getMatchGoalScores(newDate, leagueIds, AppUtils.loginName, language).a(new d<ResponseMatches>() {
            @Override
            public void a(b.b_2<ResponseMatches> call, l<ResponseMatches> response) {
                if (response.c()) {
                    Events.MatchEvent event = new Events.MatchEvent(
                            response.d(),
                            "success",
                            response);
                    EventBusHolder.getInstance().getBus().c(event);
                } else {
                    Events.MatchEvent event = new Events.MatchEvent(
                            null,
                            "fail",
                            response
                    );
                    EventBusHolder.getInstance().getBus().c(event);
                }
            }

            @Override
            public void a(b.b_2<ResponseMatches> call, Throwable t) {
                t.printStackTrace();
                Events.MatchEvent event = new Events.MatchEvent(
                        null,
                        "fail",
                        null
                );
                EventBusHolder.getInstance().getBus().c(event);
            }
        });
    }

}
