/*
 * Sends the "lcVideoStream" upload through ImgPostService.data on a background thread, taking
 * names, values and bytes in that order, then shows a toast on the UI thread from the JSON reply.
 */
package com.galrania.aac;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.galrania.yyl.MyOwnApplication;

import http.ImgPostService;

import org.json.JSONObject;

import view.CustomToast;

class postHeaderTask extends AsyncTask<Object, Object, Object> {

	// 在execute()被调用以后执行
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	// 实现AsyncTask中定义的抽象方法
	@Override
	protected Object doInBackground(Object... params) {

		System.out.println(">>>>>");
		return ImgPostService.data("lcVideoStream",(String[]) params[0], (Object[]) params[1],
				(byte[]) params[2]);
	}

	@Override
	// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			try {

				JSONObject json_obj = new JSONObject(result.toString());
				Log.i("sss", json_obj+"");
				// Only "success" shows a toast; other values show nothing, while bad JSON or a
				// missing "Result" key throws and shows the network-error toast.
				if (json_obj.get("Result").toString().equals("success")) {
					CustomToast.showToast(MyOwnApplication.context,
							"上传成功", Toast.LENGTH_SHORT);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MyOwnApplication.context,
						"网络异常，请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(MyOwnApplication.context,
					"网络异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
