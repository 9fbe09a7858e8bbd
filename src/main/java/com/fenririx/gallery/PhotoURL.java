/*
 * Holds one photo's details as strings plus a liked flag, set and read through getters and
 * setters. Some pairs of accessors share a field: the post-id and url-id methods both use
 * imageUrlId, and both created-time pairs use Created_time, so a write through either name is seen
 * by both.
 */
package com.fenririx.gallery;

public class PhotoURL {

	String imageURL;
	String imageUrlId;
	String imageURLbig;
	String Description,ownerId,OwnerName;
	String Created_time;
	boolean is_liked;
		
	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public String getImageUrlId() {
		return imageUrlId;
	}

	public void setImageUrlId(String imageUrlId) {
		this.imageUrlId = imageUrlId;
	}

	public String getCreated_time() {
		return Created_time;
	}

	public void setCreated_time(String created_time) {
		Created_time = created_time;
	}

	public boolean isIs_liked() {
		return is_liked;
	}

	public void setIs_liked(boolean is_liked) {
		this.is_liked = is_liked;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getImageURLbig() {
		return imageURLbig;
	}

	public void setImageURLbig(String imageURLbig) {
		this.imageURLbig = imageURLbig;
	}
	
	/**
	 * Writes the same field as setImageUrlId, so whichever of the two runs last wins.
	 */
	public void setImagePostId(String id){
		
		imageUrlId=id;
		
	}
	public String getImagePostId(){
		
	return imageUrlId;
	}
	
	public void setDescription(String description){
		
		Description=description;
		
	}
	public String getDescription(){
		
	return Description;
	}
	
	public void setOwnerId(String ownerId){
		
		this.ownerId=ownerId;
		
	}
	public String getOwnerId(){
		
	return ownerId;
	}
	
	/**
	 * Writes the same field as setCreated_time, so getCreated_time and getCreatedTime always
	 * return the same value.
	 */
	public void setCreatedTime(String createdTime){
		
		Created_time=createdTime;
		
	}
	public String getCreatedTime(){
		
	return Created_time;
	}
}
