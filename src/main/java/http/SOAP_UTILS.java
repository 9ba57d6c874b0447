/*
 * Gathers the client's fixed server addresses and remote method names as public static final
 * String constants. The address constants are mostly directory bases that end in a slash, ready
 * for a file name to be appended, and the nested METHOD class gives each server operation its
 * exact string. These are compile-time constants, so the compiler copies their values into every
 * class that reads them, and each of those classes must be recompiled after a value changes.
 */
package http;

public class SOAP_UTILS {

    /**
     * The upload directory bases end in a slash, so a caller appends only a file name:
     * HTTP_IMAGE_URL + "a.png" gives a path inside that directory with a single separator.
     */
    public static final String HTTP_IMAGE_URL = "http://backend.example/upload/lc_headpic/"; // 外网地址
	public static final String HTTP_IMAGE_GZ_URL = "http://backend.example/upload/headpic/"; // 外网地址 幻灯片
	
	/**
	 * HTTP_kandian_IMAGE_URL and HTTP_xiazai_URL hold the same text but are separate literals, so
	 * editing one leaves the other unchanged.
	 */
	public static final String HTTP_kandian_IMAGE_URL = "http://backend.example/manage/program/VideoPic/"; // 看点图片
	public static final String HTTP_xiazai_URL = "http://backend.example/manage/program/VideoPic/"; // 下载地址 
	/**
	 * Unlike the directory bases, this and HTTP_icondizhi each name one complete page or file, so
	 * nothing is meant to be appended to them.
	 */
	public static final String HTTP_xiazdizhi ="http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.yyl"; // 下载地址 

	public static final String HTTP_icondizhi ="http://backend.example/images/20180119180124.png"; // 图标地址 
	
	/**
	 * Only HTTP_URL is built from this base. The other constants repeat the host as literals, so
	 * moving the server means editing each of them.
	 */
	public static final String HTTP_BACKLOGINIP = "http://backend.example" ; //  外网地址
	/**
	 * The base has no trailing slash and the suffix begins with one, so exactly one slash
	 * separates host and path; joining two constants this way still gives a compile-time constant.
	 */
	public static final String HTTP_URL = HTTP_BACKLOGINIP+"/guzhang/"; //  外网地址

	
	public static final String HTTP_HUANDEN_IMAGE_URL = "http://backend.example/upload/lcPicUp/"; // 外网地址 换登图片
	
	public static final String HTTP_privatePicUp_IMAGE_URL = "http://backend.example/upload/privatePicUp/"; // 聊天图片保存地址
	
	
	/**
	 * METHOD is an inner class, yet its fields need no enclosing instance: inner classes may hold
	 * compile-time String constants, and callers read them as SOAP_UTILS.METHOD.name.
	 */
	public class METHOD {
		/**
		 * Each value is the exact operation name as a string. Prefixes vary between lc_, Lc, Lc_
		 * and none, and letter case varies as well, so copy values exactly rather than normalizing
		 * them.
		 */
		public static final String lc_UserAskSubmit = "lc_UserAskSubmit";// 提交问题
		public static final String lc_VSAnswerFPage = "lc_VSAnswerFPage";// 获取问题列表
		public static final String lc_VSAnswerSPage = "lc_VSAnswerSPage";// 获取问题列表
		public static final String lc_smsCheckCode = "lc_smsCheckCode";//发送验证码
		public static final String lc_RegUser = "lc_RegUser";//注册
		public static final String lc_Getsalt = "lc_Getsalt";// 获取随机数和盐值
		public static final String lc_userLogin = "lc_userLogin";// 用户登录
		public static final String getuserinfoLoginName = "getuserinfoLoginName";
		public static final String lc_PingImei = "lc_PingImei";//非空判断 注册
		
		public static final String lc_smsCheckCodeforChpw = "lc_smsCheckCodeforChpw";//发送验证码给修改界面
		public static final String lc_ChPhoneNum = "lc_ChPhoneNum";//验证重置的手机
		public static final String lc_Chpasswd = "lc_Chpasswd";//重置密码
		
		public static final String webUserLogin = "webUserLogin";//wap登录
		
		public static final String lc_UpdateImei = "lc_UpdateImei";//用户重新登录
		public static final String PrograminfoP1 = "PrograminfoP1";//获取信息
		public static final String lc_SmsSent = "lc_SmsSent";//视频直播播发验证码
		
