/*
 * Runs a repeating check on a Handler, first 50 ms after onCreate and then every 5 seconds. When
 * any UserTable row exists, the check sends the first user's id and the device IMEI to a remote
 * ping endpoint and sets first-login type 1; otherwise it sets type 0. A reply whose Result is
 * "success" shows a toast and logs out. Logout clears the table, resets the type and opens
 * LoginActivity. Binding restarts the cycle 100 ms later.
 */
package service;

import activity.LoginActivity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ab.http.AbStringHttpResponseListener;

import dbhelper.UserTable;

import entity.EbtityStarte;

import http.AbHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import view.CustomToast;

public class LocalService extends Service{

	

	public SimpleBinder sBinder;
	Context context;
	
	String     imei="";
	public AbHttpUtil mAbHttpUtil = null; 
	
	String userId; 
	List<UserTable> list=new ArrayList<UserTable>();
	public static boolean ischeckingimei=false;
	
	
	/**
	 * A Handler built without a Looper uses the creating thread's looper, here the service's main
	 * thread, so the database and network calls start there.
	 */
	private Handler handler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) { 
			list.clear();
			list=DataSupport.findAll(UserTable.class);
			if(list.size()>0){
				TelephonyManager mTelephonyMgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			    imei=mTelephonyMgr.getDeviceId();
			    userId=list.get(0).getLcUserid();
				String property_va[]={userId,imei};
				lc_PingImei("lc_PingImei",property_va);
				
				EbtityStarte.setFristlogintype(1);
			}else{
				EbtityStarte.setFristlogintype(0);
			}
			// The check reschedules itself in both branches, so the loop keeps running until
			// onDestroy removes message 0.
			handler.sendEmptyMessageDelayed(0, 5000);
		}

	};

	@Override
	public void onCreate() {
		super.onCreate();
		sBinder = new SimpleBinder();
		context=this;
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		ischeckingimei=true;
		
		
		
		//延时启动
		handler.sendEmptyMessageDelayed(0, 50);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Removing the pending message first keeps binding from starting a second loop next to the
		// existing one.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 100);
		return sBinder;
	}
	
	
	
	//服务操作
	public class SimpleBinder extends Binder {
		
		public LocalService getService(){  
            return LocalService.this;  
        }  
		
		public int add(int a, int b){
			return a + b;
		}
	}
	
	/**
	 * 检查账号是否已在别的设备登录
	 */
	//pingimei
	public void lc_PingImei(String method,String property_va[]){
		String baseurl="";
		// The path is the base plus the method, then "/value" for each entry; method lc_PingImei
		// with {"42","abc"} gives …/lc_PingImei/42/abc, with nothing URL-encoded.
		baseurl+="http://backlogin.service.example/guzhang/"+method;
		for(int i=0;i<property_va.length;i++){
			baseurl+="/"+property_va[i];
		}
		mAbHttpUtil.get(baseurl, new AbStringHttpResponseListener() {
					// get成功的回调
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jsonObject=new JSONObject(content);
							// Only an exact "success" logs out; a missing Result throws
							// JSONException, which the catch below handles.
							if(jsonObject.getString("Result").equals("success")){
								CustomToast.showToast(context,"您的账号已经在别处登陆",0);
								logout();
							}
						 
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// get失败的回调
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
					

					}

					// 开始执行前
					@Override
					public void onStart() {
					

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

					}
		});	
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop by dropping any queued check.
        handler.removeMessages(0);
	}
	
	private void logout(){
		//清除数据库
		DataSupport.deleteAll(UserTable.class);
	    EbtityStarte.setFristlogintype(0);
    	Intent intent_login=new Intent();
    	intent_login.setClass(this, LoginActivity.class);
    	// NEW_TASK is required to start an activity from a service context, and the login screen
    	// is kept out of the recents list.
    	intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);  
    	startActivity(intent_login);
	}
	
}
