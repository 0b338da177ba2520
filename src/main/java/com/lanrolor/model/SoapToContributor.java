/*
 * Builds ContributorObj values from reply elements, reading cid, DisplayName and Image as text. A
 * single contributor comes from a Contributor child of a parent, and a list comes from every
 * Contributor child of a group element whose tag the caller names; a missing element gives null in
 * the single case and an empty list in the group case.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.ContributorObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToContributor
{
    public static ContributorObj parseContributor(SoapObject so)
    {
        ContributorObj contributorObj = new ContributorObj();
        // The key is lowercase cid, unlike the capitalised names of the other fields.
        contributorObj.setCid(SoapParseHelper.getPropertyString(so, "cid"));
        contributorObj.setDisplayName(SoapParseHelper.getPropertyString(so, "DisplayName"));
        contributorObj.setImageUrl(SoapParseHelper.getPropertyString(so, "Image"));

        return contributorObj;
    }

    /**
     * Returns null when the parent has no nested Contributor element, whereas parseContributor
     * always returns an object.
     */
    public static ContributorObj parseContributorFromParent(SoapObject parent)
    {
        SoapObject so = SoapParseHelper.getProperty(parent, "Contributor");
        if(so != null)
        {
            return parseContributor(so);
        }

        return null;
    }

    public static ArrayList<ContributorObj> parseOutContributorsByType(SoapObject parent, String conTag)
    {
        SoapObject contributorGroup = SoapParseHelper.getProperty(parent, conTag);

        return parseOutContributors(contributorGroup);
    }

    private static ArrayList<ContributorObj> parseOutContributors(SoapObject parent)
    {
        ArrayList<ContributorObj> contributorsArray = new ArrayList<ContributorObj>();

        if(parent != null)
        {
            int cnt = parent.getPropertyCount();
            for (int i = 0; i < cnt; ++i)
            {
                Object property = parent.getProperty(i);
                // Primitive children are skipped before the name check, and nested children count
                // only when named Contributor.
                if (property instanceof SoapObject)
                {
                    SoapObject contributor = (SoapObject) parent.getProperty(i);

                    PropertyInfo pi = new PropertyInfo();
                    parent.getPropertyInfo(i, pi);

                    if (pi.name.equals("Contributor"))
                    {
                        contributorsArray.add(parseContributor(contributor));
                    }
                }
            }
        }

        return contributorsArray;
    }
}
