/*
 * Runs a questionnaire. The "type" extra picks one of three question sets (1 detailed, 2 simple, 3
 * sleep-reason analysis), and onNext turns the returned list into one QuestionFragment page per
 * question, moved through with the previous/next bar. Answers from all pages collect in the static
 * answer map, keyed by question index; the pages write to it and this activity reads it to check
 * completeness. Leaving early stores the answers and the current page in SPUtils under
 * "answer"+type and "answerIndex"+type, and the pages restore from those keys on the next visit.
 * Submitting is done by the last page's commitData.
 */
package com.management.easysleep.main.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.app.BaseIndicatorActivity;
import com.management.easysleep.entity.ComplexEntity;
import com.management.easysleep.entity.api.CommitComplexApi;
import com.management.easysleep.entity.api.ComplexApi;
import com.management.easysleep.entity.api.SampleApi;
import com.management.easysleep.entity.api.SleepReasonApi;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.ui.TitleBuilder;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends BaseIndicatorActivity implements HttpOnNextListener {
    private ComplexApi api;
    public List<ComplexEntity> quesList;
    private RelativeLayout rl_syt, rl_xyt;
    private TextView tv_next;
    private ArrayList<BaseFragment> baseFragments;
    private SleepReasonApi sleepReasonApi;
    private SampleApi sampleApi;
    /**
     * Shared with QuestionFragment and maps a question index to the chosen option number or time
     * text. Because it is a map, answering the same question again replaces its entry, so size()
     * counts distinct answered questions and can be compared with size.
     */
    public static Map<Integer, String> answer;
    /**
     * The number of questions in the loaded list. Both submit checks compare answer.size() against
     * it.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        findViewById(R.id.magic_indicator).setVisibility(View.GONE);

        rl_syt = findViewById(R.id.rl_syt); //上一题
        rl_xyt = findViewById(R.id.rl_xyt); //下一题
        tv_next = findViewById(R.id.tv_next);
        // A new map is made on every creation, so answers from an earlier run come back only
        // through each page's initDefaultData.
        answer = new HashMap<>();

        // Without a network neither the manager nor the request is created, so no pages are built.
        if (isNetwork()) {
            httpManager = new HttpManager(QuestionActivity.this, this);
            getData();
        }
    }


    //请求题库数据
    private void getData() {
        showLoadingUtil();
        // Each supported type sets its own title and requests a different api. In every branch the
        // back arrow asks whether to abandon, and on confirm it saves progress before closing.
        // Types other than 1, 2 and 3 send no request.
        int type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            new TitleBuilder(this).setTitleText("详细问卷调查")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog("是否放弃测评?", new OnDialogListener() {
                                @Override
                                public void onSure() {
                                    saveData();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    });
            api = new ComplexApi();
            httpManager.doHttpDeal(api);
        } else if (type == 2) {
            new TitleBuilder(this).setTitleText("简单问卷调查")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog("是否放弃测评?", new OnDialogListener() {
                                @Override
                                public void onSure() {
                                    saveData();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    });
            sampleApi = new SampleApi();
            httpManager.doHttpDeal(sampleApi);
        } else if (type == 3) {
            new TitleBuilder(this).setTitleText("睡眠原因分析")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog("是否放弃测评?", new OnDialogListener() {
                                @Override
                                public void onSure() {
                                    saveData();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    });
            sleepReasonApi = new SleepReasonApi();
            httpManager.doHttpDeal(sleepReasonApi);
        }
    }

    /**
     * 填充题目到fragments中显示
     */
    public void initCurrentFragments(final List<ComplexEntity> list) {
        // The list is non-empty here, because onNext only calls this method after checking that.
        this.size = list.size();
        baseFragments = new ArrayList<BaseFragment>();
        String[] titles = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            QuestionFragment currentFragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            // Each page gets its position, the total count and its question as JSON. The page
            // parses the JSON back, so the entity must survive a JsonBinder round trip.
            bundle.putInt("extra_key", i);
            bundle.putInt("size", list.size());
            bundle.putString("entity", JsonBinder.toJson(list.get(i)));
            // The question text is used as the page's title for the indicator.
            titles[i] = list.get(i).question;
            currentFragment.setArguments(bundle);
            baseFragments.add(currentFragment);
        }

        initFragments(baseFragments, titles);
        rl_xyt.setVisibility(View.VISIBLE);

        //切换题目时更新上一题/下一题按钮
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The first page has no previous button, and on the last page the next button
                // reads "提交" (submit). For example, with 5 questions, position 0 hides previous
                // and position 4 shows submit.
                if (position == 0) {
                    rl_syt.setVisibility(View.GONE);
                } else {
                    rl_syt.setVisibility(View.VISIBLE);
                }

                if (position == list.size() - 1) {
                    tv_next.setText("提交");
                } else {
                    tv_next.setText("下一题");
                    rl_xyt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //下一题监听: tab切换到下一个子页面，最后一题时提交
        rl_xyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the last page the button moves on one page. On the last page it submits
                // only when every question has an entry in answer; for example, 9 answers for 10
                // questions shows the "answer everything first" toast.
                if (mViewPager.getCurrentItem() < list.size() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                } else if (mViewPager.getCurrentItem() == list.size() - 1) {
                    if (answer.size() != size) {
                        showToast("请先答完再提交");
                    } else {
                        // The last fragment sends the request, so its onNext handles the result
                        // screen and clears the saved progress.
                        final QuestionFragment fragment = (QuestionFragment) baseFragments.get(baseFragments.size() - 1);
                        showDialog("是否提交？", new OnDialogListener() {
                            @Override
                            public void onSure() {
                                fragment.commitData();
                            }

                            // Declining to submit saves progress and closes the activity instead
                            // of staying on the page.
                            @Override
                            public void onCancel() {
                                saveData();
                                finish();
                            }
                        });
                    }
                }
            }
        });

        //上一题监听: tab切换到上一个子页面
        rl_syt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });

        //恢复上次答题的位置
        int type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            // Restores the page saved by saveData. A value of 0 is both the default and the value
            // written after a successful submit, so it means start at the first question.
            int answerIndex = (int) SPUtils.getInstance(this).get("answerIndex" + type, 0);

            if (answerIndex != 0) {
                mViewPager.setCurrentItem(answerIndex);
            }
        }
    }

    /**
     * 回答的问卷数据保存到本地
     */
    public void saveData() {
        Map.Entry<Integer, String> entry;
        // Takes a snapshot of the answer map in the same CommitEntity shape used for submitting,
        // so QuestionFragment.initDefaultData can parse it back.
        CommitComplexApi.CommitEntity entity = new CommitComplexApi.CommitEntity();
        entity.userId = getUser_2().getId();
        entity.answerDetails = new ArrayList<CommitComplexApi.CommitComplexDto>();

        Iterator<Map.Entry<Integer, String>> iter = answer.entrySet().iterator();
        while (iter.hasNext()) {
            entry = iter.next();
            CommitComplexApi.CommitComplexDto dto = new CommitComplexApi.CommitComplexDto();
            // Keys and values are stored as strings, and initDefaultData parses questionIndex back
            // with Integer.parseInt.
            dto.questionIndex = entry.getKey() + "";
            dto.answerOption = entry.getValue() + "";
            entity.answerDetails.add(dto);
        }

        // Nothing is written when no question was answered, so an earlier saved record for this
        // type stays in place.
        if (entity.answerDetails != null && entity.answerDetails.size() > 0) {
            int type = getIntent().getIntExtra("type", 0);

            SPUtils.getInstance(this).put("answer" + type, JsonBinder.toJson(entity));
            // The current page is stored with the answers so the next visit reopens at the same
            // question.
            SPUtils.getInstance(this).put("answerIndex" + type, mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        quesList = JsonBinder.paseJsonToList(result, ComplexEntity.class);

        // An empty or unparseable list leaves the activity with no pages.
        if (quesList != null && quesList.size() > 0) {
            initCurrentFragments(quesList);
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        // Errors only hide the loading indicator; no message is shown.
        hideLoadingUtil();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps to the previous question. Only on the first question does it ask whether to
        // abandon, saving progress on confirm. Returning true means back never closes the activity
        // directly; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                } else {
                    showDialog("是否放弃测评?", new OnDialogListener() {
                        @Override
                        public void onSure() {
                            saveData();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
