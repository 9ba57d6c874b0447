package backend;

/** The stand-in backend's methods for log in, register, passwords, phone binding, profile edits, feedback (issue 3). */
public class AccountApi {

	private final Store store;

	AccountApi(Store store) {
		this.store = store;
	}
}
