package entity;

/** A comment on a topic: a comment with its writer's chosen option and its like and reply counts. */
public class Topic_parent_entity extends CommentList_entity {

	private String lcVoteChoedName;
	private String zan_num;
	private String pl_num;

	public String getLcVoteChoedName() {
		return lcVoteChoedName;
	}

	public void setLcVoteChoedName(String lcVoteChoedName) {
		this.lcVoteChoedName = lcVoteChoedName;
	}

	public String getZan_num() {
		return zan_num;
	}

	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}

	public String getPl_num() {
		return pl_num;
	}

	public void setPl_num(String pl_num) {
		this.pl_num = pl_num;
	}
}
