/*
 * Lists sleep-aid sports, or sleep-aid diets when the starting Intent has a "type" extra, and lets
 * the user submit one as most effective. onCreate loads the list through SportApi. sportType holds
 * the current choice, set by checking a row, by typing in et_sport, or by tapping a row to view
 * its details. Confirming in the dialog calls commit, which sends the choice with the user id.
 * onNext tells the list reply from the submission reply by method name and closes the screen after
 * a submission.
 */
package com.management.easysleep.main.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.management.easysleep.R;
import com.management.easysleep.adapter.SportAdapter;
import com.management.easysleep.entity.SportEntity;
import com.management.easysleep.entity.api.SportApi;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

import java.util.List;

public class SportActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.rcv_sport)
    RecyclerView rcvSport;
    @Bind(R.id.tv_no_do)
    TextView tvNoDo;
    @Bind(R.id.tv_check)
    TextView tvCheck;
    @Bind(R.id.et_sport)
    AppCompatEditText et_sport;
    /**
     * Used first to load the list, then replaced by commit with the submission request.
     */
    private SportApi sportApi;
    /**
     * Null until the first non-empty list arrives, which is why the text watcher checks it.
     */
    private SportAdapter adapter;
    /**
     * Empty means nothing is chosen, and tvCheck refuses to submit in that state.
     */
    private String sportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);

        rcvSport.setLayoutManager(new LinearLayoutManager(this));
        httpManager = new HttpManager(this, this);
        // Only the presence of "type" is checked, not its value. The mode chosen here also decides
        // the detail extras, the dialog text and the commit request.
        if (getIntent().hasExtra("type")) {
            sportApi = new SportApi("", "", 2);
            initTitle("助睡饮食");
            et_sport.setHint("在此填写你需要的饮食");
        } else {
            sportApi = new SportApi();
            initTitle("助睡运动");
        }
        // The loading indicator is hidden in onNext or onError. When offline, no request is sent
        // and the list stays empty.
        if (isNetwork()) {
            showLoadingUtil();
            httpManager.doHttpDeal(sportApi);
        }

        rcvSport.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Diet mode passes an empty "type" extra, so the detail screen also recognises the
                // mode by presence.
                Intent i = new Intent(SportActivity.this, SportFootDetailActivity.class);
                if (getIntent().hasExtra("type")) {
                    i.putExtra("type", "");
                }
                // Each entry carries either sport or diet fields: an empty sportsType falls back
                // to dietType, and an empty dietInfo falls back to sportsInfo. Opening the details
                // also makes this row's type the current choice.
                sportType = TextUtils.isEmpty(SportActivity.this.adapter.getData().get(position).sportsType) ?
                        SportActivity.this.adapter.getData().get(position).dietType
                        : SportActivity.this.adapter.getData().get(position).sportsType;
                String info = TextUtils.isEmpty(SportActivity.this.adapter.getData().get(position).dietInfo) ?
                        SportActivity.this.adapter.getData().get(position).sportsInfo
                        : SportActivity.this.adapter.getData().get(position).dietInfo;
                i.putExtra("sportType", sportType);
                i.putExtra("info", info);
                // Uses request code 2; onActivityResult closes this screen when the detail screen
                // returns result code 2.
                startActivityForResult(i, 2);
            }
        });

        rcvSport.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped row stays checked, so at most one row is chosen at a time.
                for (int i = 0; i < SportActivity.this.adapter.getData().size(); i++) {
                    if (i == position) {
                        SportActivity.this.adapter.getData().get(i).isCheck = true;
                        // Clearing the text calls onTextChanged with empty text, which empties
                        // sportType; the picked entry is set after it, so it stays chosen.
                        et_sport.setText("");
                        sportType = TextUtils.isEmpty(SportActivity.this.adapter.getData().get(i).sportsType) ?
                                SportActivity.this.adapter.getData().get(i).dietType
                                : SportActivity.this.adapter.getData().get(i).sportsType;
                    } else {
                        SportActivity.this.adapter.getData().get(i).isCheck = false;
                    }
                }
                // Redraws every row so the old check mark disappears.
                SportActivity.this.adapter.notifyDataSetChanged();
            }
        });

        et_sport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. Any non-empty text unchecks all rows and
                // becomes the choice, so typed text and a checked row never both count.
                if (!TextUtils.isEmpty(et_sport.getText().toString())) {
                    // the list may not be loaded yet
                    if (SportActivity.this.adapter != null) {
                        for (int i = 0; i < SportActivity.this.adapter.getData().size(); i++) {
                            SportActivity.this.adapter.getData().get(i).isCheck = false;
                        }
                        SportActivity.this.adapter.notifyDataSetChanged();
                    }

                    sportType = et_sport.getText().toString();
                } else {
                    // Typed text deleted down to nothing leaves nothing chosen.
                    sportType = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvNoDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog text follows the mode, and nothing is sent until the user confirms.
                if (TextUtils.isEmpty(sportType)) {
                    showToast("请先选择或填写运动再提交");
                    return;
                }
                showDialog(getIntent().hasExtra("type") ? "这是对我最有效的饮食" : "这是对我最有效的运动",
                        new OnDialogListener() {
                            @Override
                            public void onSure() {
                                commit();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
    }

    private void commit() {
        // Diet mode sends a three-argument request ending in 0, and sport mode a two-argument one;
        // both carry sportType and the user id. When offline the submission is skipped without a
        // message.
        if (getIntent().hasExtra("type")) {
            sportApi = new SportApi(sportType, getUser_2().userId, 0);
        } else {
            sportApi = new SportApi(sportType, getUser_2().userId);
        }
        if (isNetwork()) {
            httpManager.doHttpDeal(sportApi);
        }
    }

    @Override
    public void onNext(String result, String method) {
        // Hidden first so that every reply, empty or not, clears the indicator.
        hideLoadingUtil();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Method "SportApi" is treated as the list load, and any other method name as a successful
        // submission.
        if (method.equals("SportApi")) {
            List<SportEntity> list = JsonBinder.paseJsonToList(result, SportEntity.class);
            // An empty list keeps whatever adapter is already set.
            if (list != null && list.size() > 0) {
                adapter = new SportAdapter(list);
                rcvSport.setAdapter(adapter);
            }
        } else {
            showToast("提交成功");
            finish();
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        // Handles both requests the same way: hide the indicator and show the error text.
        hideLoadingUtil();
        showToast(e.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only resultCode, so result 2 from any screen started for a result closes this
        // one.
        if (resultCode == 2) {
            finish();
        }
    }
}
