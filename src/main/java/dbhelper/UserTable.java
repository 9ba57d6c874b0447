/*
 * LitePal model of the user. Each private field maps to a column, and DataSupport supplies save,
 * query and delete. Screens read the row with DataSupport.findAll(...).get(0). Several fields have
 * only setters, so they are written when the user is stored but never read back through this
 * class.
 */
package dbhelper;

import org.litepal.crud.DataSupport;

/** The logged-in user, stored by LitePal: one row while somebody is logged in. */
public class UserTable extends DataSupport {

	private String resume;
	private String bgPic;
	private String blacklist;
	private String imei;
	/**
	 * Server-side user id. Zhifu_stater_Activity puts it into the order URL.
	 */
	private String lcUserid;
	private String location;
	/**
	 * Can be null. MineInforActivity substitutes an empty string before passing it on.
	 */
	private String mobileNum;
	private String regtime;
	private String role;
	private String sex;
	/**
	 * Shown as the nickname on the profile screen and passed to the nickname editor.
	 */
	private String userNickName;
	private String bith;
	private String password;
	private String gz_loginId;

	public String getResume() {
		return resume;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public String getBgPic() {
		return bgPic;
	}

	public void setBgPic(String bgPic) {
		this.bgPic = bgPic;
	}

	public void setBlacklist(String blacklist) {
		this.blacklist = blacklist;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getLcUserid() {
		return lcUserid;
	}

	public void setLcUserid(String lcUserid) {
		this.lcUserid = lcUserid;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setBith(String bith) {
		this.bith = bith;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGz_loginId() {
		return gz_loginId;
	}

	public void setGz_loginId(String gz_loginId) {
		this.gz_loginId = gz_loginId;
	}
}
