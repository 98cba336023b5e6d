/*
 * Holds one match: ids, team names in three naming sets, date and time, status, score and two odds
 * values with their units. Every field is a string except is_home_up and is_finish. There are only
 * getters and setters, with no parsing or checks, so goals and odds stay as the text they were
 * given. ResponseMatches reaches these through Match_League.getMatches.
 */
package com.pellerio.soccerodds.model;

public class NewMatch {
	/**
	 * The net_ team names sit alongside the eng_ and myan_ names. Nothing here links them or
	 * chooses between them.
	 */
	String id,  net_hometeam_name, net_awayteam_name;

	String time, status, homegoal, awaygoal;
	String eng_hometeam_name, eng_awayteam_name;
	String myan_hometeam_name, myan_awayteam_name;
	boolean is_finish;

	public String getAwaygoal() {
		return awaygoal;
	}

	public String getAwayteam_id() {
		return awayteam_id;
	}

	public String getBody_odd() {
		return body_odd;
	}

	public String getBody_odd_unit() {
		return body_odd_unit;
	}

	public String getDate() {
		return date;
	}


	public String getEng_awayteam_name() {
		return eng_awayteam_name;
	}

	public String getEng_hometeam_name() {
		return eng_hometeam_name;
	}

	public String getGp_odd() {
		return gp_odd;
	}

	public String getGp_odd_unit() {
		return gp_odd_unit;
	}

	public String getHomegoal() {
		return homegoal;
	}

	public String getHometeam_id() {
		return hometeam_id;
	}

	public String getId() {
		return id;
	}

	/**
	 * is_home_up is an int, not a boolean like is_finish, so any integer value is kept as given.
	 */
	public int getIs_home_up() {
		return is_home_up;
	}

	/**
	 * league_id is a String here while NewLeague uses an int id, so comparing the two needs a
	 * conversion.
	 */
	public String getLeague_id() {
		return league_id;
	}

	public String getMyan_awayteam_name() {
		return myan_awayteam_name;
	}

	public String getMyan_hometeam_name() {
		return myan_hometeam_name;
	}

	public String getNet_awayteam_name() {
		return net_awayteam_name;
	}

	public String getNet_hometeam_name() {
		return net_hometeam_name;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public boolean is_finish() {
		return is_finish;
	}

	

	public void setAwaygoal(String awaygoal) {
		this.awaygoal = awaygoal;
	}

	public void setAwayteam_id(String awayteam_id) {
		this.awayteam_id = awayteam_id;
	}

	public void setBody_odd(String body_odd) {
		this.body_odd = body_odd;
	}

	public void setBody_odd_unit(String body_odd_unit) {
		this.body_odd_unit = body_odd_unit;
	}

	public void setDate(String date) {
		this.date = date;
	}

	
	public void setEng_awayteam_name(String eng_awayteam_name) {
		this.eng_awayteam_name = eng_awayteam_name;
	}

	public void setEng_hometeam_name(String eng_hometeam_name) {
		this.eng_hometeam_name = eng_hometeam_name;
	}

	public void setGp_odd(String gp_odd) {
		this.gp_odd = gp_odd;
	}

	public void setGp_odd_unit(String gp_odd_unit) {
		this.gp_odd_unit = gp_odd_unit;
	}

	public void setHomegoal(String homegoal) {
		this.homegoal = homegoal;
	}

	public void setHometeam_id(String hometeam_id) {
		this.hometeam_id = hometeam_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_finish(boolean is_finish) {
		this.is_finish = is_finish;
	}

	public void setIs_home_up(int is_home_up) {
		this.is_home_up = is_home_up;
	}

	public void setLeague_id(String league_id) {
		this.league_id = league_id;
	}

	public void setMyan_awayteam_name(String myan_awayteam_name) {
		this.myan_awayteam_name = myan_awayteam_name;
	}

	public void setMyan_hometeam_name(String myan_hometeam_name) {
		this.myan_hometeam_name = myan_hometeam_name;
	}

	public void setNet_awayteam_name(String net_awayteam_name) {
		this.net_awayteam_name = net_awayteam_name;
	}

	public void setNet_hometeam_name(String net_hometeam_name) {
		this.net_hometeam_name = net_hometeam_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * These fields are declared after the accessors. Java lets methods use fields declared later,
	 * so their position has no effect.
	 */
	int is_home_up;
	String hometeam_id, awayteam_id, league_id;

	String date;
	/**
	 * Each odds value has a separate unit string. The two are stored independently and never
	 * combined here.
	 */
	String gp_odd;

	String gp_odd_unit;
	String body_odd;

	String body_odd_unit;
}
