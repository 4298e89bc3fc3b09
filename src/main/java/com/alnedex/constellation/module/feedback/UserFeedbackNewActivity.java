/*
 * Runs a feedback conversation screen. It loads the earlier thread through the presenter into a
 * list, sends typed text, appends the returned messages and keeps the newest item in view. A
 * layout listener on the root view treats a bottom edge that shrinks by more than a third of the
 * screen height as the keyboard opening, and scrolls to the end. A touch-down outside the focused
 * EditText hides the keyboard. On stop, the presenter stores the list's item count taken from the
 * adapter.
 */
package com.alnedex.constellation.module.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.model.entity.FeedbackBean;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.module.base.BaseAppCompatActivity;
import com.alnedex.constellation.module.base.BasePresenter;
import com.alnedex.constellation.ui.HoroscopeAdapterRegistry;
import com.alnedex.constellation.util.ActivityStatistics;
import com.alnedex.constellation.util.NetworkUtil;
import com.alnedex.constellation.util.SoftKeyboardFixer;
import com.alnedex.constellation.util.ToastUtil;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserFeedbackNewActivity extends BaseAppCompatActivity implements TextWatcher, View.OnClickListener, View.OnLayoutChangeListener, UserFeedbackView {

    /**
     * Root view whose layout changes are used to detect the keyboard.
     */
    private View feedbackView;

    // bottom section
    private EditText contentEdit;
    private TextView sendButton;

    // content section
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Both values are set once in initViews; the threshold is a third of the height, so 1920 px
     * gives 640 px.
     */
    private int displayHeight = 0;   /* screen height */
    private int keyboardThreshold = 0;    /* keyboard appears threshold */

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The same rule as other start helpers applies: a non-Activity context needs a new task.
     */
    public static void start(Context ctx){
        Intent intent = new Intent(ctx,UserFeedbackNewActivity.class);
        if(!(ctx instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_new_feedback);

        ActivityStatistics.onCreate(this);

        initViews();

        loadFeedback();

        SoftKeyboardFixer.assist(this);
    }

    public void loadFeedback(){
        ((UserFeedbackPresenter) presenter).loadFeedback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume, so keyboard detection only runs once the screen is in the
        // foreground.
        feedbackView.addOnLayoutChangeListener(this);
    }

    private void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.iv_Left);
        backView.setImageResource(R.drawable.ic_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.feedback);

        feedbackView = findViewById(R.id.user_feedback);
        // Display height in pixels, taken from the deprecated Display.getHeight.
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = displayHeight / 3;
        progressBar = (ProgressBar) findViewById(R.id.pb);

        recyclerView = (RecyclerView)findViewById(R.id.rv_eb_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items());
        // The list starts empty and is filled later by showFeedback and showMessages.
        HoroscopeAdapterRegistry.registerFeedback(this, adapter);
        recyclerView.setAdapter(adapter);

        sendButton = (TextView) findViewById(R.id.fb_send_btn);
        contentEdit = (EditText) findViewById(R.id.fb_send_content);
        // The watcher keeps the send button's enabled state in step with the text.
        contentEdit.addTextChangedListener(this);

        setOnClickListeners(this, R.id.fb_send_btn, R.id.iv_Left);
    }



    @Override
    protected void onStop(){
        super.onStop();

        ((UserFeedbackPresenter) presenter).saveMessageCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    protected UserFeedbackPresenter newPresenter(){
        return new UserFeedbackPresenter();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero checks skip the first layout, where oldBottom is 0. For example, a bottom moving
        // from 1800 to 1000 shrinks by 800, which is over the 640 threshold, so the list scrolls.
        if ((oldBottom != 0) && (bottom != 0) && ((oldBottom - bottom) > keyboardThreshold)) {
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        if (recyclerView != null) {
            MultiTypeAdapter adapter = (MultiTypeAdapter)recyclerView.getAdapter();
            int itemCount = adapter.getItemCount();
            // An empty list is left alone, because position -1 is not valid.
            if (itemCount > 0) {
                recyclerView.scrollToPosition(itemCount - 1);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focusedView = getCurrentFocus();
            // Focus is read before the event is dispatched, so this uses the field that was
            // focused when the finger went down.
            if (isOutsideEditText(focusedView, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Non-down events go straight to the window and then onTouchEvent, the same order the
            // base Activity dispatch uses.
            return (getWindow().superDispatchTouchEvent(ev)) || onTouchEvent(ev);
        }
    }

    /**
     * Checks whether the touch falls outside the given view when it is an EditText.
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] location = { 0, 0 };
            view.getLocationInWindow(location);
            // Bounds are in window coordinates, and the comparisons are strict, so a touch exactly
            // on an edge counts as outside.
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // A null or non-EditText focus returns false, so the keyboard is left alone.
        return false;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means text made only of whitespace keeps the button disabled.
        sendButton.setEnabled(contentEdit.getText().toString().trim().length()>0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fb_send_btn:
                String content = contentEdit.getText().toString();
                // Without a network the text is kept and nothing is sent.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showLongRes(this, R.string.timeout);
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 1000) {
                        // Sends only the first 1000 characters, so 1200 typed characters send
                        // 1000. The email argument is always empty here.
                        content = content.substring(0, 1000);
                    }
                    ((UserFeedbackPresenter) presenter).sendFeedback(this, "", content);
                    // The field is cleared as soon as the request is issued, not when it succeeds.
                    contentEdit.getEditableText().clear();
                }
                break;
            case R.id.iv_Left:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showFeedback(FeedbackBean result){
        // Null data leaves the list as it was; otherwise the whole thread is replaced.
        if (result.getData() != null) {
            MultiTypeAdapter adapter = (MultiTypeAdapter)recyclerView.getAdapter();
            Items items = (Items)adapter.getItems();
            items.clear();
            items.addAll(result.getData());
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Override
    public void showSendFailed() {
        ToastUtil.showLongRes(this, R.string.fb_user_fk_fail);
    }

    @Override
    public int getMessageCount() {
        MultiTypeAdapter adapter = (MultiTypeAdapter)recyclerView.getAdapter();
        // Returns 0 before an adapter is attached.
        return adapter!=null?adapter.getItemCount():0;
    }

    @Override
    public void showMessages(List<FeedbackMsgBean> msgList) {
        MultiTypeAdapter adapter = (MultiTypeAdapter)recyclerView.getAdapter();
        Items items = (Items)adapter.getItems();
        // Appends to the current thread instead of replacing it, unlike showFeedback.
        items.addAll(msgList);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }


}
