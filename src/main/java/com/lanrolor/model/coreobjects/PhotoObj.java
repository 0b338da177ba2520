package com.lanrolor.model.coreobjects;

import com.lanrolor.Utilities;

/**
 * Adds only photoId to the fields inherited from ItemObj; like the item id, missing or
 * non-numeric text is stored as -1.
 */
public class PhotoObj extends ItemObj {

	private Integer photoId;

	public void setPhotoId(String photoId) {
		this.photoId = Utilities.tryParseInt(photoId, -1);
	}

}
