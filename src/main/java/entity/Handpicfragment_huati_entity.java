package entity;

/** A topic row of the home page: type "1" = hot, its text, "N人互动  立即参与", the topic id. */
public class Handpicfragment_huati_entity {
	private String type, txt, num, id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
