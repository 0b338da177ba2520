/*
 * Model for a work: the ItemObj data plus contributor lists for performers, presenters, conductors
 * and arrangers, and its movements. SoapToWork.parseWork fills it by calling each setter with a
 * freshly parsed list.
 */
package com.lanrolor.model.coreobjects;

import java.util.ArrayList;

public class WorkObj extends ItemObj {

	/**
	 * Each list starts empty, so a work built without parsing still returns non-null lists.
	 * Setters replace the reference without copying, so passing null makes the matching getter
	 * return null.
	 */
	private ArrayList<ContributorObj> performers = new ArrayList<ContributorObj>();
	private ArrayList<ContributorObj> presenters = new ArrayList<ContributorObj>();
	private ArrayList<ContributorObj> conductors = new ArrayList<ContributorObj>();
	private ArrayList<ContributorObj> arrangers = new ArrayList<ContributorObj>();
	private ArrayList<MovementObj> movements = new ArrayList<MovementObj>();
	
	public ArrayList<ContributorObj> getPerformers() {
		return performers;
	}
	public void setPerformers(ArrayList<ContributorObj> performers) {
		this.performers = performers;
	}
	public ArrayList<ContributorObj> getPresenters() {
		return presenters;
	}
	public void setPresenters(ArrayList<ContributorObj> presenters) {
		this.presenters = presenters;
	}
	public ArrayList<ContributorObj> getConductors() {
		return conductors;
	}
	public void setConductors(ArrayList<ContributorObj> conductors) {
		this.conductors = conductors;
	}
	public ArrayList<ContributorObj> getArrangers() {
		return arrangers;
	}
	public void setArrangers(ArrayList<ContributorObj> arrangers) {
		this.arrangers = arrangers;
	}
	public ArrayList<MovementObj> getMovements() {
		return movements;
	}
	public void setMovements(ArrayList<MovementObj> movements) {
		this.movements = movements;
	}
	
}
