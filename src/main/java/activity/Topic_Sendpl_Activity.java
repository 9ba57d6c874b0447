/*
 * Composes and posts either a new top-level comment on a topic or a reply to an existing comment,
 * chosen by the "name" extra. onCreate reads "name" and "id" from the Intent. Tapping send checks
 * for a stored UserTable row, then posts through LcVoteDiscuCommit when name is "0" and through
 * LcVoteDiscuSubCommit otherwise. Both fill the shared map, pairing keys with parameters by index,
 * and post it as JSON. Success finishes the screen with result code 1 for a top-level comment or 2
 * for a reply; code 2 makes TopicCommentList_Activity reload its replies.
 */
package activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import http.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import view.CustomToast;

/**
 * 发送评论
 */
public class Topic_Sendpl_Activity extends BaseActivity implements View.OnClickListener {
    private ImageView bank;
    private EditText editText;
    private TextView send;
    Dialog dialog;
    /**
     * "0" selects a top-level comment. Any other value selects a reply, and a value that is
     * neither empty nor "0" is also shown as the hint.
     */
    private String name = "";
    /**
     * For a top-level comment this is sent as the topic id; for a reply it is sent as the DisId of
     * the comment being answered.
     */
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_sendpl);
        bank = (ImageView) findViewById(R.id.bank);
        send = (TextView) findViewById(R.id.fab);
        editText = (EditText) findViewById(R.id.editText);
        bank.setOnClickListener(this);
        send.setOnClickListener(this);
        // The "name" extra must be supplied, because equals is called on it right away.
        name = getIntent().getStringExtra("name");
        if (!name.equals("") && !name.equals("0")) {
            editText.setHint(name);
        }
        id = getIntent().getStringExtra("id");
        dialog = new Dialog(this, R.style.dialogss);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank:
                finish();
                break;
            case R.id.fab:
                List<UserTable> list_user = DataSupport.findAll(UserTable.class);
                // Any stored user row counts as logged in, and the first row's LcUserid is sent
                // with the post.
                if (list_user.size() > 0) {
                    // After trimming, empty input shows a toast and sends nothing.
                    String text = editText.getText().toString().trim();
                    if (text.equals("") || text == null) {
                        CustomToast.showToast(Topic_Sendpl_Activity.this, "评论内容不能为空", 0);
                    } else {
                        // 删除换行符
                        text = text.replaceAll("[\\r\\n]+","");
                        if (name.equals("0")) {
                            // The order must match the keys in LcVoteDiscuCommit: choice id "0",
                            // text, user id, topic id.
                            String[] params = {"0", text, list_user.get(0).getLcUserid(), id};
                            LcVoteDiscuCommit("LcVoteDiscuCommit", params);
                        } else {
                            // The name is appended to the text, so text "ok" with name "//@user"
                            // posts "ok//@user". With an empty name, the text is posted unchanged.
                            String[] params = {id, text + name, list_user.get(0).getLcUserid()};
                            LcVoteDiscuSubCommit("LcVoteDiscuSubCommit", params);
                        }
                        // The dialog opens after the request starts and is closed in that
                        // request's onFinish.
                        dialog.show();
                    }
                } else {
                    // The login screen opens without a result request, so the user has to tap send
                    // again after logging in.
                    Intent in = new Intent();
                    in.setClass(Topic_Sendpl_Activity.this, LoginActivity.class);
                    startActivity(in);
                }
                break;
        }
    }

    /**
     * Request body shared by both post methods. Each call clears and refills it, and getJson reads
     * it when the library serialises the request.
     */
    Map map = new HashMap();

    public void LcVoteDiscuSubCommit(String method, String[] params) {
        // params[i] is stored under keys[i], so params can have at most three entries.
        String[] keys = {"DisId", "discuContent", "lcUserid"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://api.example/guzhang/" + method;
        AbJsonParams param = new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String response) {
                JSONObject obj = JSON.parseObject(response);
                JSONObject results = obj.getJSONObject("LcVoteDiscuSubCommitResult");
                // "result" "0" inside LcVoteDiscuSubCommitResult counts as success. The screen
                // finishes with code 2, which makes the reply list reload from page one.
                if (results.getString("result").equals("0")) {
                    CustomToast.showToast(Topic_Sendpl_Activity.this, "评论发布成功", 0);
                    Intent in = new Intent();
                    setResult(2, in);
                    finish();
                } else {
                    CustomToast.showToast(Topic_Sendpl_Activity.this, "评论发布失败", 0);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int i, String response, Throwable throwable) {
                CustomToast.showToast(Topic_Sendpl_Activity.this, "评论发布失败", 0);
            }
        });
    }

    /**
     * 话题评论提交
     */
    public void LcVoteDiscuCommit(String method, String[] params) {
        // The four keys line up by index with the params built for a top-level comment in onClick.
        String[] keys = {"voteChodid", "discuContent", "lcUserid", "topicid"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://api.example/guzhang/" + method;
        AbJsonParams param = new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String response) {
                JSONObject obj = JSON.parseObject(response);
                JSONObject results = obj.getJSONObject("LcVoteDiscuCommitResult");
                // On success the screen finishes with code 1, with "chose" empty and "chose_pos"
                // -1. On failure the server's "message" is shown in the toast.
                if (results.getString("result").equals("0")) {
                    Intent in = new Intent();
                    in.putExtra("chose", "");
                    in.putExtra("chose_pos", -1);
                    setResult(1, in);
                    finish();
                } else {
                    CustomToast.showToast(Topic_Sendpl_Activity.this, results.getString("message"), 0);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int i, String response, Throwable throwable) {
                CustomToast.showToast(Topic_Sendpl_Activity.this, "评论发布失败", 0);
            }
        });
    }
}
