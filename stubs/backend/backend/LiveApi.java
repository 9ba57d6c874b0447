package backend;

/** The stand-in backend's methods for picture-text live, discussion, guest answers and questions to experts (issue 8). */
public class LiveApi {

	private final Store store;

	LiveApi(Store store) {
		this.store = store;
	}
}
