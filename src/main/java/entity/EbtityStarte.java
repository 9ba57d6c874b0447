/*
 * Holds process-wide flags in static fields, so every caller shares one copy, and the values last
 * only while the class stays loaded; nothing here saves them.
 */
package entity;

public class EbtityStarte {
	// 获取是否在直播
	private static int zhibo = 0;
		public static int getZhibo() {
		return zhibo;
	}
	public static void setZhibo(int zhibo) {
		EbtityStarte.zhibo = zhibo;
	}
	// 获取时间
	private static long exitTime = 0;
	public static long getExitTime() {
		return exitTime;
	}
	public static void setExitTime(long exitTime) {
		EbtityStarte.exitTime = exitTime;
	}
	
	// 获取手机是否是应用市场的
	private static int handpic = -1;

	
	/**
	 * handpic starts at -1 rather than 0, so a result of -1 means no setter has run yet.
	 */
	public static int getHandpic() {
		return handpic;
	}
	public static void setHandpic(int handpic) {
		EbtityStarte.handpic = handpic;
	}
	
	//是否是第一次启动或者是手机切换了， 然后清理了缓存
	public static int fristlogintype=0;
	/**
	 * fristlogintype is also public, so code can change it directly without going through this
	 * setter.
	 */
	public static int getFristlogintype() {
		return fristlogintype;
	}
	public static void setFristlogintype(int fristlogintype) {
		EbtityStarte.fristlogintype = fristlogintype;
	}

}
