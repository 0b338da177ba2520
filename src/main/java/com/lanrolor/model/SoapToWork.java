/*
 * Converts ksoap2 SoapObject trees into WorkObj models. parseOutWorks walks a parent's properties
 * and passes each child named Work to parseWork. parseWork copies the id, type and title strings,
 * then hands the four contributor roles to SoapToContributor and the movements to SoapToMovement.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.WorkObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToWork {

	public static WorkObj parseWork(SoapObject so) {
		WorkObj work = new WorkObj();
		
		work.setItemId(SoapParseHelper.getPropertyString(so, "ItemId"));
		work.setItemType(SoapParseHelper.getPropertyString(so, "ItemType"));
		work.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
		
		work.setPerformers(SoapToContributor.parseOutContributorsByType(so, "Performers"));
		work.setPresenters(SoapToContributor.parseOutContributorsByType(so, "Presenters"));
		work.setConductors(SoapToContributor.parseOutContributorsByType(so, "Conductors"));
		work.setArrangers(SoapToContributor.parseOutContributorsByType(so, "Arrangers"));
		
		work.setMovements(SoapToMovement.parseOutMovements(so));
		
		return work;
	}
	
	public static ArrayList<WorkObj> parseOutWorks(SoapObject parent) {
		ArrayList<WorkObj> worksArray = new ArrayList<WorkObj>();
	
		int cnt;
		// A null parent yields an empty list instead of an exception.
		if (parent != null) {
			cnt = parent.getPropertyCount();
		}
		else {
			return worksArray;
		}
			
		for (int i = 0; i < cnt; i++) {
			Object pt = parent.getProperty(i);
			if (pt instanceof SoapObject) {
				SoapObject work = (SoapObject)parent.getProperty(i);
			
				PropertyInfo pi = new PropertyInfo();
				parent.getPropertyInfo(i, pi);
	
				// Only SoapObject children named exactly Work are parsed; other properties are
				// skipped, and the result keeps property order.
				if (pi.name.equals("Work"))
					worksArray.add(parseWork(work));
	        }
		}
		
		return worksArray;
	}

}
