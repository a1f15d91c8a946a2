/*
 * Holds six strings, contractor, advanceSituation, name, telephone, startTime and contacts, each
 * with a plain getter and setter and no checks or conversion.
 */
package com.caldanor.huhehaote.main.hall.bean;

public class ConstructionDetailBean {

	/**
	 * These fields have package access, so code in this package can read or set them without the
	 * accessors; any field never set stays null.
	 */
	String contractor;
	String advanceSituation;
	String name;
	String telephone;
	String startTime;
	String contacts;

	public void setContractor(String contractor) {
		this.contractor = contractor;
	}

	public String getContractor() {
		return contractor;
	}

	public void setAdvanceSituation(String advanceSituation) {
		this.advanceSituation = advanceSituation;
	}

	public String getAdvanceSituation() {
		return advanceSituation;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getContacts() {
		return contacts;
	}
}
