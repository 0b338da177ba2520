/*
 * Model for a package item: the ItemObj data plus presenters, works, a sponsor, performance dates,
 * a super title, a phone number and album buy links. Every list starts empty, so its getter
 * returns a non-null list unless a setter was given null. Setters keep the caller's list itself,
 * so later changes to that list show through the package.
 */
package com.lanrolor.model.coreobjects;

import com.lanrolor.controller.infoobjects.SimpleGUIObj;

import java.util.ArrayList;

public class PackageObj extends ItemObj {
	
	private ArrayList<ContributorObj> presenters = new ArrayList<ContributorObj>();
	private ArrayList<WorkObj> works = new ArrayList<WorkObj>();
	private SponsorObj sponsor;
	/**
	 * A single performance date kept alongside perfDates; nothing here keeps the two in agreement.
	 */
	private PerfDateObj perfDate;
	private ArrayList<PerfDateObj> perfDates = new ArrayList<PerfDateObj>();
	private String superTitle;
	private String phoneNumber;
	
	private ArrayList<SimpleGUIObj> albumBuyLinks = new ArrayList<SimpleGUIObj>();
	
	public ArrayList<ContributorObj> getPresenters() {
		return presenters;
	}
	public void setPresenters(ArrayList<ContributorObj> presenters) {
		this.presenters = presenters;
	}
	public ArrayList<WorkObj> getWorks() {
		return works;
	}
	public void setWorks(ArrayList<WorkObj> works) {
		this.works = works;
	}
	public SponsorObj getSponsor() {
		return sponsor;
	}
	public void setSponsor(SponsorObj sponsor) {
		this.sponsor = sponsor;
	}
	public PerfDateObj getPerfDate() {
		return perfDate;
	}
	public void setPerfDate(PerfDateObj perfDate) {
		this.perfDate = perfDate;
	}
	public ArrayList<PerfDateObj> getPerfDates() {
		return perfDates;
	}
	public void setPerfDates(ArrayList<PerfDateObj> perfDates) {
		this.perfDates = perfDates;
	}
	/**
	 * Overrides ItemObj's accessor to use this class's own field, so calls through an ItemObj
	 * reference read this value.
	 */
	@Override
	public String getSuperTitle() {
		return superTitle;
	}
	@Override
	public void setSuperTitle(String superTitle) {
		this.superTitle = superTitle;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public ArrayList<SimpleGUIObj> getAlbumBuyLinks() {
		return albumBuyLinks;
	}
	public void setAlbumBuyLinks(ArrayList<SimpleGUIObj> albumBuyLinks) {
		this.albumBuyLinks = albumBuyLinks;
	}
	
	
	
}
