/*
 * Holds one topic-list row as string fields, each with a plain getter and setter and no checks.
 * The flags are strings too, so a test for "1" has to compare text, not numbers, and every field
 * stays null until it is set.
 */
package entity;

/** A row of the topic list: id, title, summary, "N人互动", hot flag ("1" = hot) and vote status ("1" = open). */
public class AdapterTopicList_entity {

	private String id;
	private String title;
	private String title_jie;
	private String num;
	private String type;
	private String voteStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_jie() {
		return title_jie;
	}

	public void setTitle_jie(String title_jie) {
		this.title_jie = title_jie;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVoteStatus() {
		return voteStatus;
	}

	public void setVoteStatus(String voteStatus) {
		this.voteStatus = voteStatus;
	}
}
