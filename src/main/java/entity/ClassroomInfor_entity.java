package entity;

/** A playback row of a live class: its text, its address, and type "1" when it is the one chosen. */
public class ClassroomInfor_entity {

	private String type;
	private String text;
	private String playbackURL;
	private String liveUserId;
	private String playbackId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPlaybackURL() {
		return playbackURL;
	}

	public void setPlaybackURL(String playbackURL) {
		this.playbackURL = playbackURL;
	}

	public void setLiveUserId(String liveUserId) {
		this.liveUserId = liveUserId;
	}

	public void setPlaybackId(String playbackId) {
		this.playbackId = playbackId;
	}
}
