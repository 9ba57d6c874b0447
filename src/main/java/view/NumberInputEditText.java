/*
 * A digit-entry widget that stacks a hidden EditText under a row of character cells and a row of
 * blinking cursor bars, so the user types into the invisible field while the cells show the
 * result. Nothing exists until initStyle runs: it builds the EditText, then the cell row, then the
 * cursor row, and every other method reads those fields. Each text change flows through the
 * EditText's watcher into initDatas (fill cells) and changeGbiao (move cursor), then to the
 * listener. After the fourth character a decimal point is added automatically, and the delete key
 * removes it together with the digit before it.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**

 * 自定义编辑框

 */

public class NumberInputEditText extends RelativeLayout {



    private TextView[] textViews;//序列化的密码

    private View[] cursorViews;//光标



    private Context context;

    private EditText editText;//输入输入区域的编辑框

    private LinearLayout inputLayout;//序列化密码的布局

    private LinearLayout cursorLayout;//光标模拟布局

    private int pwdlength = 7;//密码长度



    private OnTextFinishListener onTextFinishListener;



    AlphaAnimation alphaAnimation1;







    public NumberInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        this.context = context;

    }



    public NumberInputEditText(Context context) {

        this(context, null);

    }



    public NumberInputEditText(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }



    /**

     * 初始呢控件的样式

     * @param bgdrawable

     * 编辑框背景资源

     * @param pwdlength

     * 密码的长度

     * @param splilinewidth

     * 分隔线的厚度

     * @param splilinecolor

     * 分隔线的颜色

     * @param pwdcolor

     * 字体颜色

     * @param pwdsize

     * 字体大小

     */

    public void initStyle(int bgdrawable, int pwdlength, float splilinewidth, int splilinecolor, int pwdcolor,
                          int pwdsize) {

        // Stored before initEdit because the EditText's length filter reads this field.
        this.pwdlength = pwdlength;


        // One shared fade from 0.1 to 1.0 alpha over 800 ms, reversed and repeated forever, gives
        // the blinking effect; changeGbiao starts it on one cursor bar at a time.
        alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation1.setDuration(800);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);

        // Order matters: the EditText is added first, so the cell row and the cursor row added
        // afterwards are drawn on top of it.
        initEdit(bgdrawable);

        initShowInput(bgdrawable, pwdlength, splilinewidth, splilinecolor, pwdcolor, pwdsize);

        cursorChange(pwdlength, splilinewidth);
    }



    /** 上一次输入内容的长度 */
    int oldLength = 0;

    private void initEdit(int bgdrawable) {

        editText = new EditText(context);

        editText.setBackgroundResource(bgdrawable);

        // With no cursor and zero text size, typed characters are invisible in the EditText
        // itself; only the cells display them.
        editText.setCursorVisible(false);

        editText.setTextSize(0);

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The cap applies to the whole text, including the auto-inserted point, so with length 7
        // the fullest value is like "1234.56".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdlength)});//限制长度为密码长度

        editText.addTextChangedListener(new TextWatcher() {



            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }



            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {



                // Moves the selection to the end before each change.
                Editable etext = editText.getText();

                Selection.setSelection(etext, etext.length());

            }



            @Override

            public void afterTextChanged(Editable s) {

                // Repaints the cells and moves the blinking bar on every change, including
                // deletions and clearing.
                initDatas(s);

                changeGbiao(s.toString());

                int textLength = s.length();

                // Fires on every change, not only when the field is full, with the trimmed text.
                if (onTextFinishListener != null) {

                    onTextFinishListener.onFinish(s.toString().trim());

                }

                // Reaching the cap hides the soft keyboard, provided the input method is active.
                if (textLength == pwdlength) {

                    InputMethodManager imm = (InputMethodManager) context

                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm.isActive()) {

                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }

                } else {
                    // Only growth to four characters adds the point; shrinking to four via delete
                    // leaves oldLength at or above 4, so "1234" typed becomes "1234.", but "1234."
                    // deleted back does not regain it.
                    if (textLength == 4) {
                        if (textLength > oldLength) {

                            // 输入第四位后自动补上小数点
                            String text = editText.getText().toString();
                            // This setText re-enters afterTextChanged with length 5 before this
                            // call stores oldLength = 4 below.
                            editText.setText(text + ".");
                            Editable etext = editText.getText();
                            Selection.setSelection(etext, etext.length());

                        }
                    }
                }
                // Kept so the next change can tell growth from shrinkage.
                oldLength = textLength;

            }

        });

        // Tapping the field wipes the input; setText("") also runs the watcher, which restores the
        // placeholder characters.
        editText.setOnClickListener(new OnClickListener() {



            @Override

            public void onClick(View v) {

                editText.setText("");

                changeGbiao("");

            }

        });

        // Deletion is done here by hand on ACTION_DOWN instead of by the default editor, so the
        // point and the digit before it go together.
        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;

                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Editable etext = editText.getText();
                        String text = etext.toString();

                        if (text.length() > 0) {

                            // Example: "1234." becomes "1234", which has length 4, so the next
                            // step trims it again to "123"; "12345" becomes "1234" and is then
                            // trimmed to "123" as well.
                            editText.setText(text.substring(0, text.length() - 1));
                            text = editText.getText().toString();
                            if (text.length() == 4) {
                                editText.setText(text.substring(0, text.length() - 1));
                            }
                            etext = editText.getText();
                            Selection.setSelection(etext, etext.length());
                        }
                        // The key-down is consumed even when the text is already empty; key-up
                        // returns false.
                        consumed = true;

                    }

                }

                return consumed;

            }

        });

        // Fills the parent and is anchored to the bottom; the overlays cover it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,

                LayoutParams.MATCH_PARENT);

        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        addView(editText, lp);

    }



    /**

     * 初始化序列化密码

     */

    @SuppressWarnings("deprecation")

    public void initShowInput(int bgdrawable, int pwdlength, float splilinewidth, int splilinecolor,

                              int pwdcolor, int pwdsize) {

        // Cell row: pwdlength equal-weight cells with a divider view between each neighbouring
        // pair, so pwdlength - 1 dividers.
        inputLayout = new LinearLayout(context);

        inputLayout.setBackgroundResource(bgdrawable);

        LayoutParams layoutParams = new LayoutParams(

                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        inputLayout.setLayoutParams(layoutParams);



        inputLayout.setOrientation(LinearLayout.HORIZONTAL);

        addView(inputLayout);

        textViews = new TextView[pwdlength];

        //for i对布局元素进行记录，for second 画分隔线

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,

                LinearLayout.LayoutParams.MATCH_PARENT);

        textParams.weight = 1.0f;

        textParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                dip2px(context, splilinewidth),

                LinearLayout.LayoutParams.MATCH_PARENT);

        // The same LayoutParams object is reused for every cell, and another single one for every
        // divider.
        for (int i = 0; i < textViews.length; i++) {

            TextView textView = new TextView(context);

            textView.setGravity(Gravity.CENTER);

            textViews[i] = textView;

            textViews[i].setTextSize(pwdsize);

            textViews[i].setTextColor(context.getResources().getColor(pwdcolor));

            textViews[i].setInputType(InputType.TYPE_CLASS_NUMBER);

            textViews[i].setTextColor(0xffde91a7);
            // Cells 0 to 6 each get one placeholder character in the placeholder color; cells past
            // index 6 start blank. initDatas and clearText repeat this same sequence.
            if (i == 0) {
                textViews[i].setText("请");
            } else if (i == 1) {
                textViews[i].setText("输");
            } else if (i == 2) {
                textViews[i].setText("入");
            } else if (i == 3) {
                textViews[i].setText("竞");
            } else if (i == 4) {
                textViews[i].setText("猜");
            } else if (i == 5) {
                textViews[i].setText("点");
            } else if (i == 6) {
                textViews[i].setText("位");
            }

            inputLayout.addView(textView, textParams);

            // No divider after the last cell.
            if (i < (textViews.length - 1)) {

                View view = new View(context);

                view.setBackgroundColor(context.getResources().getColor(splilinecolor));

                inputLayout.addView(view, params);

            }



        }



    }



    /**

     * 光标布局

     */

    @SuppressWarnings("deprecation")

    public void cursorChange(int pwdlength, float splilinewidth) {

        // Cursor row: one equal-weight slot per cell, each holding a thin black bar of the divider
        // width, 25 dp tall, inset 5 dp from the left, 7 dp from the top and 4 dp from the bottom.
        cursorLayout = new LinearLayout(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,

                LayoutParams.MATCH_PARENT);

        cursorLayout.setLayoutParams(layoutParams);

        cursorLayout.setOrientation(LinearLayout.HORIZONTAL);

        addView(cursorLayout);

        cursorViews = new View[pwdlength];

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                dip2px(context, splilinewidth),

                dip2px(context, 25));

        params.setMargins(dip2px(context, 5), dip2px(context, 7), 0, dip2px(context, 4));

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,

                LinearLayout.LayoutParams.MATCH_PARENT);

        params1.weight = 1.0f;

        params1.gravity = Gravity.CENTER;

        LinearLayout layout;

        for (int i = 0; i < pwdlength; i++) {

            layout = new LinearLayout(context);

            View cursorView = new View(context);

            cursorViews[i] = cursorView;

            cursorViews[i].setBackgroundColor(Color.BLACK);

            // Bars start hidden; changeGbiao reveals the one for the current position.
            cursorViews[i].setVisibility(View.GONE);

            layout.addView(cursorView, params);

            cursorLayout.addView(layout, params1);

        }

    }



    /**

     * 设置密码是否可见显示

     */

    public void setShowPwd(boolean showPwd) {

        // True applies PasswordTransformationMethod to every cell, false applies
        // HideReturnsTransformationMethod.
        int length = textViews.length;

        for (int i = 0; i < length; i++) {

            if (showPwd) {

                textViews[i].setTransformationMethod(PasswordTransformationMethod

                        .getInstance());

            } else {

                textViews[i].setTransformationMethod(HideReturnsTransformationMethod

                        .getInstance());

            }



        }



    }



    /**

     * 设置输入框显示的数据类型

     */

    public void setInputType(int type) {

        int length = textViews.length;

        for (int i = 0; i < length; i++) {

            textViews[i].setInputType(type);

        }

    }



    /**

     * 清空输入框中的数据

     *

     */

    public void clearText() {

        // The watcher already resets the cells when the text becomes empty; the loop below then
        // sets the same placeholders again.
        editText.setText("");

        for (int i = 0; i < pwdlength; i++) {

            textViews[i].setTextColor(0xffde91a7);
            if (i == 0) {
                textViews[i].setText("请");
            } else if (i == 1) {
                textViews[i].setText("输");
            } else if (i == 2) {
                textViews[i].setText("入");
            } else if (i == 3) {
                textViews[i].setText("竞");
            } else if (i == 4) {
                textViews[i].setText("猜");
            } else if (i == 5) {
                textViews[i].setText("点");
            } else if (i == 6) {
                textViews[i].setText("位");
            }

        }

    }



    /**
     * Called after every text change, including an empty one, despite the name.
     */
    public interface OnTextFinishListener {

        /**

         * 输入内容变化时执行回调方法

         */

        void onFinish(String inputCode);

    }



    /**

     * 设置监听

     */

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {

        this.onTextFinishListener = onTextFinishListener;

    }



    /**

     * 序列化密码获取的数据填充

     */

    public void initDatas(Editable s) {

        // Cell index equals character index, so an auto-inserted point sits in cell 4. Example
        // with 7 cells and "12": cells 0 and 1 show "1" and "2" in the darker color, cells 2 to 6
        // are blanked rather than getting their placeholders back.
        if (s.length() > 0) {

            int length = s.length();

            for (int i = 0; i < pwdlength; i++) {

                if (i < length) {

                    for (int j = 0; j < length; j++) {

                        char ch = s.charAt(j);

                        textViews[j].setTextColor(0xff452d2d);
                        textViews[j].setText(String.valueOf(ch));

                    }

                } else {

                    textViews[i].setText("");

                }

            }

        } else {

            // Empty input restores the placeholder characters and color in cells 0 to 6.
            for (int i = 0; i < pwdlength; i++) {

                textViews[i].setTextColor(0xffde91a7);
                if (i == 0) {
                    textViews[i].setText("请");
                } else if (i == 1) {
                    textViews[i].setText("输");
                } else if (i == 2) {
                    textViews[i].setText("入");
                } else if (i == 3) {
                    textViews[i].setText("竞");
                } else if (i == 4) {
                    textViews[i].setText("猜");
                } else if (i == 5) {
                    textViews[i].setText("点");
                } else if (i == 6) {
                    textViews[i].setText("位");
                }
            }

        }

    }



    /**
     * 光标动画
     */

    public void changeGbiao(String s) {

        // Every bar is hidden and its animation cleared first, so at most one bar blinks
        // afterwards.
        for (int i = 0; i < cursorViews.length; i++) {

            cursorViews[i].setVisibility(View.GONE);

            cursorViews[i].clearAnimation();

        }

        // The bar goes to the next empty cell: length 2 lights bar 2. At length 4 it skips to bar
        // 5, past cell 4, which the auto point is about to fill. At length 7 or more no bar is
        // shown.
        int pos = s.length();
        if (pos < 7) {
            if (pos == 4) {
                cursorViews[pos + 1].setVisibility(View.VISIBLE);

                cursorViews[pos + 1].startAnimation(alphaAnimation1);
            } else {
                cursorViews[pos].setVisibility(View.VISIBLE);

                cursorViews[pos].startAnimation(alphaAnimation1);
            }
        }


    }



    /**

     * 获取输入的密码

     */

    public String getPwdText() {

        // Returns "" before initStyle has created the EditText.
        return editText != null ? editText.getText().toString().trim() : "";

    }



    public static int dip2px(Context context, float dipValue) {

        // Converts dp to pixels, rounding to nearest by adding 0.5 before truncation: 25 dp at
        // density 1.5 gives 37.5 + 0.5 = 38 px.
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dipValue * scale + 0.5f);

    }



    /**
     * Needs initStyle first; focuses the hidden field and forces the keyboard up.
     */
    public void setFocus() {

        editText.requestFocus(); // 获取焦点

        editText.setFocusable(true); // 设置输入框可聚集

        showKeyBord(editText);
    }



    /**
     * Goes through the watcher like typing, so cells, cursor and listener all update, and the
     * length filter still applies.
     */
    public void setEditText(String str) {

        editText.setText(str);

    }



    public void showKeyBord(View v) {

        InputMethodManager imm = (InputMethodManager)

                context

                        .getSystemService(Context.INPUT_METHOD_SERVICE);

        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the watcher does
        // when the field fills.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

    }



}
