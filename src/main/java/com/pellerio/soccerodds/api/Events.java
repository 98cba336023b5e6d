/*
 * Holds the event classes ApiClient posts on the bus, one for each response model: user, league
 * list and matches. Each event carries the parsed body, a status string ("success" or "fail" as
 * ApiClient sets them) and the raw Retrofit response. The body is null on any "fail" event. The
 * response is null only when the request got no HTTP response at all. An HTTP error therefore
 * yields status "fail" with a non-null response.
 */
package com.pellerio.soccerodds.api;

import retrofit2.Response;

import com.pellerio.soccerodds.model.ResponseLeague;
import com.pellerio.soccerodds.model.ResponseMatches;
import com.pellerio.soccerodds.model.ResponseUser;

public class Events {

    /**
     * Posted by both registerUser and login, so a subscriber sees results from either request.
     */
    public static class UserEvent {
        private ResponseUser user;
        /**
         * Raw Response type, so a subscriber can read the status code or error body without
         * knowing the body's generic type.
         */
        private Response response;
        private String status;

        public UserEvent(ResponseUser user, String status, Response response) {
            this.user = user;
            this.status = status;
            this.response = response;
        }

        public ResponseUser getUser() {
            return user;
        }

        public String getStatus() {
            return status;
        }

        public Response getResponse() {
            return response;
        }

    }


    /**
     * Posted by loadLeagues; league is null whenever the status is "fail".
     */
    public static class LeagueEvent {
        private ResponseLeague league;
        private Response response;
        private String status;

        public LeagueEvent(ResponseLeague league, String status, Response response) {
            this.league = league;
            this.status = status;
            this.response = response;
        }

        public ResponseLeague getLeague() {
            return league;
        }


        public String getStatus() {
            return status;
        }

        public Response getResponse() {
            return response;
        }

    }

    /**
     * Shared by the match-list and goal-score requests.
     */
    public static class MatchEvent {
        private ResponseMatches matches;
        private Response response;
        private String status;

        public MatchEvent(ResponseMatches matches, String status, Response response) {
            this.matches = matches;
            this.status = status;
            this.response = response;
        }

        public ResponseMatches getMatches() {
            return matches;
        }

        public String getStatus() {
            return status;
        }

        public Response getResponse() {
            return response;
        }
    }
}
