/*
 * Plain holder for a message text in three variants, named English, Myanmar Unicode and Myanmar
 * Zawgyi, plus a vendor phone string. ResponseUser carries one in its ads field.
 */
package com.pellerio.soccerodds.model;

public class AdsMessage {

	/**
	 * All four strings stay null until set.
	 */
	String en_message, mm_unicode_message, soccersaleapp_vendor_phone, mm_zawgyi_message;

	public String getEn_message() {
		return en_message;
	}

	public String getMm_unicode_message() {
		return mm_unicode_message;
	}

	public String getMm_zawgyi_message() {
		return mm_zawgyi_message;
	}

	public String getSoccersaleapp_vendor_phone() {
		return soccersaleapp_vendor_phone;
	}

	public void setEn_message(String en_message) {
		this.en_message = en_message;
	}

	public void setMm_unicode_message(String mm_unicode_message) {
		this.mm_unicode_message = mm_unicode_message;
	}

	public void setMm_zawgyi_message(String mm_zawgyi_message) {
		this.mm_zawgyi_message = mm_zawgyi_message;
	}

	public void setSoccersaleapp_vendor_phone(String soccersaleapp_vendor_phone) {
		this.soccersaleapp_vendor_phone = soccersaleapp_vendor_phone;
	}

}
