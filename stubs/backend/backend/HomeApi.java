package backend;

/** The stand-in backend's methods for the home page, must-read list and programs (issue 9). */
public class HomeApi {

	private final Store store;

	HomeApi(Store store) {
		this.store = store;
	}
}
