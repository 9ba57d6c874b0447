/*
 * Stores one must-read article row as seven strings, set and read through plain accessors with no
 * checks, so each field stays null until it is set.
 */
package entity;

/** A must-read article row: title, time, "N次阅读", author name, author résumé, author picture, article id. */
public class Handpicfragment_bidu_entity {
	/**
	 * Every field is display text, the id and the read count included, so nothing here parses
	 * numbers.
	 */
	private String text_top, num_txt, time, name, resem, pic, id;

	public String getText_top() {
		return text_top;
	}

	public void setText_top(String text_top) {
		this.text_top = text_top;
	}

	public String getNum_txt() {
		return num_txt;
	}

	public void setNum_txt(String num_txt) {
		this.num_txt = num_txt;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResem() {
		return resem;
	}

	public void setResem(String resem) {
		this.resem = resem;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
