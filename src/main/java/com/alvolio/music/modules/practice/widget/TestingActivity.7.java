package com.alvolio.music.modules.practice.widget;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.lidroid.xutils.DbUtils;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.animations.DepthPageTransformer;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.presenter.OperatingBookPresenterImpl;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.ReviewAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.pk.presenter.GetGameLevelInfoPresentImp;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelInfoRequest;
import com.alvolio.music.modules.practice.adapter.PracticeFragmentPagerAdapter;
import com.alvolio.music.modules.practice.beans.EBookUnitBean;
import com.alvolio.music.modules.practice.beans.EBookUnitMusicBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.EBookTestPresenterImpl;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.presenter.ITestingPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeDownloadPresenterImpl;
import com.alvolio.music.modules.practice.presenter.TestingPresenterImpl;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.modules.practice.vo.request.GetEBookTestRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener, OnClickOkListener, ITestingView, IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback, GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView, IPracticeDownloadView, TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView, OperatingBookView, UploadAppreciationView {

    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    private int total;

    private ArrayList<EBookUnitBean> eBookUnitList;

    private ArrayList<EBookUnitMusicBean> eBookUnitMusicBean;
    /**
     * cuotiCheck : 1错题检查 0不是
     */
    public int cuotiCheck;
    /**
     * collection : 1收藏题 0不是
     */
    public int collection;
    public int selfExam;
    private LoadPracticesResponse.Data data;
    private PracticeFragmentPagerAdapter adapter;
    private PerformanceAnalysisResponse.Data scantro;
    private String practice_id;
    private int homeWorkType;
    private int delTime;
    private String homeworkId;
    private String recordId;

    private ArrayList<PracticeBean> practiceBeanArrayList;
    private ArrayList<PracticeBean> eBookPracticeList;

    private IUploadPresenter iUploadPresenter;//上傳
    private ITestingPresenter iTestingPresenter;//上傳

    private IPracticeDownloadPresenter mIPracticeDownloadPresenter;

    private IReviewAnalysisPresenter iReviewAnalysisPresenter;//加载批改结果

    EBookTestPresenterImpl eBookTestPresenter;//获取电子书练习题
    GetEBookTestRequest eBookTestRequest;
    OperatingBookPresenterImpl mOperatPresenter;//上传电子书练习，试听是否已听

    private int del_done;//int 0 是否，1，完成

    public int isGame = 0;

    protected int tid;
    protected int sort;
    protected int cg_type;
    protected int mine_unlock_level;
    protected int consume_power;
    protected int rewards;
    protected int max_level;
    protected boolean showStart = false;
    public boolean needHeadOnHint = true;

    protected PracticeBean question;


    private GetGameLevelInfoPresentImp levelInfoPresentImp;
    private GetGameLevelInfoRequest levelInfoRequest;

    PracticeBean singKingBean;
    public String qid;
    public String song_name;
    public String sing_id;
    private AudioRecordFunc audioRecordFunc;

    Map<Integer, SubmitEvent> submitEventMap;

    String bookID;
    String bookName;
    String bookVersion;
    String book_image;
    int isMineBook;
    private String sex;
    public int ttype; //1：乐谱听听，2：名曲赏析
    public int shangxiRecord; // 1：名曲赏析上下曲记录
    public int isAppreciation;
    public int appreciationDuration;
    public int appreciationState;
    public String appreciation_item_id;

    DbUtils commonDB;

    @Override
    protected void initData() {
        // Runs before any branch below, because everything that follows reads the login info and
        // the intent bundle.
        super.initData();
        // Without login info there is nothing to show, so the screen closes before reading the
        // bundle.
        if (mLoginInfo == null) {
            this.finish();
            return;
        }
        sex = mLoginInfo.sex;
        practiceBeanArrayList = new ArrayList<>();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // type is read here with a default of 0, and each branch below may read it again from the
        // same bundle.
        type = bundle.getInt("type", 0);
        collection = bundle.getInt("collection", 0);
        cuotiCheck = bundle.getInt("cuotiCheck", 0);
        selfExam = bundle.getInt("selfExam", 0);
        if (bundle != null) {
            isGame = bundle.getInt("isGame", 0);
            // isGame takes precedence: a game bundle is handled as a single question regardless of
            // type.
            if (isGame == 1) {//游戏
                type = bundle.getInt("type");
                question = bundle.getParcelable("question");
                tid = bundle.getInt("tid");
                sort = bundle.getInt("sort");
                cg_type = bundle.getInt("cg_type");
                mine_unlock_level = bundle.getInt("mine_unlock_level");
                consume_power = bundle.getInt("consume_power");
                rewards = bundle.getInt("rewards");
                max_level = bundle.getInt("max_level");
                showStart = bundle.getBoolean("showStart");
                needHeadOnHint = bundle.getBoolean("needHeadOnHint");
            } else if (type==10) {//电子金钥匙
                commonDB = DBUtil.init_COMMON_DB(this);
                eBookTestPresenter = new EBookTestPresenterImpl(this);
                eBookTestRequest = new GetEBookTestRequest();
                eBookPracticeList = bundle.getParcelableArrayList("questions");
                bookID = bundle.getString("book_id");
                bookName = bundle.getString("book_name");
                bookVersion = bundle.getString("book_version");
                book_image = bundle.getString("book_image");
                isMineBook = bundle.getInt("isMineBook");
                ttype = bundle.getInt("ttype");
                isAppreciation = bundle.getInt("isAppreciation");
                appreciationDuration = bundle.getInt("duration");
                appreciationState = bundle.getInt("appreciationState");
                shangxiRecord = bundle.getInt("shangxiRecord");
                appreciation_item_id = bundle.getString("item_id");
                eBookUnitList = (ArrayList<EBookUnitBean>) bundle.getSerializable("eBookUnit");
                eBookUnitMusicBean = (ArrayList<EBookUnitMusicBean>) bundle.getSerializable("eBookUnitMusic");
                type = bundle.getInt("type");
            } else if (type==12) {
                singKingBean = bundle.getParcelable("singKingBean");
                sing_id=bundle.getString("sing_id");
                qid=bundle.getString("qid");
                song_name = bundle.getString("song_name");
            } else {
                submitEventMap = new HashMap<>();
                data = bundle.getParcelable("questions");
                homeworkId = bundle.getString("homeworkId");
                recordId = bundle.getString("recordId");
                String done = bundle.getString("done");
                // The done flag arrives as a string and is stored as an int, 1 meaning finished
                // per the field note.
                del_done = StringUtils.parseInt(done);
                scantro = bundle.getParcelable("scantro");
                type = bundle.getInt("type");
                showStart = bundle.getBoolean("showStart");
                practice_id = bundle.getString("practice_id");
                homeWorkType = bundle.getInt("homeWorkType", 0);
                // delTime falls back to 1 when the bundle does not carry it.
                delTime = bundle.getInt("delTime",1);
            }
        }
        // The page setup chosen here must match the branch above that filled its source: question
        // for games, eBookPracticeList for type 10, singKingBean for type 12, and data for the
        // rest.
        if (isGame == 1) {
            levelInfoPresentImp = new GetGameLevelInfoPresentImp(this);
            levelInfoRequest = new GetGameLevelInfoRequest();
            setupGameViewPager(viewpager);
        } else {
            if (type==10) {
                setEBookViewPager();
            } else if (type==12) {
                setSingKingViewPager();
            } else {
                setupViewPager(viewpager);
            }
        }

        audioRecordFunc = new AudioRecordFunc();
        // The recorder is told whether the device runs Android M or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioRecordFunc.setAfterAndroidM(true);
        }
    }

    /**
     * The first time a bucket is seen, its list is copied into a new ArrayList. Later merges
     * therefore append to that copy and never to a list taken from the incoming data.
     */
    private void putArray(TreeMap<Integer, ArrayList<PracticeBean>> treeMap, Integer set, ArrayList<PracticeBean> practiceBeens) {
        if (treeMap.get(set) == null) {
            ArrayList<PracticeBean> ps = new ArrayList<PracticeBean>();
            ps.addAll(practiceBeens);
            treeMap.put(set, ps);
        } else {
            treeMap.get(set).addAll(practiceBeens);
        }
    }

    /**
     * 整合分类
     */
    private TreeMap<Integer, ArrayList<PracticeBean>> generateIntegrate(int stype, LinkedHashMap<Integer, ArrayList<PracticeBean>> listLinkedHashMap) {
        TreeMap<Integer, ArrayList<PracticeBean>> treeMap = new TreeMap<>();
        Set<Integer> sets = listLinkedHashMap.keySet();
        for (Integer set : sets) {
            // For stype 2, keys 1 and 2 keep their value, 3 maps to 10, 4 maps to 11, and 5..11
            // map to 100 plus the key (for example, 7 becomes 107).
            if (stype == 2) {
                switch (set) {
                    case 1:
                        putArray(treeMap, 1, listLinkedHashMap.get(set));
                        break;
                    case 2:
                        putArray(treeMap, 2, listLinkedHashMap.get(set));
                        break;
                    case 3:
                        putArray(treeMap, 10, listLinkedHashMap.get(set));
                        break;
                    case 4:
                        putArray(treeMap, 11, listLinkedHashMap.get(set));
                        break;
                    case 5:
                        putArray(treeMap, 105, listLinkedHashMap.get(set));
                        break;
                    case 6:
                        putArray(treeMap, 106, listLinkedHashMap.get(set));
                        break;
                    case 7:
                        putArray(treeMap, 107, listLinkedHashMap.get(set));
                        break;
                    case 8:
                        putArray(treeMap, 108, listLinkedHashMap.get(set));
                        break;
                    case 9:
                        putArray(treeMap, 109, listLinkedHashMap.get(set));
                        break;
                    case 10:
                        putArray(treeMap, 110, listLinkedHashMap.get(set));
                        break;
                    case 11:
                        putArray(treeMap, 111, listLinkedHashMap.get(set));
                        break;
                }
            } else {
                //音乐
                switch (set) {
                    case 1:
                        putArray(treeMap, 1, listLinkedHashMap.get(set));

                        break;
                    case 2:
                        putArray(treeMap, 2, listLinkedHashMap.get(set));
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        putArray(treeMap, 3, listLinkedHashMap.get(set));
                        break;
                    case 8:
                    case 9:
                        putArray(treeMap, 8, listLinkedHashMap.get(set));
                        break;
                    case 10:
                        putArray(treeMap, 10, listLinkedHashMap.get(set));
                        break;
                    case 11:
                        putArray(treeMap, 11, listLinkedHashMap.get(set));
                        break;
                }
            }

        }
        return treeMap;
    }

    /**
     * One page per e-book question. ttype 1 pages use EBookMusicFragment and ttype 2 pages use
     * AppreciationFragment.
     */
    private void setEBookViewPager() {
        // The depth transformer is only set on API 18 and later here. The game pager sets it
        // without this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            viewpager.setPageTransformer(true, new DepthPageTransformer());
        }
        int index = 0;
        adapter = new PracticeFragmentPagerAdapter(getSupportFragmentManager());
        for (PracticeBean practiceBean : eBookPracticeList) {
            // Every bean is listed and counted in total, even when ttype is neither 1 nor 2 and no
            // fragment is added for it.
            practiceBeanArrayList.add(practiceBean);
            if (ttype == 1) {
                adapter.addFragment(BaseTestingFragment.newInstance(new EBookMusicFragment(), practiceBean, index));
            } else if (ttype == 2) {
                adapter.addFragment(BaseTestingFragment.newInstance(new AppreciationFragment(), practiceBean, index));
            }
            index++;
        }
        total = index;
        viewpager.setAdapter(adapter);
    }

    /**
     * Always exactly one page, so total is 1.
     */
    private void setSingKingViewPager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            viewpager.setPageTransformer(true, new DepthPageTransformer());
        }
        int index = 0;
        adapter = new PracticeFragmentPagerAdapter(getSupportFragmentManager());
            practiceBeanArrayList.add(singKingBean);
            adapter.addFragment(BaseTestingFragment.newInstance(new SingKingFragment(), singKingBean, index));
            index++;
        total = index;
        viewpager.setAdapter(adapter);
    }

    /**
     * A game shows only the single question passed in, through the same type-to-fragment routing
     * as homework.
     */
    private void setupGameViewPager(ViewPager mViewPager) {
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        FragmentManager fm = getSupportFragmentManager();
        adapter = new PracticeFragmentPagerAdapter(fm);
        PracticeBean p = question;
        initFragment(p);
        mViewPager.setAdapter(adapter);

    }

    /**
     * 初始化答题界面
     */
    private void initFragment(PracticeBean p) {
        if (p.stype == 2) {
            switch (p.question_type) {
                // Types 1, 2 and 3 fall through to the same fragment.
                case 1:
//                    单行读谱
                case 2:
//                    乐谱比较
                case 3:
//                    视唱谱练唱
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingleTestingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 9:
                    //填色
                    adapter.addFragment(BaseTestingFragment.newInstance(new PaintFillColorFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 11:
                    //填空
                    adapter.addFragment(BaseTestingFragment.newInstance(new PaintFIllinFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 5:
                    //选词配速
                    adapter.addFragment(BaseTestingFragment.newInstance(new PaintExpressionFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 8:
                    //连线
                    adapter.addFragment(BaseTestingFragment.newInstance(new PaintDragLineFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 6:
                    //排序
                    adapter.addFragment(BaseTestingFragment.newInstance(new PaintSortFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 10:
                    //涂色
                    adapter.addFragment(BaseTestingFragment.newInstance(new PaintMatchColorFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 4:
                    //线上训耳
                    adapter.addFragment(BaseTestingFragment.newInstance(new LigatureFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 7:
                    //拼图
                    adapter.addFragment(BaseTestingFragment.newInstance(new PaintPuzzleFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                default:
                    break;
            }
        } else {
            switch (p.question_type) {
                case 1:
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingleTestingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 2:
//                    听音乐题
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingleTestingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 3:
//                    单行乐谱
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 4:
//                    单行拍唱谱
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingFragment(), p, index));

                    setPracticeIndex(p);
                    break;
                case 5:
//                    多行乐谱
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 6:
//                    多行拍唱谱
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 7:
//                    自选一
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 8:
//                    节奏乐谱
                    adapter.addFragment(BaseTestingFragment.newInstance(new RhythmFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 9:
//                    节奏口风琴
                    adapter.addFragment(BaseTestingFragment.newInstance(new RhythmMonicaFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 10:
//                    节奏听音频 / 节奏拍手
                    adapter.addFragment(BaseTestingFragment.newInstance(new SingleTestingFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                case 11:
//                    节奏线上训耳/节奏打击乐器
                    adapter.addFragment(BaseTestingFragment.newInstance(new LigatureFragment(), p, index));
                    setPracticeIndex(p);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must run right after addFragment, so that p.index equals the page position the fragment was
     * created with. For example, the third page added gets index 2.
     */
    private void setPracticeIndex(PracticeBean p) {
        p.index = index;
        practiceBeanArrayList.add(p);
        index++;
    }

    /**
     * Shared page counter for initFragment/setPracticeIndex. It starts at 0 and is never reset, so
     * each activity instance builds its pages only once. setEBookViewPager and
     * setSingKingViewPager use their own local index instead.
     */
    int index = 0;
    int i = 0;

    /**
     * Builds the homework/practice pages. The outer keys of data.questions are sorted ascending,
     * and each outer key is passed to generateIntegrate as the stype. Inside each outer key, the
     * merged buckets come out in TreeMap key order. Page order is therefore outer key first, then
     * merged bucket key, then list order.
     */
    private void setupViewPager(ViewPager mViewPager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
        }
        adapter = new PracticeFragmentPagerAdapter(getSupportFragmentManager());
        Set<Integer> keySets = data.questions.keySet();
        Object[] arrs = keySets.toArray(new Integer[]{});
        // Sorts by plain subtraction. This assumes the keys are small enough that the difference
        // cannot overflow an int.
        Arrays.sort(arrs, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return (Integer) lhs - (Integer) rhs;
            }
        });
        int outCount = arrs.length;
        for (int m = 0; m < outCount; m++) {
            LinkedHashMap<Integer, ArrayList<PracticeBean>> q1 = data.questions.get(arrs[m]);
            // The outer key doubles as the stype. A value of 2 selects the first mapping table in
            // generateIntegrate; any other value selects the second.
            TreeMap<Integer, ArrayList<PracticeBean>> treeMap = generateIntegrate((Integer) arrs[m], q1);
            Set<Map.Entry<Integer, ArrayList<PracticeBean>>> entries = treeMap.entrySet();
            for (Map.Entry<Integer, ArrayList<PracticeBean>> arr : entries) {
                ArrayList<PracticeBean> ps = arr.getValue();
                int count = ps.size();
                for (int i = 0; i < count; i++) {
                    PracticeBean p = ps.get(i);
                    initFragment(p);
                }
            }
        }
        // index is the field that setPracticeIndex advances, so total counts only the questions
        // that actually received a fragment.
        total = index;
        mViewPager.setAdapter(adapter);
    }

    /**
     * Only filled in the homework branch of initData. For game, type 10 and type 12 screens it
     * stays null.
     */
    public LoadPracticesResponse.Data getData() {
        return data;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_testing);
    }

    /**
     * All presenters are created together so that every view callback this activity implements has
     * its presenter.
     */
    @Override
    public void initPresenter() {
        iUploadPresenter = new UploadPresenterImpl(this);
        iTestingPresenter = new TestingPresenterImpl(this);
        mIPracticeDownloadPresenter = new PracticeDownloadPresenterImpl(this);
        iReviewAnalysisPresenter = new ReviewAnalysisPresenterImpl(this);
        mOperatPresenter = new OperatingBookPresenterImpl(this);
    }
}
