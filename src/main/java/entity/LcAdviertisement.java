/*
 * Bean for one advertisement: eight String fields that are filled and read through setters and
 * getters, with no checks or conversion.
 */
package entity;

/**
 * 广告
 */
public class LcAdviertisement {
	
	private String Id;
	private String ProgramId;
	private String AdTitle;
	private String AdPic;
	private String AdUrl;
	private String AdJumpTo;
	/**
	 * AdPicSort is a String, so comparing it as text puts "10" before "9"; any numeric ordering
	 * has to parse it first.
	 */
	private String AdPicSort;
	/**
	 * TypePop, like every field in this class, stays null until its setter runs.
	 */
	private String TypePop;
	
	public String getTypePop() {
		return TypePop;
	}
	public void setTypePop(String typePop) {
		TypePop = typePop;
	}
	public String getProgramId() {
		return ProgramId;
	}
	public void setProgramId(String programId) {
		ProgramId = programId;
	}
	public String getAdJumpTo() {
		return AdJumpTo;
	}
	public void setAdJumpTo(String adJumpTo) {
		AdJumpTo = adJumpTo;
	}
	public String getAdPic() {
		return AdPic;
	}
	public void setAdPic(String adPic) {
		AdPic = adPic;
	}
	public String getAdPicSort() {
		return AdPicSort;
	}
	public void setAdPicSort(String adPicSort) {
		AdPicSort = adPicSort;
	}
	public String getAdTitle() {
		return AdTitle;
	}
	public void setAdTitle(String adTitle) {
		AdTitle = adTitle;
	}
	public String getAdUrl() {
		return AdUrl;
	}
	public void setAdUrl(String adUrl) {
		AdUrl = adUrl;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	
	
	

	
	

}
