/*
 * Bean for one question-and-answer interaction: fields for the question side, the answer side, a
 * type, a day, a split-content value and a check state, all Strings read and written only through
 * accessors.
 */
package entity;

/**
 * 互动实体类
 */
public class interactiveItme {
	private String id;//ID
	private String DayTime;//日期
	private String AskUserPic;//提问者用户图片
	private String AskUserName;//提问者用户名
	private String AskTime;//提问时间
	private String AskContent;//提问内容
	private String type;//类型
	/**
	 * ContentSplitUp is held as a single String; no splitting takes place in this class.
	 */
	private String ContentSplitUp;
	/**
	 * The answer accessors come before their fields, which Java allows because field order does
	 * not affect method bodies.
	 */
	public String getAnswerContent() {
		return AnswerContent;
	}
	public void setAnswerContent(String answerContent) {
		AnswerContent = answerContent;
	}
	public String getAnswerUserName() {
		return AnswerUserName;
	}
	public void setAnswerUserName(String answerUserName) {
		AnswerUserName = answerUserName;
	}
	public String getAnswerUserPic() {
		return AnswerUserPic;
	}
	public void setAnswerUserPic(String answerUserPic) {
		AnswerUserPic = answerUserPic;
	}
	/**
	 * On a newly built item these answer fields are null until their setters run.
	 */
	private String AnswerContent;//回答内容
	private String AnswerUserName;//回答用户名称
	private String AnswerUserPic;//回答用户图片

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAskContent() {
		return AskContent;
	}
	public void setAskContent(String askContent) {
		AskContent = askContent;
	}
	public String getAskTime() {
		return AskTime;
	}
	public void setAskTime(String askTime) {
		AskTime = askTime;
	}
	public String getAskUserName() {
		return AskUserName;
	}
	public void setAskUserName(String askUserName) {
		AskUserName = askUserName;
	}
	public String getAskUserPic() {
		return AskUserPic;
	}
	public void setAskUserPic(String askUserPic) {
		AskUserPic = askUserPic;
	}
	public String getCheckState() {
		return CheckState;
	}
	public void setCheckState(String checkState) {
		CheckState = checkState;
	}
	public String getContentSplitUp() {
		return ContentSplitUp;
	}
	public void setContentSplitUp(String contentSplitUp) {
		ContentSplitUp = contentSplitUp;
	}
	public String getDayTime() {
		return DayTime;
	}
	public void setDayTime(String dayTime) {
		DayTime = dayTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * CheckState is declared last, yet it is the field that getCheckState reads and setCheckState
	 * writes.
	 */
	private String CheckState;//审核状态
	

}
