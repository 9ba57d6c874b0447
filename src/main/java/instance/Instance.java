/*
 * Holds app-wide Universal Image Loader state in static fields that are created when the class is
 * first initialized. It has one loader, five display presets and two configurations. Each preset
 * uses a single drawable for the loading, empty-URI and failure states, and caches in both memory
 * and disk; they differ only in that drawable (user avatar, head portrait, news, banner, launch
 * screen). config and config2 read MyOwnApplication.context at class initialization, so they
 * capture whatever that field holds at that moment.
 */
package instance;

import com.galrania.yyl.MyOwnApplication;
import com.galrania.yyl.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class Instance {
	/**
	 * getInstance returns the process-wide loader, and it must receive a configuration through
	 * init before it can display images.
	 */
	public  static  ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**********用户信息图片显示管理器***********/
	public static DisplayImageOptions user_options 
	= new  DisplayImageOptions.Builder()                                          	                               
     .showImageOnLoading(R.drawable.head_wode)	           	                               
     .showImageForEmptyUri(R.drawable.head_wode)  	                               
     .showImageOnFail(R.drawable.head_wode)  	                               
     .cacheInMemory(true)               
     .cacheOnDisc(true)           
     .build();  	
	
	/**********获取头像显示管理器***********/
	public static DisplayImageOptions user_bidu 
	= new  DisplayImageOptions.Builder()                                          	                               
   .showImageOnLoading(R.drawable.changtouxiang_shouye)	           	                               
   .showImageForEmptyUri(R.drawable.changtouxiang_shouye)  	                               
   .showImageOnFail(R.drawable.changtouxiang_shouye)  	                               
   .cacheInMemory(true)               
   .cacheOnDisc(true)           
   .build();  	
	
	/**********看点新闻图片显示管理器***********/
	public static DisplayImageOptions kandian_option 
	= new  DisplayImageOptions.Builder()                                          	                               
    .showImageOnLoading(R.drawable.jiazai_kandian)	           	                               
    .showImageForEmptyUri(R.drawable.jiazai_kandian)  	                               
    .showImageOnFail(R.drawable.jiazai_kandian)  	                               
    .cacheInMemory(true)               
    .cacheOnDisc(true)           
    .build();  	
	
	/**********viewpage图片显示管理器***********/
	public static DisplayImageOptions viewpage_option
	= new  DisplayImageOptions.Builder()                                          	                               
  .showImageOnLoading(R.drawable.banner_shouye)	           	                               
  .showImageForEmptyUri(R.drawable.banner_shouye)  	                               
  .showImageOnFail(R.drawable.banner_shouye)  	                               
  .cacheInMemory(true)               
  .cacheOnDisc(true)           
  .build();  	
	
	/**********启动页图片显示管理器***********/
	public static DisplayImageOptions view_qidong
	= new  DisplayImageOptions.Builder()                                          	                               
  .showImageOnLoading(R.drawable.flashscreen)	           	                               
  .showImageForEmptyUri(R.drawable.flashscreen)  	                               
  .showImageOnFail(R.drawable.flashscreen)  	                               
  .cacheInMemory(true)               
  .cacheOnDisc(true)           
  .build();  	
	
	
	
	/**
	 * Runs three loading threads at one step below normal priority and keeps only one decoded size
	 * per URI in memory. Disk files get MD5 names, so any URL becomes a safe file name. LIFO order
	 * loads the newest requests first, for example images just scrolled into view ahead of older
	 * queued ones. Decoded images are capped at 240 by 400 for both caches, and the disk cache
	 * holds at most 1000 files. kandian_option applies whenever display is called without options.
	 */
	public static ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(MyOwnApplication.context)
.threadPoolSize(3)
.threadPriority(Thread.NORM_PRIORITY - 1)
.denyCacheImageMultipleSizesInMemory()
.discCacheFileNameGenerator(new Md5FileNameGenerator())
.tasksProcessingOrder(QueueProcessingType.LIFO)
.discCacheExtraOptions(240,400,null)
.memoryCacheExtraOptions(240, 400)
.discCacheFileCount(1000) //限定cache文件数量

.writeDebugLogs()
.defaultDisplayImageOptions(Instance.kandian_option) // default display image options
.build();
	
	
	/**
	 * Library defaults, with none of the size, count, order or default-option settings of config.
	 */
	public static ImageLoaderConfiguration config2=ImageLoaderConfiguration.createDefault(MyOwnApplication.context);
	
	
	
	
}
