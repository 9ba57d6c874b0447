package entity;

/** A live-text row of the home page: "time name:content" beside the writer's picture. */
public class handpickfragment_zhibo_entity {
	private int type;
	private String text, pic;

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
