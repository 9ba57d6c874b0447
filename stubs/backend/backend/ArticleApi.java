package backend;

/** The stand-in backend's methods for must-read articles, viewpoint videos and their comments (issue 4). */
public class ArticleApi {

	private final Store store;

	ArticleApi(Store store) {
		this.store = store;
	}
}
