package entity;

/** A question-and-answer row of the home page: the answer, the question, the guest's picture. */
public class Handpickfragment_hud_entity {
	private String text_top, text_bottom, pic;

	public String getText_top() {
		return text_top;
	}

	public void setText_top(String text_top) {
		this.text_top = text_top;
	}

	public String getText_bottom() {
		return text_bottom;
	}

	public void setText_bottom(String text_bottom) {
		this.text_bottom = text_bottom;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
