package tool;

import java.util.Comparator;

import entity.Topic_parent_entity;

/** Orders topic comments by their like count, most likes first ("点赞排序"). */
public class SortComparator implements Comparator<Topic_parent_entity> {

	@Override
	public int compare(Topic_parent_entity a, Topic_parent_entity b) {
		return Integer.parseInt(b.getZan_num()) - Integer.parseInt(a.getZan_num());
	}
}
