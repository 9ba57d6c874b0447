/*
 * Carries one classroom live-stream message as a plain mutable bean: twelve String fields and two
 * int codes, each set and read only through its own getter and setter, with no checks or derived
 * values.
 */
package entity;

/*
 * 课堂直播消息实体类
 */
public class Classroom_entity {
   private String id;
   private String Describe;
   private String roomid;
   /**
    * An int, so a fresh instance reads 0 here rather than null, and a caller cannot tell an unset
    * code from one set to 0.
    */
   private int txt_type;
   private String pic;
   private String itme_txt;
   private String itme_midio;
   /**
    * Time values are kept as raw text; nothing in this class parses them or checks their format.
    */
   private String itme_time;
   private int itme_type;
   
   /**
    * These flag and status values are Strings as well, so callers compare them with equals rather
    * than ==, and must handle null on a new instance.
    */
   private String SingleOrNot;
   private String LessonStatus;
   private String oldmoney;
   private String oldtime;
   private String time_2;
public String getSingleOrNot() {
	return SingleOrNot;
}
public void setSingleOrNot(String singleOrNot) {
	// The field name starts upper-case, so the lower-case parameter does not shadow it and a plain
	// assignment reaches the field without this.
	SingleOrNot = singleOrNot;
}
public String getLessonStatus() {
	return LessonStatus;
}
public void setLessonStatus(String lessonStatus) {
	LessonStatus = lessonStatus;
}
public String getOldmoney() {
	return oldmoney;
}
public void setOldmoney(String oldmoney) {
	this.oldmoney = oldmoney;
}
public String getOldtime() {
	return oldtime;
}
public void setOldtime(String oldtime) {
	this.oldtime = oldtime;
}
public String getTime_2() {
	return time_2;
}
public void setTime_2(String time_2) {
	this.time_2 = time_2;
}
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getDescribe() {
	return Describe;
}
public void setDescribe(String describe) {
	Describe = describe;
}
public String getRoomid() {
	return roomid;
}
public void setRoomid(String roomid) {
	this.roomid = roomid;
}
public int getTxt_type() {
	return txt_type;
}
public void setTxt_type(int txt_type) {
	this.txt_type = txt_type;
}
public String getPic() {
	return pic;
}
public void setPic(String pic) {
	this.pic = pic;
}
public String getItme_txt() {
	return itme_txt;
}
public void setItme_txt(String itme_txt) {
	this.itme_txt = itme_txt;
}
public String getItme_midio() {
	return itme_midio;
}
public void setItme_midio(String itme_midio) {
	this.itme_midio = itme_midio;
}
public String getItme_time() {
	return itme_time;
}
public void setItme_time(String itme_time) {
	this.itme_time = itme_time;
}
public int getItme_type() {
	return itme_type;
}
public void setItme_type(int itme_type) {
	this.itme_type = itme_type;
}

}
