package entity;

/** A chapter group or a lesson video of a course outline; imag "0" marks the one playing. */
public class HomeshoolList_entity {

	private String txt;
	private String imag;
	private String id;
	private String url;

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getImag() {
		return imag;
	}

	public void setImag(String imag) {
		this.imag = imag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
