package backend;

/** The stand-in backend's methods for courses, teachers, my lessons, live classes and payment (issue 5). */
public class CourseApi {

	private final Store store;

	CourseApi(Store store) {
		this.store = store;
	}
}
