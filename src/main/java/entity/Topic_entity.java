/*
 * Bean for one topic entry: five String fields and four int fields, with no logic beyond getters
 * and setters.
 */
package entity;

public class Topic_entity {
	private String text;
	/**
	 * text_unm is a String, so any number it holds has to be parsed by whoever reads it.
	 */
	private String text_unm;
	private String Voteid;//编号
	private String text_A;
	public String getVoteid() {
		return Voteid;
	}
	public void setVoteid(String voteid) {
		Voteid = voteid;
	}
	public String getText_A() {
		return text_A;
	}
	public void setText_A(String text_A) {
		this.text_A = text_A;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * These four are ints, so each one defaults to 0, and a value that was never set cannot be
	 * told apart from one set to 0.
	 */
	private int bg_pic;
	private int pg_color1;
	private int pg_color2;
	private int text_color;
	
	
	public int getBg_pic() {
		return bg_pic;
	}
	public void setBg_pic(int bg_pic) {
		this.bg_pic = bg_pic;
	}
	public int getPg_color1() {
		return pg_color1;
	}
	public void setPg_color1(int pg_color1) {
		this.pg_color1 = pg_color1;
	}
	public int getPg_color2() {
		return pg_color2;
	}
	public void setPg_color2(int pg_color2) {
		this.pg_color2 = pg_color2;
	}
	public int getText_color() {
		return text_color;
	}
	public void setText_color(int text_color) {
		this.text_color = text_color;
	}
	public String getText_unm() {
		return text_unm;
	}
	public void setText_unm(String text_unm) {
		this.text_unm = text_unm;
	}
	/**
	 * type is declared after the accessors above it; field order in a class has no effect on them.
	 */
	private String type;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
