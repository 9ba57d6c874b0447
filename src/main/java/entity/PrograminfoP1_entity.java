/*
 * Bean for program info: an id, logo, name and profile as Strings, each stored and returned
 * unchanged by its accessor pair.
 */
package entity;

/*
 * 节目信息实体类
 */
public class PrograminfoP1_entity {
	private String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	
	/**
	 * The logo value is kept exactly as set; no base address is put in front of it here.
	 */
	private String ProgramLogo;
	public String getProgramLogo() {
		return ProgramLogo;
	}
	public void setProgramLogo(String programLogo) {
		ProgramLogo = programLogo;
	}
	

	private String ProgramName;
	public String getProgramName() {
		return ProgramName;
	}
	public void setProgramName(String programName) {
		ProgramName = programName;
	}
	
	private String ProgramProfile;
	public String getProgramProfile() {
		return ProgramProfile;
	}
	public void setProgramProfile(String programProfile) {
		ProgramProfile = programProfile;
	}
	

}
