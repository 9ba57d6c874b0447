package backend;

/** The stand-in backend's methods for voice clip upload (issue 10). */
public class ClipApi {

	private final Store store;

	ClipApi(Store store) {
		this.store = store;
	}
}
