/*
 * Bean for one live item: eight String properties, each stored and returned unchanged by its
 * accessor pair, and all null until set.
 */
package entity;

/**
 * 直播
 */
public class Handpicfragment_kandian_entity {

	private String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	
	/**
	 * Link and screen values are kept exactly as set; no base address is added or stripped here.
	 */
	private String VideoLink;
	public String getVideoLink() {
		return VideoLink;
	}
	public void setVideoLink(String videoLink) {
		VideoLink = videoLink;
	}
	
	private String VideoScreen;
	public String getVideoScreen() {
		return VideoScreen;
	}
	public void setVideoScreen(String videoScreen) {
		VideoScreen = videoScreen;
	}
	
	private String VideoTitle;
	
	public String getVideoTitle() {
		return VideoTitle;
	}
	public void setVideoTitle(String videoTitle) {
		VideoTitle = videoTitle;
	}
	
	/**
	 * Hidesta is held as a String rather than a boolean, so a new instance has null here, not
	 * false.
	 */
	private String Hidesta;
	
	public String getHidesta() {
		return Hidesta;
	}
	public void setHidesta(String hidesta) {
		Hidesta = hidesta;
	}
	
	
	/**
	 * ProgramId is only stored; nothing here checks that it matches an existing program.
	 */
	private String ProgramId;
	
	public String getProgramId() {
		return ProgramId;
	}
	public void setProgramId(String programId) {
		ProgramId = programId;
	}
	

	private String text;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	
	private String pic;
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	

}
