/*
 * Carries one comment's fields as strings, with plain accessors and no checks or defaults.
 * Topic_parent_entity extends this class with vote and count fields, so renaming these accessors
 * affects both classes.
 */
package entity;

/** A comment: its id, author's name and avatar, time and text. */
public class CommentList_entity {

	private String id;
	private String name;
	private String pic;
	private String time;
	private String text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
