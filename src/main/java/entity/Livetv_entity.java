package entity;

/** A row of the live-TV feed: type 0 a remark, type 1 a remark with a guest's reply. */
public class Livetv_entity {
	private int type;
	private String time, text_one, usernameone, picone, text_two, usernametwo, pictwo;

	public int getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getText_one() {
		return text_one;
	}

	public String getUsernameone() {
		return usernameone;
	}

	public String getPicone() {
		return picone;
	}

	public String getText_two() {
		return text_two;
	}

	public String getUsernametwo() {
		return usernametwo;
	}

	public String getPictwo() {
		return pictwo;
	}
}
