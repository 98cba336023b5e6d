package com.pellerio.soccerodds.api;

import b.l;

import com.pellerio.soccerodds.model.ResponseLeague;
import com.pellerio.soccerodds.model.ResponseMatches;
import com.pellerio.soccerodds.model.ResponseUser;

public class Events {

    public static class UserEvent {
        private ResponseUser user;
        private l response;
        private String status;

        public UserEvent(ResponseUser user, String status, l response) {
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

        public l getResponse() {
            return response;
        }

    }


    public static class LeagueEvent {
        private ResponseLeague league;
        private l response;
        private String status;

        public LeagueEvent(ResponseLeague league, String status, l response) {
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

        public l getResponse() {
            return response;
        }

    }

    public static class MatchEvent {
        private ResponseMatches matches;
        private l response;
        private String status;

        public MatchEvent(ResponseMatches matches, String status, l response) {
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

        public l getResponse() {
            return response;
        }
    }
}