		public static final String lc_getProgramInfo = "lc_getProgramInfo";//根据ProgramId获取Program
		
		public static final String lc_getAllProgram = "lc_getAllProgram";//获取全部产品
		
		
		
		
		//导航栏
		public static final String getLcFirstList = "getLcFirstList";
		
		//广告
		public static final String getLcAdviertisement = "getLcAdviertisement";
		
		
		//P1方法
		public static final String getLcFirstListP1 = "getLcFirstListP1";
		//P2方法
		public static final String getLcFirstListP2 = "getLcFirstListP2";
		
		
		//P2-1方法
		public static final String getLcFirstListP2StandBy = "getLcFirstListP2StandBy";
		
		
		//获取课程
		public static final String lcVideoStream = "lcVideoStream";
		//虚拟股评预测
		public static final String virtualStockGuess = "virtualStockGuess";
		
		//没有登录
		public static final String virtualStockGuessNoUser = "virtualStockGuessNoUser";
		
		public static final String guessPoint = "guessPoint";
		public static final String ShPoint = "ShPoint";
		
		/**
		 * virtualStockGuessNew, Hot and Best share the virtualStockGuess stem, while
		 * VirtualStockGuessShort below starts upper-case; the case is part of each value.
		 */
		public static final String virtualStockGuessNew = "virtualStockGuessNew";
		public static final String virtualStockGuessHot = "virtualStockGuessHot";
		public static final String virtualStockGuessBest = "virtualStockGuessBest";
		//盈利榜
		public static final String virtualStockGuessAdd = "virtualStockGuessAdd";
		//学院首页提问
		public static final String collegeFirstList = "collegeFirstList";
		//点评直播课
		public static final String collegeFirstListStandBy = "collegeFirstListStandBy";
		
		public static final String weChatUnifiedorder = "weChatUnifiedorder";
		
		public static final String myLessonList = "myLessonList";
		
		
		
		
		//股票相关功能
		//获取股票信息
		public static final String showNowChange = "showNowChange";
		
		public static final String pushedChange = "pushedChange";
		public static final String VirtualStockGuessShort = "VirtualStockGuessShort";
		
		public static final String teacherInfoDetailList = "teacherInfoDetailList";
		public static final String Feedback = "Feedback";
		
		/*
		 * 课堂直播相关
		 */
		public static final String LcNewsList = "LcNewsList";// 资讯列表
		
		
		
		/*
		 * 直播 密码相关的直播
		 */
		public static final String GetCClivePlaybackList = "GetCClivePlaybackList";// 返回直播信息
		public static final String GetCClivePlaybackListP1 = "GetCClivePlaybackListP1";// 返回直播信息
		public static final String VSAskAnswerListPage = "VSAskAnswerListPage";// 获取问题列表
	    /**
	     * Lc_VSAskAnswerListPage and VSAskAnswerListPage are different strings, because the prefix
	     * is part of the name.
	     */
	    public static final String Lc_VSAskAnswerListPage = "Lc_VSAskAnswerListPage";// 分享课堂 获取问题列表
	    /**
	     * The field name lacks the Lc prefix that its value carries, so to trace the server
	     * operation, search by the value, not the field name.
	     */
	    public static final String CcLivingInfoGet = "LcCcLivingInfoGet";// 获取直播状态
	    
