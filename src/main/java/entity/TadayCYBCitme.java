package entity;

/** A stock in a search list or a pick: its name, code and gain. */
public class TadayCYBCitme {

	private String name;
	private String vs;
	private String vsup;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVs() {
		return vs;
	}

	public void setVs(String vs) {
		this.vs = vs;
	}

	public String getVsup() {
		return vsup;
	}

	public void setVsup(String vsup) {
		this.vsup = vsup;
	}
}
