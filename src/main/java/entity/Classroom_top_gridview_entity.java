package entity;

/** A tag, teacher or partner cell: its text (tv), id, picture, link, and type "0" when selected, "1" when not. */
public class Classroom_top_gridview_entity {

	private String tv;
	private String id;
	private String type;
	private String pic;
	private String url;

	public String getTv() {
		return tv;
	}

	public void setTv(String tv) {
		this.tv = tv;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
