/*
 * Shows a contact screen. On creation it fetches a JSON record over HTTP and fills in a phone
 * label, an account label and a QR image from it. Tapping the back button or the background closes
 * the screen, and tapping the phone row opens a confirm dialog that places a call. Long-pressing
 * the image renders it into a bitmap on the main thread, SaveObservable writes it as a JPEG on an
 * IO thread, and SaveSubscriber reports the outcome back on the main thread.
 */
package activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dialog.TelDialog;

import instance.Instance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import view.CustomToast;

public class WeixinZixunActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bank;
    private View bg_v;
    private LinearLayout phone;

    private ImageView imag_erwm;
    private TextView tv_wx;
    private TextView tv_phone;
    private Context context;
    /**
     * Becomes 1 after the first long press on the image and is never reset, so from then on a
     * plain tap on the image no longer shows the save hint.
     */
    int click=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxzixun);
        context = this;

        bank = (ImageView) findViewById(R.id.bank);
        bg_v = findViewById(R.id.bg_v);
        phone = (LinearLayout) findViewById(R.id.phone);


        imag_erwm = (ImageView) findViewById(R.id.imag_erwm);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_phone = (TextView) findViewById(R.id.tv_phone);


        bank.setOnClickListener(this);
        bg_v.setOnClickListener(this);
        phone.setOnClickListener(this);
        imag_erwm.setOnClickListener(this);

        imag_erwm.setOnLongClickListener(new View.OnLongClickListener() {
                                             @Override
                                             public boolean onLongClick(View v) {
                                                 // Set before saving because returning false below
                                                 // leaves the long press unconsumed, so the tap
                                                 // handler may still run when the finger lifts; with
                                                 // the flag already 1 it skips the hint toast.
                                                 click=1;
                                                 saveImageView(getViewBitmap(imag_erwm));
                                                 return false;
                                             }
                                         }
        );
        // An empty parameter array means the request URL ends right after the slash that follows
        // the method segment.
        String[] pema = {};
        soughtInfor("soughtInfor", pema);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.bg_v:
                finish();
                break;
            case R.id.phone:
                dialogshow();
                break;
            case R.id.imag_erwm:
                if (click==0){
                    CustomToast.showToast(context, "长按保存图片",0);
                }
                break;

            default:
                break;
        }
    }

    public void dialogshow() {
        final TelDialog.Builder bt = new TelDialog.Builder(this);
        // The same number is shown as the dialog title and used for the tel: URI below, so a
        // change must be made in both places.
        bt.setTitle("400-000-0000");

        bt.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        bt.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The call intent is built first but only started when CALL_PHONE is already
                // granted; without it the dialog just closes and no permission is requested.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
                if (ActivityCompat.checkSelfPermission(WeixinZixunActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }

            }
        });
        bt.create().show();
    }

    /**
     * Returns the root of primary external storage as a string; SaveObservable uses it both to
     * build the output path and as the value it emits.
     */
    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Nothing runs until subscribe; the file write then happens on an IO scheduler thread, and the
     * toasts in SaveSubscriber run on the main thread, which Toast needs.
     */
    private void saveImageView(Bitmap bmp) {
        Observable.create(new SaveObservable(bmp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveSubscriber());
    }

    private class SaveObservable implements Observable.OnSubscribe<String> {
        private Bitmap drawingCache = null;

        public SaveObservable(Bitmap bmp) {
            drawingCache = bmp;
        }

        @Override
        public void call(Subscriber<? super String> subscriber) {
            // A null bitmap, as getViewBitmap returns for a null view, goes straight to onError,
            // so the user sees the failure toast instead of a crash.
            if (drawingCache == null) {
                subscriber.onError(new NullPointerException("保存失败,请确认显示了图片"));
            } else {
                try {
                    // The name is fixed, so each save overwrites the previous image at the root of
                    // external storage.
                    String myPath = getInnerSDCardPath() + "/saveImageview" + ".jpg";
                    File file = new File(myPath);
                    try (FileOutputStream outStream = new FileOutputStream(myPath)) {
                        // Quality 100 is the highest JPEG setting; a false return from compress
                        // becomes an IOException so it reaches onError like a write failure, and
                        // try-with-resources closes the stream on both paths.
                        if (!drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                            throw new IOException("保存失败");
                        }
                        outStream.flush();
                    }
                    // Emits the storage directory rather than the file path; SaveSubscriber
                    // ignores onNext and reports success only in onCompleted.
                    subscriber.onNext("" + getInnerSDCardPath());
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        }
    }

    private class SaveSubscriber extends Subscriber<String> {
        @Override
        public void onCompleted() {
            CustomToast.showToast(context, "保存成功",0);
        }

        @Override
        public void onError(Throwable e) {
            // Logs under the simple name of this subscriber class, then shows the exception text
            // in a short toast built from the application context.
            Log.i(getClass().getSimpleName(), e.toString());
            Toast.makeText(getApplicationContext(), "保存失败——> " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(String s) {
        }
    }

    // Renders the view into a new bitmap of its current size.
    private Bitmap getViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }


    /**
     * Builds base + method + "/", then adds "/" + each parameter. For example, method "soughtInfor"
     * with params {"a"} gives ".../guzhang/soughtInfor//a", and an empty array gives
     * ".../guzhang/soughtInfor/".
     */
    public void soughtInfor(String method, String[] params) {
        String httpUrl = "http://backend.example/guzhang/" + method + "/";
        for (int a = 0; a < params.length; a++) {
            httpUrl = httpUrl + "/" + params[a];
        }
        Log.i("sssss", httpUrl);
        mAbHttpUtil.get(httpUrl, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                dialog_2.dismiss();
                // Parses the body as a JSON object and reads three string fields: PhoneMessage for
                // the phone label, GzhName for the account label, and UpdatePicName, which is
                // appended to the upload path to form the image URL.
                JSONObject jb = JSON.parseObject(content);
                tv_phone.setText("点击此处，拨打"+jb.getString("PhoneMessage"));
                tv_wx.setText("官方微信："+jb.getString("GzhName"));
                // The image loader is initialised with Instance.config2 on every successful
                // response before the image is loaded into imag_erwm with the Instance.user_bidu
                // options.
                Instance.imageLoader.init(Instance.config2);
                Instance.imageLoader.displayImage("http://backend.example/upload/privatePicUp/" + jb.getString("UpdatePicName"), imag_erwm, Instance.user_bidu);

            }

            // Failure, start and finish do nothing here, so after a failed request the labels and
            // image keep whatever the layout defines.
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }
}
