/*
 * One league, shaped to fit both the local leagues table and ResponseLeague. LeagueDao maps id to
 * league_id, isChecked to isSelected and is_paid to isPaid. net_name is never stored in the table.
 */
package com.pellerio.soccerodds.model;

public class NewLeague {

	int id, isChecked, is_paid;
	String net_name, eng_name, myan_name;

	public String getEng_name() {
		return eng_name;
	}

	public int getId() {
		return id;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public int getIs_paid() {
		return is_paid;
	}

	public String getMyan_name() {
		return myan_name;
	}

	public String getNet_name() {
		return net_name;
	}

	public void setEng_name(String eng_name) {
		this.eng_name = eng_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public void setIs_paid(int is_paid) {
		this.is_paid = is_paid;
	}

	public void setMyan_name(String myan_name) {
		this.myan_name = myan_name;
	}

	public void setNet_name(String net_name) {
		this.net_name = net_name;
	}

}
