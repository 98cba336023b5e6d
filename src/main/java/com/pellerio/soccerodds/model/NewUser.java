/*
 * Holds one user's account details: numeric id and user_type_id, contact fields, login name,
 * register and expire dates kept as strings, and an ads message string. ResponseUser carries a
 * list of these. Nothing here parses the dates or checks expiry.
 */
package com.pellerio.soccerodds.model;

public class NewUser {

	int id;
	/**
	 * ads_message is a single string, separate from the AdsMessage object that ResponseUser holds.
	 */
	String email, name,address,login_name,phone,register_date,expire_date, ads_message;
	int user_type_id;

	public String getAddress() {
		return address;
	}

	public String getAds_message() {
		return ads_message;
	}

	public String getEmail() {
		return email;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public int getId() {
		return id;
	}

	public String getLogin_name() {
		return login_name;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getRegister_date() {
		return register_date;
	}

	public int getUser_type_id() {
		return user_type_id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAds_message(String ads_message) {
		this.ads_message = ads_message;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The parameter is named expired_date, but it fills expire_date, the field read by
	 * getExpire_date.
	 */
	public void setExpire_date(String expired_date) {
		this.expire_date = expired_date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegister_date(String register_date) {
		this.register_date = register_date;
	}

	public void setUser_type_id(int user_type_id) {
		this.user_type_id = user_type_id;
	}

}