	    public static final String lc_GetPicLiveFpage = "lc_GetPicLiveFpage";//获取课堂信息
	    public static final String lc_GetPicLiveSpage = "lc_GetPicLiveSpage";//翻页获取课堂信息
	    
	    
	    
	    
	     // 资讯详情
	    public static final String LcNewsDetail = "LcNewsDetail";
	    public static final String LcViewPointDetailDate = "LcViewPointDetailDate";
	    
	    
	     // 请问头顶
	     public static final String VirtualStockGuessPoint = "VirtualStockGuessPoint";
	     
	     
	     //分享课堂直播头顶
	     public static final String lc_UserEditor_headStream = "lc_UserEditor_headStream";//头像直播
	     public static final String lc_UserEditor_NickName = "lc_UserEditor_NickName";//昵称
	     public static final String lc_UserEditor_Sex = "lc_UserEditor_Sex";//性别
	     public static final String lc_UserEditor_Loc = "lc_UserEditor_Loc";//地区
	     public static final String lc_UserEditor_StockAge = "lc_UserEditor_StockAge";//资历
	     public static final String lc_UserEditor_Res = "lc_UserEditor_Res";//简介
	     public static final String orderNumReturn = "orderNumReturn";//获取虚拟资产-虚拟币
	     public static final String orderCheckOut = "orderCheckOut";//获取下单结算-提问
	     public static final String orderCheckOutPromotion = "orderCheckOutPromotion";//获取下单结算-进场券
	     public static final String VSAskAnswer = "VSAskAnswer";//提问-结算
	     /**
	      * Lc_VSAskAnswer is a separate string from VSAskAnswer above; the two differ only in the
	      * Lc_ prefix.
	      */
	     public static final String Lc_VSAskAnswer = "Lc_VSAskAnswer";
	     
	     public static final String VSAskAnswerSort = "VSAskAnswerSort";//提问排行
	     
	     public static final String soughtInfor = "soughtInfor";//ai资讯功能实现方法
	     
	     public static final String tagLessonList = "tagLessonList";  //获取相应的课程的方法
	     public static final String tagInforList = "tagInforList";  //获取课程详内容
	     
	     public static final String lessonInfoStatus = "lessonInfoStatus";  //获取课程支付状态
	     public static final String GetAttentionLiveUser = "GetAttentionLiveUser";
	     
	     
	     
	     
		//课堂讨论
		 public static final String LcDiscuPageList = "LcDiscuPageList";
		 /**
		  * Its value differs from LcDiscuPageList only by the word Next.
		  */
		 public static final String LcDiscuNextPageList = "LcDiscuNextPageList";
		 
		 
		 public static final String LcDiscuTalkCommit = "LcDiscuTalkCommit";
		 
		 
		 
		 //投票
		 public static final String VSbuyStockList = "VSbuyStockList";  //购买指定问题列表
		 
		 
		 /**
		  * The three LcVoteEachList names are distinct strings that share one stem: plain, forTime
		  * and forLike.
		  */
		 public static final String LcVoteEachList = "LcVoteEachList";
		 public static final String LcVoteEachListforTime = "LcVoteEachListforTime";
		 public static final String LcVoteEachListforLike = "LcVoteEachListforLike";
		 public static final String LcVoteEachListPage = "LcVoteEachListPage"; //分页
		 public static final String LcVoteEachMenu = "LcVoteEachMenu";//菜单
		 
		 public static final String LcVoteEachMenuP1 = "LcVoteEachMenuP1";//菜单p1方法  获取指定的风格图片的路径多个
		 
		 public static final String LcVoteDiscuCommit = "LcVoteDiscuCommit";//提交评论
		 public static final String LcVoteDiscuSubCommit = "LcVoteDiscuSubCommit";//回复某条评论
		 
		 public static final String LcVoteDiscuSubList = "LcVoteDiscuSubList";
		 public static final String LcVoteDiscuLikeAdd = "LcVoteDiscuLikeAdd";
		 
		 
		 public static final String  LcViewPointDiscu="LcViewPointDiscu"; //点评讨论
		 public static final String  LcViewPointDiscuList="LcViewPointDiscuList"; //点评讨论第一页列表
		 /**
		  * LcViewPointDiscuList and LcViewPointDiscuListFirst are separate names that differ only
		  * by the First suffix.
		  */
		 public static final String LcViewPointDiscuListFirst = "LcViewPointDiscuListFirst";
		 public static final String LcViewPointLikePush =  "LcViewPointLikePush"; //保存赞、踩到数据库
		 
		 
		 public static final String  LcMustReadDiscu="LcMustReadDiscu";  //必读讨论
		 public static final String LcMustReadDiscuList = "LcMustReadDiscuList"; //获取必读讨论第一页列表
		 /**
		  * LcMustReadDiscuList and LcMustReadDiscuListFirst have the same description but
		  * different values, so choose between them by value.
		  */
		 public static final String LcMustReadDiscuListFirst = "LcMustReadDiscuListFirst"; //获取必读讨论第一页列表
		 public static final String LcMustReadLikePush = "LcMustReadLikePush"; //保存赞、踩到数据库
		 
	}
	
}
