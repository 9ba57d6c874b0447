package backend;

/** The stand-in backend's methods for discussion topics, votes, comments and likes (issue 6). */
public class TopicApi {

	private final Store store;

	TopicApi(Store store) {
		this.store = store;
	}
}
