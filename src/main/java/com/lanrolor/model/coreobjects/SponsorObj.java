/*
 * Adds nothing to the fields and methods inherited from ItemObj.
 */
package com.lanrolor.model.coreobjects;

public class SponsorObj extends ItemObj {

}
