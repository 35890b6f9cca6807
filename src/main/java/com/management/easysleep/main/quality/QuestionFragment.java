/*
 * Shows one question page inside QuestionActivity's pager. A question with options lists them as
 * single-choice rows, and a question without options shows a time button filled from a picker.
 * Each answer goes into the activity's static answer map, and the pager moves on after 300 ms; on
 * the last page a choice starts the completeness check and the submit dialog. initDefaultData puts
 * back answers saved for this questionnaire type. commitData sends the whole map, after which
 * onNext opens the score screen and clears the saved record.
 */
package com.management.easysleep.main.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.management.easysleep.R;
import com.management.easysleep.adapter.QuestionAdapter;
import com.management.easysleep.entity.ComplexEntity;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.easysleep.entity.api.CommitComplexApi;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionFragment extends BaseFragment implements OnRcvItemClickListener, HttpOnNextListener {
    private View root;
    private RecyclerView recyclerView;
    private Button btn_correct;
    private TextView tv_title;
    private QuestionAdapter adapter;
    private QuestionActivity activity;
    /**
     * The rows behind the adapter, filled from entity.options in initView. The list stays empty
     * for a time question, and initDefaultData uses that to tell the two kinds apart.
     */
    private List<NotificationInfoEntity> list = new ArrayList<>();
    private ComplexEntity entity;
    private ImageView img_cover;
    /**
     * The total question count passed in by the activity, used for the completeness check on the
     * last page.
     */
    private int size;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_question, null);
        ViewGroup parent = (ViewGroup) root.getParent();

        if (parent != null) {
            parent.removeView(root);
        }

        initView();
        return root;
    }

    private void initView() {
        // The cast requires this page to be hosted in QuestionActivity, whose public mViewPager
        // and saveData are used below.
        activity = (QuestionActivity) getActivity();
        recyclerView = root.findViewById(R.id.rv_wt);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        btn_correct = root.findViewById(R.id.btn_correct);
        img_cover = root.findViewById(R.id.img_cover);
        adapter = new QuestionAdapter(list);
        recyclerView.setAdapter(adapter);
        tv_title = root.findViewById(R.id.tv_title);
        // The question arrives as JSON in the arguments, written by
        // QuestionActivity.initCurrentFragments.
        entity = JsonBinder.paseJsonToObj(getArguments().getString("entity"), ComplexEntity.class);
        size = getArguments().getInt("size");

        // When options are present the page is a single-choice list; when there are none it shows
        // the time picker button.
        if (entity.options != null && entity.options.size() > 0) {
            for (String option : entity.options) {
                list.add(new NotificationInfoEntity(option));
            }

            btn_correct.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            btn_correct.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.imgUrl)) {
            ImageViewLoad.getInstance().displayPageImage(img_cover, entity.imgUrl);
        }

        // This runs after the rows are added, so a restored option number can check its matching
        // row.
        initDefaultData();
        tv_title.setText(entity.questionIndex + "、" + entity.question);

        //单选题选择之后进入下一题
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the tapped row is checked. The stored answer is 1-based: tapping the third
                // row (position 2) records "3" for this question index.
                for (int i = 0; i < QuestionFragment.this.adapter.getData().size(); i++) {
                    if (i == position) {
                        QuestionFragment.this.adapter.getData().get(i).isCheck = true;
                    } else {
                        QuestionFragment.this.adapter.getData().get(i).isCheck = false;
                    }

                    entity.answer = position + 1;
                    QuestionActivity.answer.put(entity.questionIndex, entity.answer + "");
                }

                QuestionFragment.this.adapter.notifyDataSetChanged();

                // Moves on if a later page exists. The 300 ms delay lets the new check mark show
                // before the page changes.
                if ((activity.mViewPager.getCurrentItem() + 1) < activity.mViewPager.getAdapter().getCount()) {
                    //切换到下一个子页面
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.mViewPager.setCurrentItem(activity.mViewPager.getCurrentItem() + 1);
                        }
                    }, 300);
                } else {
                    // On the last page it submits only when the map has an entry for every
                    // question. Cancelling the dialog saves progress and closes the activity.
                    if (QuestionActivity.answer.size() != size) {
                        showToast("请先答完再提交");
                    } else {
                        showDialog("是否提交？", new OnDialogListener() {
                            @Override
                            public void onSure() {
                                commitData();
                            }

                            @Override
                            public void onCancel() {
                                activity.saveData();
                                getActivity().finish();
                            }
                        });
                    }
                }
            }
        });

        //时间选择
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen time into btn_correct. The converted value is
                // stored as the answer, and the pager moves on after the same 300 ms delay.
                ChooseTimeUtil.chooseData(QuestionFragment.this.getActivity(),
                        TimePickerView.Type.HOURS_MINS, btn_correct,
                        new ChooseTimeUtil.OnDataChoose() {
                            @Override
                            public void onData(String data) {
                                //记录答案
                                QuestionActivity.answer.put(entity.questionIndex, ChooseTimeUtil.changeTimeToFloat(data));

                                //切换到下一个子页面
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.mViewPager.setCurrentItem(activity.mViewPager.getCurrentItem() + 1);
                                    }
                                }, 300);
                            }
                        });
            }
        });
    }

    /**
     * 再次进入时初始化上次选过的答案
     */
    public void initDefaultData() {
        int type = getActivity().getIntent().getIntExtra("type", 0);

        // Type 0 means no questionnaire was chosen, so there is no saved key to read.
        if (type == 0) {
            return;
        }

        String savedJson = (String) SPUtils.getInstance(getActivity()).get("answer" + type, "");

        // An empty string is what onNext writes after a successful submit, so a submitted
        // questionnaire restores nothing.
        if (TextUtils.isEmpty(savedJson)) {
            return;
        }

        CommitComplexApi.CommitEntity savedAnswers = JsonBinder.paseJsonToObj(savedJson, CommitComplexApi.CommitEntity.class);

        if (savedAnswers == null) {
            return;
        }

        // Saved answers that belong to a different user are ignored.
        if (!savedAnswers.userId.equals(getUser().userId)) {
            return;
        }

        for (int i = 0; i < savedAnswers.answerDetails.size(); i++) {
            // Only the saved record for this page's question is applied.
            if (entity.questionIndex == Integer.parseInt(savedAnswers.answerDetails.get(i).questionIndex)) {
                for (int j = 0; j < adapter.getData().size(); j++) {
                    // Turns the saved 1-based option back into a row: "3" checks row 2 and puts
                    // "3" back in the shared map, so restored answers count toward completeness.
                    int index = Integer.parseInt(savedAnswers.answerDetails.get(i).answerOption);

                    if (j == index - 1) {
                        adapter.getData().get(j).isCheck = true;
                        QuestionActivity.answer.put(entity.questionIndex, index + "");
                    } else {
                        adapter.getData().get(j).isCheck = false;
                    }
                }
                // A time question has no rows: its saved answer ("7.30") is put back as it is and
                // shown as a picked time ("07:30").
                if (adapter.getData().size() == 0) {
                    String[] time = savedAnswers.answerDetails.get(i).answerOption.split("\\.");
                    QuestionActivity.answer.put(entity.questionIndex, savedAnswers.answerDetails.get(i).answerOption);
                    btn_correct.setText((time[0].length() < 2 ? "0" : "") + time[0] + ":" + time[1]);
                }
            }
        }
    }

    /**
     * 提交所有答案
     */
    public void commitData() {
        Map.Entry<Integer, String> entry;
        // This is built from the shared map, so it holds every question answered on any page, not
        // just this one.
        CommitComplexApi.CommitEntity entity = new CommitComplexApi.CommitEntity();
        entity.userId = getUser().getId();
        entity.answerDetails = new ArrayList<CommitComplexApi.CommitComplexDto>();

        Iterator<Map.Entry<Integer, String>> iter = QuestionActivity.answer.entrySet().iterator();
        while (iter.hasNext()) {
            entry = iter.next();
            CommitComplexApi.CommitComplexDto dto = new CommitComplexApi.CommitComplexDto();
            dto.questionIndex = entry.getKey() + "";
            dto.answerOption = entry.getValue() + "";
            entity.answerDetails.add(dto);
        }

        CommitComplexApi api = new CommitComplexApi();
        api.setDto(entity);
        // The activity's type extra is sent as the commit type.
        api.setCommitType(getActivity().getIntent().getIntExtra("type", 0));
        HttpManager httpManager = new HttpManager(QuestionFragment.this, (RxAppCompatActivity) getActivity());

        // Without a network nothing is sent, and the page stays as it is.
        if (isNetwork()) {
            showLoadingUtil();
            httpManager.doHttpDeal(api);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        showToast("提交成功");
        Intent intent = new Intent(getActivity(), ScoreResultActivity.class);
        // The raw reply is passed on unparsed as the "entity" extra.
        intent.putExtra("entity", result);

        //显示结果之前，清除本地保存的此问卷答题记录
        int type = getActivity().getIntent().getIntExtra("type", 0);
        // Resetting both keys to "" and 0 matches the nothing-saved checks in initDefaultData and
        // the page restore in QuestionActivity, so a new attempt starts empty.
        SPUtils.getInstance(getActivity()).put("answer" + type, "");
        SPUtils.getInstance(getActivity()).put("answerIndex" + type, 0);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onError(Throwable e, String method) {
        // On failure the answers stay in the shared map, so submitting can be tried again.
        hideLoadingUtil();
        showToast(e.getMessage());
    }
}
