package backend;

/** The stand-in backend's methods for index guessing and the daily stock pick (issue 7). */
public class GameApi {

	private final Store store;

	GameApi(Store store) {
		this.store = store;
	}
}
