/*
 * Parses movement nodes into MovementObj values. parseOutMovements finds the Movements child of a
 * parent and sends each Movement entry to parseMovement, which copies the id, the title and the
 * two MP3 fields.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.MovementObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToMovement
{
	public static MovementObj parseMovement(SoapObject so)
	{
		MovementObj mvnt = new MovementObj();
		mvnt.setItemId(SoapParseHelper.getPropertyString(so, "ItemId"));
		mvnt.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
		mvnt.setMp3_64(SoapParseHelper.getPropertyString(so, "MP3_64"));
		mvnt.setMp3_128(SoapParseHelper.getPropertyString(so, "MP3_128"));
		
		return mvnt;
	}

	public static ArrayList<MovementObj> parseOutMovements(SoapObject parent)
	{
		ArrayList<MovementObj> movementsArray = new ArrayList<MovementObj>();
		// A null parent, or one without Movements, yields an empty list rather than null.
		if (parent != null)
		{
			SoapObject mvntGroup = SoapParseHelper.getProperty(parent, "Movements");
			if (mvntGroup != null)
			{				
				int cnt = mvntGroup.getPropertyCount();
				for (int i = 0; i < cnt; i++) {
					Object property = mvntGroup.getProperty(i);
					// Non-object children are skipped before their names are read, so only
					// SoapObject entries named Movement are kept, in document order.
					if (property instanceof SoapObject)
					{
						SoapObject mvnt = (SoapObject)mvntGroup.getProperty(i);
						PropertyInfo pi = new PropertyInfo();
						mvntGroup.getPropertyInfo(i, pi);
	
						if (pi.name.equals("Movement"))
						{
							movementsArray.add(SoapToMovement.parseMovement(mvnt));
						}
					}
				}
			}
		}
		
		return movementsArray;
	}
}
